/*
 * Binds a room debug control to its fragment presenter: getParams supplies default view
 * parameters, and a click on the control either opens the room debug info screen when debug mode
 * is enabled or hands the click to a quick-click listener.
 */
package chatroom.core.allroommsg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import chatroom.core.BaseRoomFragment;
import chatroom.debug.RoomDebugInfoUI;

import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.ui.OnQuickClickListener;

import common.ui.BasePresenterBinder;

import java.util.HashMap;
import java.util.Map;

public class RoomDebugOverlay extends BasePresenterBinder<BaseRoomFragment> {

    /**
     * Receives the clicks from onDebugClick when debug mode is off.
     */
    private OnQuickClickListener quickClickListener;

    @Override
    public Map<String, Object> getParams() {
        // The double-brace initialiser fills defaults: empty strings for the two text entries and
        // null for the three click-listener entries.
        return new HashMap<String, Object>() {
            {
                put("roomName", "");
                put("onlineStatus", "");
                put("onLimitJoinClickListener", null);
                put("onLimitSpeakClickListener", null);
                put("onRoomExitClickListener", null);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return 3;
    }

    protected RoomDebugOverlay() {
        super(null);
    }

    public void onDebugClick(View v) {
        if (DebugConfig.isEnabled()) {
            Activity activity = getPresenter().getActivity();
            // startActivity needs an attached activity, so with none the click is dropped.
            if (activity != null) {
                activity.startActivity(new Intent(getPresenter().getContext(), RoomDebugInfoUI.class));
            }
        } else {
            quickClickListener.onClick(v);
        }
    }
}
