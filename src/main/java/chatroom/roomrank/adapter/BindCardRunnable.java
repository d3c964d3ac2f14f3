/*
 * Fills one rank row's name, area and intro views from a room info result. RankCardCallback posts
 * it to the UI thread, so the view changes happen there.
 */
package chatroom.roomrank.adapter;

import android.text.TextUtils;
import android.view.View;

import chatroom.core.model.RoomInfo;

class BindCardRunnable implements Runnable {

    private final RoomInfo roomInfo;
    private final RankCardCallback callback;

    BindCardRunnable(RankCardCallback callback, RoomInfo roomInfo) {
        this.callback = callback;
        this.roomInfo = roomInfo;
    }

    @Override
    public void run() {
        // The name is made visible again, since a timeout may have hidden it through
        // ClearCardRunnable.
        callback.holder.nameView.setVisibility(View.VISIBLE);
        callback.holder.nameView.setText(roomInfo.getRoomName());

        // An empty or null area hides the view instead of leaving old text in it.
        if (TextUtils.isEmpty(roomInfo.getArea())) {
            callback.holder.areaView.setVisibility(View.GONE);
        } else {
            callback.holder.areaView.setText(roomInfo.getArea());
            callback.holder.areaView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(roomInfo.getRoomIntro())) {
            callback.holder.introView.setVisibility(View.GONE);
        } else {
            callback.holder.introView.setVisibility(View.GONE);
            callback.holder.introView.setText(roomInfo.getRoomIntro());
        }
    }

}
