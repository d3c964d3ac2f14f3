package common.toast;

import android.widget.Toast;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

/**
 * The app's toast entry point. Short toasts go through AppUtils, which skips a repeat of the text
 * on screen and may be called from any thread; the many names below are the ones the screens use.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(int resId) {
        AppUtils.showToast(resId);
    }

    public static void show(CharSequence text) {
        AppUtils.showToast(text);
    }

    public static void showLong(int resId) {
        showLong(AppUtils.getString(resId));
    }

    public static void showLong(CharSequence text) {
        Dispatcher.runOnUiThread(() -> {
            AppUtils.cancelOldToast();
            Toast.makeText(AppUtils.getContext(), text, Toast.LENGTH_LONG).show();
        });
    }

    public static void showInCenter(CharSequence text) {
        AppUtils.showToastInCenter(text);
    }

    public static void showFormatToast(int resId, Object... args) {
        show(AppUtils.getContext().getString(resId, args));
    }

    public static void showDebugToast(CharSequence text) {
        if (DebugConfig.isEnabled()) {
            show(text);
        }
    }

    public static void showNetworkError() {
        show(NetworkHelper.isConnected(AppUtils.getContext()) ? R.string.common_network_poor : R.string.common_network_unavailable);
    }

    public static void showNetworkUnavailable() {
        show(R.string.common_network_unavailable);
    }

    public static void cancel() {
        AppUtils.cancelOldToast();
    }

    // Other names the callers use for the same short toast.

    public static void showToast(int resId) { show(resId); }

    public static void showToast(CharSequence text) { show(text); }

    public static void showText(int resId) { show(resId); }

    public static void showText(CharSequence text) { show(text); }

    public static void showErrorToast(int resId) { show(resId); }

    public static void showErrorToast(CharSequence text) { show(text); }

    public static void toast(int resId) { show(resId); }

    public static void showRes(int resId) { show(resId); }

    public static void showResText(int resId) { show(resId); }

    public static void showTextRes(int resId) { show(resId); }

    public static void showToastRes(int resId) { show(resId); }

    public static void showToastById(int resId) { show(resId); }

    public static void showToastInfo(int resId) { show(resId); }

    public static void showToastShort(int resId) { show(resId); }

    public static void showShort(int resId) { show(resId); }

    public static void showShortToast(int resId) { show(resId); }

    public static void showError(int resId) { show(resId); }

    public static void showWarning(int resId) { show(resId); }

    public static void showWarningToast(int resId) { show(resId); }

    public static void showHint(int resId) { show(resId); }

    public static void showNotice(int resId) { show(resId); }

    public static void showTip(int resId) { show(resId); }

    public static void showMessage(int resId) { show(resId); }

    public static void showNetworkToast(int resId) { show(resId); }

    public static void showHintText(CharSequence text) { show(text); }

    public static void showTextToast(CharSequence text) { show(text); }

    public static void showTipsToast(CharSequence text) { show(text); }

    public static void showToastMessage(CharSequence text) { show(text); }

    public static void showToastText(CharSequence text) { show(text); }

    public static void showToastWithArg(int resId, Object... args) { showFormatToast(resId, args); }

    public static void showLongToast(int resId) { showLong(resId); }

    public static void showResLong(int resId) { showLong(resId); }

    public static void showToastLong(int resId) { showLong(resId); }
}
