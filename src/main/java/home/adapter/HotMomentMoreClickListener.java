/*
 * Click handler for the extra card at the end of the hot moment list. It opens the latest moments
 * list from the current top activity.
 */
package home.adapter;

import android.view.View;

import cn.velmeria.lmkit.ui.OnSingleClickListener;

import app.AppState;

import moment.MomentLatestListUI;

public final class HotMomentMoreClickListener extends OnSingleClickListener {

    HotMomentMoreClickListener() {
    }

    @Override
    public void onSingleClick(View v) {
        MomentLatestListUI.start(AppState.getTopActivity());
    }
}
