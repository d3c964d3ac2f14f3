package common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.velmeria.pengpeng.R;

import common.widget.dialog.YWAlertDialog;

/**
 * Shows the "permission denied" prompts: the message, a button that opens the app's system
 * settings and a cancel button. The names below are the ones the screens call it by.
 */
public final class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * The settings button opens the app's settings page; the listener, if any, runs after either
     * button, with the pressed button and the option state.
     */
    public void showPermissionDeniedDialog(Activity activity, int messageRes, YWAlertDialog.ButtonListener listener) {
        showConfirm(activity, messageRes, (view, option) -> {
            openAppSettings(activity);
            if (listener != null) {
                listener.onClick(view, option);
            }
        }, listener);
    }

    /**
     * Two buttons with their own listeners; neither opens the settings by itself.
     */
    public void showConfirm(Activity activity, int messageRes, YWAlertDialog.ButtonListener positive, YWAlertDialog.ButtonListener negative) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new YWAlertDialog.AlertBuilder()
                .setTitle(R.string.common_prompt)
                .setMessage(messageRes)
                .setPositiveButton(R.string.go_settings, positive)
                .setNegativeButton(R.string.common_cancel, negative)
                .create(false)
                .showSafely(activity, "permission_denied");
    }

    public void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Other names the screens use for the same prompt.

    public void showConfirm(Activity activity, int messageRes, YWAlertDialog.ButtonListener listener) {
        showPermissionDeniedDialog(activity, messageRes, listener);
    }

    public void show(Activity activity, int messageRes, YWAlertDialog.ButtonListener listener) {
        showPermissionDeniedDialog(activity, messageRes, listener);
    }

    public void showAlert(Activity activity, int messageRes, YWAlertDialog.ButtonListener listener) {
        showPermissionDeniedDialog(activity, messageRes, listener);
    }

    public void showConfirmDialog(Activity activity, int messageRes, YWAlertDialog.ButtonListener listener) {
        showPermissionDeniedDialog(activity, messageRes, listener);
    }

    public void showConfirmDialog(Activity activity, int messageRes, YWAlertDialog.ButtonListener positive, YWAlertDialog.ButtonListener negative) {
        showConfirm(activity, messageRes, positive, negative);
    }

    public void showDeniedDialog(Activity activity, int messageRes, YWAlertDialog.ButtonListener listener) {
        showPermissionDeniedDialog(activity, messageRes, listener);
    }

    public void showDialog(Activity activity, int messageRes, YWAlertDialog.ButtonListener listener) {
        showPermissionDeniedDialog(activity, messageRes, listener);
    }

    public void showDialog(Activity activity, int messageRes, YWAlertDialog.ButtonListener positive, YWAlertDialog.ButtonListener negative) {
        showConfirm(activity, messageRes, positive, negative);
    }

    public void showGoSettingsDialog(Activity activity, int messageRes, YWAlertDialog.ButtonListener positive, YWAlertDialog.ButtonListener negative) {
        showConfirm(activity, messageRes, positive, negative);
    }

    public void showMessage(Activity activity, int messageRes, YWAlertDialog.ButtonListener listener) {
        showPermissionDeniedDialog(activity, messageRes, listener);
    }

    public void showMessageDialog(Activity activity, int messageRes, YWAlertDialog.ButtonListener listener) {
        showPermissionDeniedDialog(activity, messageRes, listener);
    }

    public void showPermissionDenied(Activity activity, int messageRes, YWAlertDialog.ButtonListener listener) {
        showPermissionDeniedDialog(activity, messageRes, listener);
    }

    public void showPermissionDialog(Activity activity, int messageRes, YWAlertDialog.ButtonListener listener) {
        showPermissionDeniedDialog(activity, messageRes, listener);
    }

    public void showPermissionDialog(Activity activity, int messageRes, YWAlertDialog.ButtonListener positive, YWAlertDialog.ButtonListener negative) {
        showConfirm(activity, messageRes, positive, negative);
    }

    public void showSettingDialog(Activity activity, int messageRes, YWAlertDialog.ButtonListener positive, YWAlertDialog.ButtonListener negative) {
        showConfirm(activity, messageRes, positive, negative);
    }

    public void showSettingsDialog(Activity activity, int messageRes, YWAlertDialog.ButtonListener positive, YWAlertDialog.ButtonListener negative) {
        showConfirm(activity, messageRes, positive, negative);
    }

    public void openSettings(Context context) {
        openAppSettings(context);
    }

    public void gotoSetting(Context context) {
        openAppSettings(context);
    }
}
