/*
 * Base fragment for room screens that builds shared image options and prompts the room owner about
 * location once a minute has passed since entering the room. The enter time and the prompted flag
 * live in RoomUiManager, so the prompt is shared across screens: onCreate schedules it for the
 * rest of the minute, onResume shows it when the minute has already passed, and
 * showLocationPermissionPrompt marks it done. leaveToBackground minimizes the room by pausing it
 * and finishing the activity.
 */
package chatroom.core;

import android.app.Activity;
import android.os.Bundle;

import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import common.location.LocationPermissionHelper;
import common.config.AppSettings;
import common.stat.MessageRegistrar;
import common.ui.UIBindingFragment;
import common.widget.dialog.YWAlertDialog;

import setting.session.LocationReporter;

public abstract class BaseRoomUI<P extends common.ui.Presenter, VDB extends androidx.databinding.ViewDataBinding> extends UIBindingFragment<P, VDB> {
	
	/** 用户头像显示配置 */
	public ImageOptions avatarOptions;
	/** 封面显示配置 */
	public ImageOptions coverOptions;

	protected Room roomInfo;
	
	protected boolean isAdmin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageOptions.Builder builder = new ImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.music_room_empty_img);
		builder.showImageOnFail(R.drawable.music_room_empty_img);
		builder.isBlur(false);
		builder.isRounded(true);	
		
		coverOptions = builder.build();
		// The same builder is reused, so avatarOptions keeps the rounding from the cover settings
		// and only the placeholder images change.
		builder.isBlur(false);
		builder.showImageOnLoading(R.drawable.default_avatar_failed);
		builder.showImageOnFail(R.drawable.default_avatar_failed);

		avatarOptions = builder.build();

		isAdmin = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
		if(isAdmin && AppSettings.isLocationPromptEnabled() && !RoomUiManager.isLocationPrompted()) {
			// 主播进入房间1分钟后，如果没开启定位服务，开始提示
			long delay = 60000L - (System.currentTimeMillis() - RoomUiManager.getEnterTime());
			// Waits for what is left of the first minute; entering 20000 ms ago gives 60000 -
			// 20000 = 40000 ms. A delay of 0 or less schedules nothing, leaving onResume to show
			// the prompt.
			if(delay > 0L) {
				Dispatcher.delayRunOnUiThread(() -> showLocationPermissionPrompt(), delay);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 回到房间超过1分钟，如果没开启定位服务，开始提示
		if((System.currentTimeMillis() - RoomUiManager.getEnterTime()) > 60000L
				&& !RoomUiManager.isLocationPrompted()) {
			showLocationPermissionPrompt();
		}
	}

	protected void leaveToBackground() {
		if(ChatRoomManager2.isMinimizeDisabled()) {
			return;
		}
		MessageRegistrar.onEvent(getActivity(), "room_minimize", "点击收回按钮");
		// The minimizing flag is set before the room is paused and the activity finished, and the
		// minimized flag only after.
		RoomUiManager.setMinimizing(true);
		ChatRoomManager.getInstance().pause();
		getActivity().finish();
		getActivity().overridePendingTransition(0, R.anim.push_room_down_out);
		RoomUiManager.setMinimized(true);
	}

	public void showLocationPermissionPrompt() {
		// Calls within the first minute return without marking the prompt, so a later call can
		// still show it.
		if ((System.currentTimeMillis() - RoomUiManager.getEnterTime()) < 60000L) {
			return;
		}
		// Marked before the owner check, so a non-owner reaching this point also stops further
		// prompts.
		RoomUiManager.setLocationPrompted(true);
		if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
			return;
		}
		if (AppSettings.isLocationPromptEnabled() && !LocationPermissionHelper.isServerLocationEnabled()) {
			Activity activity = getBaseActivity();
			if (activity == null) {
				return;
			}
			YWAlertDialog.AlertBuilder builder = new YWAlertDialog.AlertBuilder();
			builder.setLogo(R.drawable.room_location_icon);
			builder.setTitle(R.string.room_location_title);
			builder.setOption(R.string.not_remind_again).setOptionChecked(false);
			builder.setPositiveButton(R.string.common_go_setting, (view, isOptionChecked) -> {
                // Ticking the not-remind option turns off future prompts.
                AppSettings.setLocationPromptEnabled(!isOptionChecked);
                if (!AppSettings.isShowLocation()) {
                    LocationReporter.setBit(2, false);
                    AppUtils.showToast(R.string.moment_action_success);
                }
                if (!LocationPermissionHelper.hasLocationPermission()) {
                    LocationPermissionHelper.openAppDetailSettings(activity.getApplicationContext());
                }
            });
			builder.setNegativeButton(R.string.common_dont_want, (view, isOptionChecked) -> AppSettings.setLocationPromptEnabled(!isOptionChecked));
			builder.create(false).showSafely(activity, activity.getClass().getSimpleName());
		}
	}
}
