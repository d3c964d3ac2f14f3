/*
 * Reacts to underage-mode callbacks by reading and writing the static UnderageState. Only opType 0
 * opens the password screen or stores the mode. Verify errors and password results are forwarded
 * as messages, with a toast for error code 1020024.
 */
package underage.event;

import androidx.fragment.app.FragmentActivity;

import app.AppState;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;

import underage.UnderageEnterPasswordUI;

public class UnderageEventHandler implements UnderageEventListener {

    @Override
    public void onPasswordRequired(int opType, int status) {
        if (opType == 0) {
            FragmentActivity activity = AppState.getTopActivity();
            // When not yet verified, the status is only stored as the error code. When verified,
            // status 2 opens the password screen with 4 and any other status with 2; nothing opens
            // if there is no top activity.
            if (UnderageState.isVerified()) {
                if (activity != null) {
                    if (status == 2){
                        UnderageEnterPasswordUI.start(activity, 4);
                    } else {
                        UnderageEnterPasswordUI.start(activity, 2);
                    }
                }
            } else {
                UnderageState.setErrorCode(status);
            }
        }
    }

    @Override
    public void onModeSet(int opType, int mode) {
        if (opType == 0) {
            UnderageState.setMode(mode);
            MessageProxy.sendMessage(40730001, mode);
        }
    }

    @Override
    public void onVerifyError(int errCode, int opType, int errForOpType) {
        // The message is sent for every error, before the toast check.
        MessageProxy.sendMessage(40730003, errCode, opType, Integer.valueOf(errForOpType));
        if (errCode == 1020024) {
            if (errForOpType == 2){
                ToastUtil.show(AppState.getString(R.string.underage_verify_code_error1));
            } else {
                ToastUtil.show(AppState.getString(R.string.underage_pwd_input_error));
            }
        }
    }

    @Override
    public void onPasswordResult(int errCode, int opType) {
        MessageProxy.sendMessage(40730004, errCode, opType);
    }
}
