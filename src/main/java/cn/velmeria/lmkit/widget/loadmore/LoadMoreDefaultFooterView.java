/*
 * A list footer that shows a single line of text for the load-more state: loading, end of data, or
 * blank while waiting. It inflates its layout into itself. A delegate switches its state through
 * onLoading, onLoadFinish and onWaitToLoadMore.
 */
package cn.velmeria.lmkit.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.R;

/**
 * The list footer showing the load-more state in one line of text.
 */
public class LoadMoreDefaultFooterView extends RelativeLayout {

    private TextView mTextView;
    private CharSequence mLoadFinishText;

    public LoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.load_more_default_footer, this);
        mTextView = findViewById(R.id.load_more_default_footer_text_view);
        // The end-of-data text defaults to a string resource until setLoadFinishText replaces it.
        mLoadFinishText = context.getString(R.string.ptr_no_more_data);
    }

    /**
     * Text shown once the last page has come.
     */
    public void setLoadFinishText(CharSequence text) {
        mLoadFinishText = text;
    }

    public void onLoading() {
        setVisibility(VISIBLE);
        mTextView.setText(R.string.ptr_loading);
    }

    public void onLoadFinish() {
        setVisibility(VISIBLE);
        mTextView.setText(mLoadFinishText);
    }

    /**
     * Only the text is cleared. Visibility stays as the last state left it, so the footer keeps
     * its space but shows nothing.
     */
    public void onWaitToLoadMore() {
        mTextView.setText(null);
    }
}
