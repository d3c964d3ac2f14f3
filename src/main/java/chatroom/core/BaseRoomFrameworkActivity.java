/*
 * Abstract base activity for room screens that implements the room UI host and controller
 * contracts with defaults: the UI never reports itself hidden, setUiHidden ignores its argument,
 * and full screen is never disabled. Both status-bar paths call initStatusAndNavigationBar(false),
 * and one proxied message is removed whenever the activity stops.
 */
package chatroom.core;

import android.os.Bundle;
import android.view.View;

import chatroom.core.room.RoomUiHost;
import chatroom.core.room.RoomUiController;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.ui.BaseActivity;

/**
 * 房间ui基类
 */

public abstract class BaseRoomFrameworkActivity extends BaseActivity implements RoomUiHost, RoomUiController {




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MessageProxy.removeMessage(40120045);
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


    @Override
    protected void setStatusBar() {
        initStatusAndNavigationBar(false);
    }

    @Override
    protected void setStatusBarLowVersion() {
        initStatusAndNavigationBar(false);
    }

    public void hideSystemUi() {
        View view = getWindow().getDecorView();
        // These layout flags let content draw behind the status and navigation bars while keeping
        // insets stable; none of them hides the bars themselves.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public boolean isUiHidden() {
        return false;
    }

    @Override
    public void setUiHidden(boolean isHide) {
    }

    public boolean isFullScreenDisabled() {
        return false;
    }
}
