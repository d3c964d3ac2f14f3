/*
 * Declares the waiting-dialog, toast and network-check operations that a screen exposes. A waiting
 * dialog can be requested by string or string resource, optionally with leastMills or with a
 * dismiss count plus a DialogAction; one overload takes a ready WaitingDialog.
 */
package common.ui;

import common.widget.WaitingDialog;

public interface WaitingView {
    void showWaitingDialog(String message);

    void showWaitingDialog(String message, int leastMills);

    void showWaitingDialog(String message, int dismissCount, WaitingDialog.DialogAction action);

    void showWaitingDialog(int resId);

    void showWaitingDialog(int resId, int leastMills);

    void showWaitingDialog(int resId, int dismissCount, WaitingDialog.DialogAction action);

    void showFlyWaitingDialog(int resId, int leastMills);

    void dismissWaitingDialog();

    void showToast(int resId);

    boolean showNetworkUnavailableIfNeed();

    void showWaitingDialog(WaitingDialog dialog, int dismissCount, WaitingDialog.DialogAction action);
}
