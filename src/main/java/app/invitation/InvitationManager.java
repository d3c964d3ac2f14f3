/*
 * Checks the format of invitation codes and submits them to the server, reporting the outcome
 * through InvitationCallback. bindByClipboard reads the clipboard on the UI thread, then checks it
 * on a common thread; text that fails the format check is submitted as an empty string.
 * requestInvitationCheck guards each submission with a "checkInvitation" transaction that has a 5
 * second timeout, so a call made while one is pending is dropped. The server reply ends that
 * transaction and maps failure codes to message string ids.
 */
package app.invitation;

import android.content.SharedPreferences;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

import app.AppState;
import app.ClipboardUtils;

import app.webapi.ApiResult;
import app.webapi.InvitationWebApi;
import app.webapi.ResultCallback;

public class InvitationManager {
    
    public static void bindByClipboard() {
        // The text is captured on the UI thread and then passed into the common-thread task.
        Dispatcher.runOnUiThread(() -> {
            String clipboardText = ClipboardUtils.getClipboardText().toString();
            Dispatcher.runOnCommonThread(() -> {
                LogUtil.log("bindByClipboard Clipboard content: " + clipboardText);
                // checkInvitation passes showEmpty as false, so an invalid clipboard text turns
                // into "" and is still submitted instead of triggering onEmpty.
                InvitationManager.checkInvitation(InvitationManager.isValidInvitationCode(clipboardText) ? clipboardText : "", new InvitationCallback() {
                    public void onEmpty() {
                    }
                    
                    public void onSuccess() {
                        // A successful bind only records the "showInvitationDialog" flag in the
                        // "invitationSp" preferences; mode 0 is Context.MODE_PRIVATE.
                        SharedPreferences sp = AppState.getApplication().getSharedPreferences("invitationSp", 0);
                        sp.edit().putBoolean("showInvitationDialog", true).apply();
                    }
                    
                    public void onTimeout() {
                    }
                    
                    public void onError(int code, int msg) {
                    }
                });
            });
        });
    }
    
    public static void checkInvitation(String code, InvitationCallback callback) {
        requestInvitationCheck(code, callback, false, false);
    }
    
    public static void requestInvitationCheck(final String originInvitationCode, final InvitationCallback callback, boolean forceSubmit, boolean showEmpty) {
        // onEmpty fires only when the code is exactly "" and showEmpty is true; a null code skips
        // this branch.
        if (("".equals(originInvitationCode) && showEmpty)) {
            callback.onEmpty();
            return;
        }
        // A transaction of the same name that is still pending makes isRepeated true, and the
        // method then returns without submitting. onTimeout is reached only through this listener,
        // after 5000 ms.
        if (TransactionManager.newTransaction("checkInvitation", null, 5000L, new ClientTransaction.TransactionListener() {
            public void onTransactionCompleted(Object source, Object data) {
            }
            
            public void onTransactionTimeout(Object source) {
                callback.onTimeout();
            }
            
            public void onTransactionCreated(Object source, boolean isRepeat) {
            }
        }).isRepeated()) {
            return;
        }
        InvitationWebApi.submitInviteCode(originInvitationCode, new ResultCallback<Integer>() {
            @Override
            public void onResult(ApiResult<Integer> result) {
                LogUtil.logTagged("checkInvitation", "checkInvitation:  " + originInvitationCode + "  " + result.getResult());
                // The transaction is ended before the result is examined, for success and failure
                // alike.
                TransactionManager.endTransaction("checkInvitation", null);
                if (result.isSuccess()) {
                    callback.onSuccess();
                    return;
                }
                // The message defaults to error_b and the code to -1 when the result carries no
                // value. Codes -8, -5, -4 and -3 select their own strings, and any other code
                // keeps error_b; for example, -5 gives onError(-5, invitation_code_time_out).
                int resId = R.string.invitation_code_error_b;
                int code = -1;
                if (result.getResult() != null) {
                    code = result.getResult().intValue();
                    switch (result.getResult().intValue()) {
                        case -8:
                            resId = R.string.invitation_code_limited_to_invite;
                            break;
                        case -5:
                            resId = R.string.invitation_code_time_out;
                            break;
                        case -4:
                            resId = R.string.invitation_code_error_d;
                            break;
                        case -3:
                            resId = R.string.invitation_code_error_c;
                            break;
                    }
                }
                callback.onError(code, resId);
            }
        }, forceSubmit);
    }
    
    /**
     * In onError, code is the server value or -1, and msg is a string resource id rather than a
     * message code.
     */
    public interface InvitationCallback {
        void onEmpty();
        
        void onError(int code, int msg);
        
        void onSuccess();
        
        void onTimeout();
    }
    
    /**
     * Accepts 6 to 10 characters that start with Y and end with W, in either case. "Y1234W" and
     * "y12345678w" pass, while "Y12W" is too short.
     */
    public static boolean isValidInvitationCode(String clipboardText) {
        if (clipboardText == null || clipboardText.length() < 6 || clipboardText.length() > 10 || !clipboardText.substring(0, 1).equalsIgnoreCase("Y") || !clipboardText.substring(clipboardText.length() - 1, clipboardText.length()).equalsIgnoreCase("W")) {
            return false;
        }
        return true;
    }
}
