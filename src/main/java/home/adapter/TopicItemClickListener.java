/*
 * Click handler for one topic row. It opens the topic screen for the topic it was built with,
 * starting from the current top activity.
 */
package home.adapter;

import android.view.View;

import cn.velmeria.lmkit.ui.OnSingleClickListener;

import app.AppState;

import moment.MomentTopicNewUI;
import moment.model.TopicInfo2;

public final class TopicItemClickListener extends OnSingleClickListener {

    final TopicInfo2 topicInfo;

    TopicItemClickListener(TopicInfo2 topicInfo) {
        this.topicInfo = topicInfo;
    }

    @Override
    public void onSingleClick(View v) {
        MomentTopicNewUI.launchByInfo(AppState.getTopActivity(), topicInfo);
    }
}
