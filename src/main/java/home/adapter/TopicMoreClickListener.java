/*
 * Click handler for the extra topic item. It opens the full topic list from the current top
 * activity, using the entry point for the discover screen.
 */
package home.adapter;

import android.view.View;

import cn.velmeria.lmkit.ui.OnSingleClickListener;

import app.AppState;

import moment.MomentTopicListUI;

public final class TopicMoreClickListener extends OnSingleClickListener {

    TopicMoreClickListener() {
    }

    @Override
    public void onSingleClick(View v) {
        MomentTopicListUI.startFromDiscover(AppState.getTopActivity());
    }
}
