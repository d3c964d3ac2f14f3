/*
 * Click handler for one hot moment card. It logs event code 6 and then opens the details screen
 * for the moment it was built with, starting from the current top activity.
 */
package home.adapter;

import android.view.View;

import cn.velmeria.lmkit.ui.OnSingleClickListener;

import app.AppState;

import common.util.EventLogger;

import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;

public final class HotMomentItemClickListener extends OnSingleClickListener {

    final MomentInfo moment;

    HotMomentItemClickListener(MomentInfo moment) {
        this.moment = moment;
    }

    @Override
    public void onSingleClick(View v) {
        // The event is logged before the launch, so it is recorded even if the details screen then
        // fails to open.
        EventLogger.logEvent(6);
        MomentDetailsNewUI.launch(AppState.getTopActivity(), new MomentDetailsNewUI.Launcher(moment));
    }
}
