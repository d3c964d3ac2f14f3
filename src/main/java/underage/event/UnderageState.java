/*
 * Holds static underage-mode state: the mode, which is mirrored into UserSettings, plus an
 * in-memory verified flag and error code. The phone checks read the current Master's bound phone,
 * and needsVerification combines them with a version stored in UserSettings.
 */
package underage.event;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;

import common.config.UserSettings;
import common.util.VersionManager;

/**
 * 青少年模式状态信息
 */
public class UnderageState {

    private static int mode;
    private static boolean verified = false; // 是否认证
    private static int errorCode; // 错误码

    /**
     * 是否绑定手机号
     * */
    public static boolean hasBoundPhone(){
        Master master = MasterManager.getMaster();
        return master != null && master.getBindPhone() != null && master.getBindPhone().length() > 0;
    }

    /**
     * 手机号是否符合规则（海外手机号不能进入）
     * */
    public static boolean isPhoneCheckPassed(){
        // Passes when no phone is bound or when the bound phone starts with +86.
        return !hasBoundPhone() || UnderageState.isChinaPhone();
    }

    /**
     * 是否是国内号码
     * */
    public static boolean isChinaPhone(){
        String bindPhone = MasterManager.getMaster().getBindPhone();
        return !TextUtils.isEmpty(bindPhone) && bindPhone.startsWith("+86");
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static int loadMode() {
        // Reloads from UserSettings on every call, so isUnderageMode reflects the stored value
        // rather than the cached field.
        mode = UserSettings.getUnderageModeState();
        return mode;
    }

    public static boolean isVerified() {
        return verified;
    }

    public static boolean needsVerification() {
        if (!isPhoneCheckPassed()){
            return false;
        }
        // Verification is needed only when the stored version differs from the current one; a
        // stored value equal to the current version means no prompt. A failed phone check returns
        // false first.
        int version = UserSettings.getUnderageDialogIsShow();
        return version != VersionManager.getCurrentVersion();
    }

    /**
     * 是否是青少年模式
     */
    public static boolean isUnderageMode() {
        return loadMode() == 1;
    }

    public static void setVerified(boolean verified) {
        UnderageState.verified = verified;
    }

    public static void setErrorCode(int errorCode) {
        UnderageState.errorCode = errorCode;
    }

    public static void setMode(int mode) {
        UnderageState.mode = mode;
        UserSettings.setUnderageModeState(mode);
    }

}
