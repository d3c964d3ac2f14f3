/*
 * Hosts one of two content views for a moment and switches between them by the moment's type.
 * showContent hides every child, lazily creates the matching view, adds it once, passes it the
 * show-more flag and binds the moment; getCurrentLayout returns the view bound last.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import moment.adapter.MomentListAdapter;
import moment.model.MomentInfo;

public class MomentContentLayout extends FrameLayout {
	private ContentDefaultLayout defaultLayout;
	private ContentRelayLayout relayLayout;
	private ViewGroup currentLayout;
	/**
	 * Read only in showContent, so a change takes effect at the next bind.
	 */
	private boolean showMoreText = true;

	public MomentContentLayout(Context context) {
		this(context, null);
	}

	public MomentContentLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MomentContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

	}

	public void setData(MomentInfo item) {
	}

	private void hideChildren(){
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(View.GONE);
		}
	}

	public void showContent(MomentInfo item, MomentListAdapter.OnMomentActionListener listener){
		hideChildren();
		// 转发类型的说说
		if(item.getType() == 2147483645){
			if(relayLayout == null){
				relayLayout = new ContentRelayLayout(getContext());
			}
			relayLayout.setShowTextMore(showMoreText);
			// Each child is added only on first use, so repeated binds reuse a single instance.
			if(indexOfChild(relayLayout) == -1){
				addView(relayLayout);
			}
			relayLayout.setVisibility(VISIBLE);
			currentLayout = relayLayout;
			relayLayout.bind(item, listener);
		}else{
			if(defaultLayout == null){
				defaultLayout = new ContentDefaultLayout(getContext());
			}
			defaultLayout.setShowTextMore(showMoreText);
			if(indexOfChild(defaultLayout) == -1){
				addView(defaultLayout);
			}
			defaultLayout.setVisibility(VISIBLE);
			currentLayout = defaultLayout;
			defaultLayout.setData(item, listener);
		}
	}

	public ViewGroup getCurrentLayout(){
		return currentLayout;
	}

	public void setShowMoreText(boolean showMoreText) {
		this.showMoreText = showMoreText;
	}
}
