/*
 * Reuses the moment list adapter for search results: it tags each bound moment with the current
 * keyword and, in mode 0, restyles each row's divider. onDataChanged merges a changed moment into
 * every list entry equal to it and then refreshes. The list therefore keeps its own objects while
 * their contents follow the new data.
 */
package search.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import app.AppState;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;

import moment.adapter.MomentListAdapter;
import moment.model.MomentInfo;

import search.model.SearchRequest;

/**
 * 动态搜索
 */
public class MomentSearchAdapter extends MomentListAdapter implements DataChangeListener {

    private SearchRequest search;
    /** 为0时调整分割线样式 */
    private int mode;

    public MomentSearchAdapter(Context context, int mode) {
        super(context);
        this.mode=mode;
    }

    @Override
    public <T> void onDataChanged(T object) {
        // Null or non-moment input skips the merge but still refreshes the whole list.
        if (object != null && object instanceof MomentInfo) {
            MomentInfo newData = (MomentInfo) object;
            for (MomentInfo data : getItems()) {
                if (newData.equals(data)) {
                    // Contents are copied into the existing object instead of replacing it.
                    // Replies are cleared first, so the result matches the new replies exactly
                    // rather than combining old and new.
                    data.getMomentList().update(newData.getMomentList());
                    data.getReplies().clear();
                    data.getReplies().addAll(newData.getReplies());
                    data.getHeatInfo().update(newData.getHeatInfo());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(MomentInfo momentInfo, ViewHolder h, int position) {
        // Set before the parent binds, so the parent's bind already sees the keyword. The keyword
        // is an empty string when no search is set.
        momentInfo.setUplinkContentId(getKeyword());
        super.bindData(momentInfo, h, position);
        if(mode==0){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) h.getDivider().getLayoutParams();
            // Example with 5 items: position 4 gets a thin 0.5 dp divider line inset 14 dp from
            // the left, and positions 0 to 3 get a full-width 6 dp block. requestLayout is needed
            // because the params object is changed in place.
            if (getItems().size() - 1 == position) {
                layoutParams.leftMargin = ViewHelper.dp2px(getContext(), 14);
                layoutParams.height = ViewHelper.dp2px(getContext(), .5f);
                h.getDivider().setBackgroundColor(AppState.getColor(R.color.divide_line));
                h.getDivider().requestLayout();
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.height = ViewHelper.dp2px(getContext(), 6);
                h.getDivider().setBackgroundColor(AppState.getColor(R.color.background_1));
                h.getDivider().requestLayout();
            }
        }
    }

    /**
     * Returns an empty string when there is no request or the request has no keyword, so callers
     * never get null.
     */
    public String getKeyword() {
        if (search == null || search.getKeyword() == null)
            return "";
        return search.getKeyword();
    }

    public void setSearch(SearchRequest search) {
        this.search = search;
    }

}
