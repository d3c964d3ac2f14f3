/*
 * Supplies the views shown for string items by a DanmakuDirector. bindView builds a fresh layout
 * whose first child is a text view holding the string, and onViewRecycled empties that text when a
 * view is handed back.
 */
package call.singlematch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.danmaku.DanmakuDirector;

public class SingleMatchDirector extends DanmakuDirector<String> {

    public SingleMatchDirector(Context context) {
        super(context);
    }

    @Override
    protected void onViewRecycled(View view) {
        // Assumes the view was made by bindView: a LinearLayout with its text view at child index
        // 0.
        LinearLayout linearLayout = (LinearLayout) view;
        TextView textView = (TextView) linearLayout.getChildAt(0);
        textView.setText("");
    }

    @Override
    public View bindView(String content, View view) {
        // The incoming view argument is replaced by a new inflation on every call, so no view
        // passed in is ever reused here; with a null root no parent layout params are applied.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_single_match_danmaku, null);
        if (view.getTag() == null) {
            // The tag is built from the current time, so two views tagged within the same
            // millisecond get equal tags.
            view.setTag("tag_" + System.currentTimeMillis());
        }
        LinearLayout linearLayout = (LinearLayout) view;
        TextView textView = (TextView) linearLayout.getChildAt(0);
        textView.setText(content);
        return view;
    }

}
