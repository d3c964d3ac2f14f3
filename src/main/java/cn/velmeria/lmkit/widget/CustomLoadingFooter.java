/*
 * A list footer that shows a loading spinner, an end-of-data note, or nothing. Each constructor
 * inflates the layout into this view and caches its children. setIsEnd maps the item count and end
 * flag to one of the three STATE constants, and setState applies the visibilities for that state.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.R;

public class CustomLoadingFooter extends RelativeLayout{
	private TextView mFooterViewText;
	private ProgressBar mFooterViewProgressBar;
	private View mFooterViewRoot;
	private View mFooterViewTips;
	private View mPadding;
	
	public CustomLoadingFooter(Context context) {
		super(context);
		init();
	}

	private void init() {
		// The layout is inflated with this view as its root, so the returned view is this one, and
		// the lookups search the inflated children.
		View view = View.inflate(getContext(), R.layout.custom_listview_footer, this);
		mFooterViewRoot = view.findViewById(R.id.root);
		mFooterViewTips = view.findViewById(R.id.layout_footer_view_tips);
		mFooterViewProgressBar = view.findViewById(R.id.footer_view_progressbar);
		mFooterViewText = view.findViewById(R.id.footer_view_text);
		mPadding = findViewById(R.id.padding);
		// The tips area starts hidden, and only setState shows it again.
		mFooterViewTips.setVisibility(View.GONE);
	}

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		// The inflated root is painted too, so the color covers the area that the root fills.
		mFooterViewRoot.setBackgroundColor(color);
	}

	/**
	 * 根据数据数量和是否结束设置底部状态
	 * @param count
	 * @param maxLoadingCount
	 * @param isEnd 是否已结束
	 */
	public void setIsEnd(int count, int maxLoadingCount, boolean isEnd) {
		// For example, count 0 gives HIDE; count 5 with maxLoadingCount 10 and isEnd gives HIDE,
		// since there was less than one page; count 10 with isEnd gives NO_DATA; any non-zero
		// count without isEnd gives LOADING.
		if (count == 0) {
			setState(STATE.HIDE);
		} else if (isEnd) {
			if (count < maxLoadingCount) {
				setState(STATE.HIDE);
			} else {
				setState(STATE.NO_DATA);
			}
		} else {
			setState(STATE.LOADING);
		}
	}
	
	public void setPaddingVisible() {
		mPadding.setVisibility(View.VISIBLE);
	}

	public void setState(int state) {
		switch (state) {
			case STATE.HIDE:
				// GONE removes the footer from layout entirely, so a hidden footer takes no space
				// in the list.
				this.setVisibility(View.GONE);
				mFooterViewTips.setVisibility(View.VISIBLE);
				mFooterViewProgressBar.setVisibility(View.GONE);
				mFooterViewRoot.setVisibility(View.GONE);
				break;
				
			case STATE.NO_DATA:
				this.setVisibility(View.VISIBLE);
				mFooterViewTips.setVisibility(View.VISIBLE);
				mFooterViewProgressBar.setVisibility(View.GONE);
				// The root is made visible here too, so NO_DATA after HIDE shows the note.
				mFooterViewRoot.setVisibility(View.VISIBLE);
				mFooterViewText.setText(R.string.ptr_end_no_data);
				break;
				
			case STATE.LOADING:
				this.setVisibility(View.VISIBLE);
				mFooterViewRoot.setVisibility(View.VISIBLE);
				mFooterViewTips.setVisibility(View.VISIBLE);
				mFooterViewProgressBar.setVisibility(View.VISIBLE);
				// Only LOADING sets the text's own visibility, while NO_DATA only changes its
				// string.
				mFooterViewText.setVisibility(View.VISIBLE);
				mFooterViewText.setText(R.string.ptr_end_refreshing_label);
				break;
		}
	}
	
	/**
	 * These are plain int constants, so setState accepts any int, and a value other than these
	 * three leaves the footer unchanged.
	 */
	public interface STATE {
		public static final int LOADING = 0;
		public static final int NO_DATA = 1;
		public static final int HIDE = 2;
	}

	public CustomLoadingFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomLoadingFooter(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
}
