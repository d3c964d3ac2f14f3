/*
 * Base activity for room screens. It records the last room-join time when created and when reused
 * with a new intent, drops pending message 40120045 when stopped, and sets the status and
 * navigation bars through initStatusAndNavigationBar(false) on both version paths. The
 * SwitchableItem state is fixed: isChecked is always false and setChecked does nothing.
 */
package chatroom.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import chatroom.core.model.RoomFragmentListener;
import chatroom.core.model.SwitchableItem;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.SystemSettings;
import common.ui.BaseActivity2;

public abstract class BaseRoomActivity extends BaseActivity2 implements SwitchableItem, RoomFragmentListener {


    /**
     * 设置内容布局延伸到系统栏下方
     */
    public void hideSystemUi() {
        // Lays content out behind the status and navigation bars without hiding them; the stable
        // flag keeps the insets fixed as the bars change.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemSettings.markCacheLastJoinRoomTime();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SystemSettings.markCacheLastJoinRoomTime();
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {

    }

    /**
     * Subclasses may override this; the base room cannot be minimized.
     */
    public boolean isMinimizable() {
        return false;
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
}
