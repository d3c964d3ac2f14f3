/*
 * Static helpers that check three layers of location gating: the system location switch, the
 * runtime permission, and two stored settings (the app's own switch and a server-side state). The
 * checks log each layer and pass only when every layer they cover is on. The UI helpers either
 * turn settings on silently when the system already allows it, or send the user elsewhere. They
 * lead to the app's privacy screen, the system location settings or the app details page, mostly
 * through dialogs. syncLocationState sends the chosen state to the server through
 * LocationReporter.
 */
package common.location;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.config.UserSettings;
import common.log.LogUtil;
import common.toast.ToastUtil;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.ConfirmDialog;

import app.device.HashUtil;

import setting.PrivacySettingUI;
import setting.session.LocationReporter;

//定位权限相关帮助
public class LocationPermissionHelper {
    private static final String TAG = "LBS";
    /**
     * Stops showLocationDialog from stacking dialogs. It is set before showing and cleared by
     * either button.
     */
    private static boolean dialogShowing;

    /**
     * \if zh_cn
     * 获取服务器配置状态
     * \else
     * Get Server config status
     * \endif
     */
    public static boolean isServerLocationEnabled() {
        // The server state is not enough by itself; the system switch and the permission must also
        // be on.
        boolean fromServerState = UserSettings.isServerLocationServiceState();
        LogUtil.fatal(TAG, "Server location state = " + fromServerState);
        return fromServerState && isLocationEnabledAndPermitted();
    }

    /**
     * \if zh_cn
     * 本地APP位置定位开关
     * \else
     * This APP local Positioning Switch
     * \endif
     */
    public static boolean isAppLocationEnabled() {
        boolean isOpen = UserSettings.isEnableLbs();
        LogUtil.fatal(TAG, "APP location switch isOpen = " + isOpen);
        return isOpen && isLocationEnabledAndPermitted();
    }

    /**
     * 是否拥有定位权限
     */
    public static boolean hasLocationPermission() {
        return PhoneHelper.hasLocationPermissions(AppState.getApplication());
    }

    /**
     * \if zh_cn
     * 系统定位权限和系统定位开关是否开启
     * \else
     * Whether system location service and location permission are both enabled
     * \endif
     */
    public static boolean isLocationEnabledAndPermitted() {
        boolean isServiceOpen = isSystemLocationOpen();
        boolean isPermissionOpen = hasLocationPermission();
        LogUtil.fatal(TAG, "system location service isOpen = " + isServiceOpen + "; system location permission isOpen = " + isPermissionOpen);
        return (isServiceOpen && isPermissionOpen);
    }

    /**
     * 是否开启位置信息
     */
    public static boolean isSystemLocationOpen() {
        return PhoneHelper.isLocationOpen(AppState.getApplication());
    }

    /**
     * 打开隐私界面开关
     */
    public static void openLocationPrivacySetting() {
        // Silent path: when the service and permission are already granted and only the app switch
        // is off, the switch is turned on, reported to the server and confirmed with a toast. In
        // every other case the user is sent to the privacy screen.
        if (isLocationEnabledAndPermitted() && !UserSettings.isEnableLbs()) {//静默操作
            UserSettings.setEnableLbs(true);
            syncLocationState(true);
            ToastUtil.show(R.string.moment_action_success);
        } else {
            //隐私界面操作权限
            Context context = AppState.getApplication();
            Intent i = new Intent(context, PrivacySettingUI.class);
            // NEW_TASK is required because the application context, not an activity, starts the
            // screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * 判断定位开关和权限
     *
     * @return true 定位服务或定位权限未开启, false 均已开启
     */
    public static boolean checkLocationAndPrompt(FragmentActivity activity) {
        // The system switch is checked before the permission, so at most one guide dialog appears
        // per call. A return of true means a dialog was shown.
        if (!isSystemLocationOpen()) {
            showGuideDialog(activity, "TO_LOCATION_SERVICE");
            return true;
        }

        if (!hasLocationPermission()) {
            showGuideDialog(activity, "TO_LOCATION_PERMISSION");
            return true;
        }
        // With both system conditions met, a server state that is off is switched on and confirmed
        // by toast. The local app switch is not changed here.
        if (!UserSettings.isServerLocationServiceState()) {
            syncLocationState(true);
            ToastUtil.show(R.string.moment_action_success);
        }
        return false;
    }

    public static void syncLocationState(boolean isOpen) {
        // Nothing is sent while LocationReporter reports being offline.
        if (!LocationReporter.isOnline()) {
            return;
        }
        LogUtil.fatal(TAG, "location state to Server = " + isOpen);
        // The value written is the negation of isOpen, so enabling location clears the bit and
        // disabling sets it.
        LocationReporter.setBit(2, !isOpen);
    }

    /**
     * type chooses the message and the confirm action, and is also used as the dialog tag. An
     * unrecognised type produces a dialog with only cancel and close.
     */
    private static void showGuideDialog(FragmentActivity activity, String type) {
        ConfirmDialog dialog = new ConfirmDialog();
        if (TextUtils.equals("TO_LOCATION_SERVICE", type)) {
            dialog.setContent(AppState.getString(R.string.setting_no_location_service_to_start));
            dialog.setConfirmButton(AppState.getString(R.string.setting_to_start), d -> {
                openLocationSourceSettings(AppState.getApplication());
                d.dismiss();
            });

        } else if (TextUtils.equals("TO_LOCATION_PERMISSION", type)) {
            dialog.setContent(AppState.getString(R.string.setting_start_location_permissions_tips));
            dialog.setConfirmButton(AppState.getString(R.string.setting_to_start), d -> {
                openAppDetailSettings(AppState.getApplication());
                d.dismiss();
            });
        }
        dialog.setCancelButton(AppState.getString(R.string.common_cancel), DialogFragment::dismiss);
        dialog.setGravity(Gravity.CENTER);
        dialog.setCloseListener(DialogFragment::dismiss);
        dialog.showSafely(activity, type);
    }

    public static void showLocationDialog(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // Shown only when no dialog from this method is open and the activity's decor view is
        // visible, so a hidden activity gets no dialog.
        if (!dialogShowing && activity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            dialogShowing = true;
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setIcon(R.drawable.location_logo_2);
            builder.setTitleRes(R.string.location_dialog_title_2);
            builder.setPositiveButtonRes(R.string.common_go_setting, (dialog, which) -> {
                LocationPermissionHelper.openLocationPrivacySetting();
                dialogShowing = false;
            });
            builder.setNegativeButtonRes(R.string.common_dont_want, (dialog, which) -> dialogShowing = false);
            AlertDialog2 dialog = builder.build(false);
            dialog.showSafely(activity, activity.getClass().getSimpleName());
        }
    }

    /**
     * 打开应用详情设置
     */
    public static void openAppDetailSettings(Context mContext) {
        // If no activity can handle the settings intent, a toast is shown instead of throwing.
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package URI tells the system which app's details page to open.
            intent.setData(Uri.fromParts("package", HashUtil.getPackageName(mContext), null));
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(R.string.chat_room_setting_activity_not_fund);
        }
    }

    /**
     * 打开位置设置GPS
     */
    public static void openLocationSourceSettings(Context mContext) {
        // Same fallback as openAppDetailSettings: a missing settings screen produces a toast.
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(R.string.chat_room_setting_activity_not_fund);
        }
    }
}
