/*
 * Base fragment for room screens. It builds shared rounded avatar image options, caches whether
 * the signed-in user owns the room, and prompts the owner once per flow to turn on location after
 * a minute has passed since RoomUiManager's last event time. The prompt is tried from a delayed
 * task set in onCreate and again on each onResume. promptLocationPermission rechecks the time and
 * ownership itself, so either path may call it.
 */
package chatroom.core;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.location.LocationPermissionHelper;
import common.stat.MessageRegistrar;
import common.weakrun.WeakRunnable;
import common.ui.BaseActivity2;
import common.ui.BaseViewController;
import common.ui.BindingFragment;
import common.widget.dialog.AlertDialog2;

public abstract class BaseRoomFragment<P extends BaseViewController, VDB extends ViewDataBinding> extends BindingFragment<P, VDB> {

    protected Room room;
    public ImageOptions imageOptions;
    protected boolean isMaster;

    protected void minimizeRoom() {
        // Does nothing while isInRoomState is true.
        if (ChatRoomManager2.isInRoomState()) {
            return;
        }

        String label = "点击收回按钮";
        MessageRegistrar.onEvent(getActivity(), "room_minimize", label);
        //点击收回时，设置房间状态为收起状态
        RoomUiManager.setMinimized(true);
        // The room is paused rather than left, and the activity closes with a slide-down exit;
        // overridePendingTransition must directly follow finish to apply.
        ChatRoomManager.getInstance().pause();
        getActivity().finish();
        getActivity().overridePendingTransition(0, R.anim.push_room_down_out);
        RoomUiManager.setMinimizedByUser(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isBlur(false);
        builder.isRounded(true);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.setProgressiveRendering(true);
        imageOptions = builder.build();
        isMaster = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());

        //房主在1分钟后判断是否需要显示位置权限弹框
        if (isMaster) {
            if (UserSettings.isLocationOpenDialogShown()
                    && !RoomUiManager.isLocationPrompted()) {
                // The delay is what remains of the minute; e.g. a last event 20000 ms ago gives
                // 40000 ms. If the minute has already passed, nothing is scheduled here and
                // onResume handles the prompt.
                long delta = 60000L - (System.currentTimeMillis() - RoomUiManager.getLastEventTime());
                if (delta > 0) {
                    Dispatcher.delayRunOnUiThread(new WeakRunnable(this::promptLocationPermission), delta);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Non-owners pass this check too; promptLocationPermission returns for them after setting
        // the prompted flag.
        if (System.currentTimeMillis() - RoomUiManager.getLastEventTime() > 60000L
                && !RoomUiManager.isLocationPrompted()) {  //距上一次有效操作已超过1分钟且未弹出过位置权限提示
            promptLocationPermission();
        }
    }

    /**
     * 地理位置权限弹框
     */
    public void promptLocationPermission() {
        if (System.currentTimeMillis() - RoomUiManager.getLastEventTime() < 60000L) {
            return;
        }
        // Set before the owner check, so the flag ends further attempts for any user in this flow.
        RoomUiManager.setLocationPrompted(true);//保证这次流程只弹出一次
        if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            return;
        }
        // Shown only while the dialog setting is on and server-side location is off.
        if (UserSettings.isLocationOpenDialogShown() && !LocationPermissionHelper.isServerLocationEnabled()) {
            BaseActivity2 activity = getBaseActivity();
            if (activity == null) {
                return;
            }
            //创建对话框
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setIcon(R.drawable.room_location_icon);
            builder.setTitleRes(R.string.room_location_title);
            builder.setOptionText(R.string.not_remind_again);
            builder.setOptionChecked(false);
            builder.setPositiveButtonRes(R.string.common_go_setting, (btnView, checked) -> {
                //勾选不再提醒时，关闭位置权限提示
                UserSettings.setLocationOpenDialogShown(!checked);
                LocationPermissionHelper.openLocationPrivacySetting();
            });
            builder.setNegativeButtonRes(R.string.common_dont_want, (btnView, checked) -> {
                UserSettings.setLocationOpenDialogShown(!checked);
            });
            builder.build(false).showSafely(activity, activity.getClass().getSimpleName());
        }
    }
}
