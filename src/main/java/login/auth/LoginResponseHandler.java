/*
 * Declares one result method for each server reply the login flow handles, plus default handle*
 * methods that forward to them, so an implementation only writes the on* side. Each default passes
 * its values on unchanged, with the request id in the error slot, and adds no checks, logging or
 * state. The pairs do not share names, for example handleCheckVerifyCode reaches onCertifiedDesc
 * and handleQueryUserIdByAccount reaches onGrowth, so these defaults are what tie a reply to its
 * result.
 */
package login.auth;

/**
 * Receiver of the account and login-session results the server sends (see LoginResponseImpl).
 * The response parsers (AppResponse, RegisterResponse) deliver through the handle* methods,
 * each of which hands its values to the matching on* result.
 */
public interface LoginResponseHandler {
    /**
     * Reached through handleAuthAccountNeedActive: the login auth key, active auth key, forbid
     * duration and forbid type arrive as authKey, sessionID, useAuthServer and newVersion.
     */
    void onRegister(int error, int userID, String authKey, String sessionID, int useAuthServer, int newVersion);

    void onBindPhone(int error, int userID, String boundPhone);

    void onGetOneKeyLoginToken(int error, String phone, String checkJson, String loginToken);

    /**
     * Reached through handleAuthAccount with the same layout as onRegister.
     */
    void onLogin(int error, int userID, String authKey, String sessionID, int useAuthServer, int newVersion);

    void onCertifiedResult(int error, String certifiedResult, String name, String idCard);

    void onCertifiedDesc(int error, String desc, String userName, int userID);

    void onCertifiedUrl(int error, String name, String idCard, String certifiedResult);

    void onCertify(int error, String name, String idCard);

    void onCertifyResult(int error, String result);

    void onGrowth(int error, String growthType, int exp, int currentLevel);

    void onLoginTokenResult(int error, int account, String loginToken);

    void onStatusSync(int error, int status);

    void onOffline(int offLine);

    void onAccountLoginResult(int error, String errorMsg, int reLogin, String sid);

    void onAccountActionResult(int error, String desc, int type, String extra);

    void onLogoutNotify(int error, String errorMsg);

    void onPesSessionConnected();

    void onLoginConfirm(int error, int userID);

    void onGetLatestVersion(int error, int limitVersion, int newVersion, int extra);

    void onSetPassword(int error, int hasPassword);

    void onCheckPassword(int error, String msg, int loginType, int hasPassword);

    void onThirdPartyLogin(int error, String token, int loginType, boolean isNewUser);

    /**
     * Reached through handleLogin, whose seven values move over in order, so configState lands in
     * loginFlags, versionLimit in maxGiftversion and session in sid.
     */
    void onRequestSession(int error, int loginFlags, int maxGiftversion, int curGiftversion, int hasFlashtalkNum, int totalFlashTalkNum, String sid);

    void onKickOut(int kickOutCode);

    void onSliderVerify(int code, String token, String sliderUrl);

    void onIdle();

    default void handleLatestVersion(int requestId, int versionLimit, int versionLatest, int versionLatestWizard) {
        onGetLatestVersion(requestId, versionLimit, versionLatest, versionLatestWizard);
    }

    default void handleKickOff(int reason, String message) {
        onLogoutNotify(reason, message);
    }

    default void handleOffline(int reason) {
        onOffline(reason);
    }

    default void handlePesSessionConnected() {
        onPesSessionConnected();
    }

    default void handleQueryPesAddr(int requestId, int userId) {
        onLoginConfirm(requestId, userId);
    }

    default void handleSendAction(int requestId, int actionType) {
        onStatusSync(requestId, actionType);
    }

    default void handleCheckAccountId(int requestId, String account, int accountType, boolean duplicated) {
        // The account text arrives as token, the account type as loginType and duplicated as
        // isNewUser.
        onThirdPartyLogin(requestId, account, accountType, duplicated);
    }

    default void handleCheckPwd(int requestId, String account, int accountType, String pwd) {
        // The account arrives as desc and the password as extra.
        onAccountActionResult(requestId, account, accountType, pwd);
    }

    default void handleCheckVerifyCode(int requestId, String phoneNum, String verifyCode, int requestType) {
        // The phone number becomes desc, the verify code userName and the request type userID.
        onCertifiedDesc(requestId, phoneNum, verifyCode, requestType);
    }

    default void handleConfirmBindPhone(int requestId, int userId, String bindPhone) {
        onBindPhone(requestId, userId, bindPhone);
    }

    /** The code for binding was sent: the reply carries the phone the code went to. */
    default void handleBindPhone(int requestId, int userId, String bindPhone) {
        onLoginTokenResult(requestId, userId, bindPhone);
    }

    default void handleForgetPasswd(int requestId, String phoneNum, String verifyCode, String newPasswd) {
        // The verify code goes in as checkJson and the new password as loginToken.
        onGetOneKeyLoginToken(requestId, phoneNum, verifyCode, newPasswd);
    }

    default void handleHasPasswd(int requestId, String account, int accountType, int hasPassword) {
        onCheckPassword(requestId, account, accountType, hasPassword);
    }

    default void handleUnreg(int requestId, String content) {
        onCertifyResult(requestId, content);
    }

    default void handleAuthAccount(int requestId, int userId, String loginAuthKey, String activeAuthKey,
                                   int forbidDur, int forbidType) {
        onLogin(requestId, userId, loginAuthKey, activeAuthKey, forbidDur, forbidType);
    }

    default void handleAuthAccountNeedActive(int requestId, int userId, String loginAuthKey, String activeAuthKey,
                                             int forbidDur, int forbidType) {
        onRegister(requestId, userId, loginAuthKey, activeAuthKey, forbidDur, forbidType);
    }

    default void handleLogin(int requestId, int configState, int versionLimit, int versionLatest,
                             int versionLatestWizard, int audioMode, String session) {
        onRequestSession(requestId, configState, versionLimit, versionLatest, versionLatestWizard, audioMode, session);
    }

    default void handleLogout(int requestId) {
        // The request id is what onKickOut receives as kickOutCode.
        onKickOut(requestId);
    }

    default void handlePersonInfoFormatCheck(int requestId, String cardNo, String personName) {
        // Name and card number swap places here, because onCertify takes the name first.
        onCertify(requestId, personName, cardNo);
    }

    default void handlePersonValidationCheck(int requestId, String cardNo, String personName, String checkToken) {
        // Name and card number swap places, and the check token becomes certifiedResult.
        onCertifiedUrl(requestId, personName, cardNo, checkToken);
    }

    default void handleQueryUserPersonValidationInfo(int requestId, String cardType, String cardNo, String personName) {
        // The card type fills certifiedResult, and the name comes before the card number.
        onCertifiedResult(requestId, cardType, personName, cardNo);
    }

    default void handleQueryUserIdByAccount(int requestId, String account, int accountType, int accountId) {
        // The account text becomes growthType, the account type exp and the account id
        // currentLevel.
        onGrowth(requestId, account, accountType, accountId);
    }

    default void handleRequestVerifyCode(int requestId, String phoneNum, int codeBoxTimer, String reason) {
        // The phone number arrives as errorMsg, the code box timer as reLogin and the reason as
        // sid.
        onAccountLoginResult(requestId, phoneNum, codeBoxTimer, reason);
    }

    default void handleResetPassword() {
        // No reply values come in, so onIdle is called with nothing to report.
        onIdle();
    }

    default void handleSetPasswd(int requestId, int userId) {
        onSetPassword(requestId, userId);
    }

    default void handleWatchManCheck(int requestId, String checkToken, String phoneNum) {
        // The phone number is delivered in the sliderUrl slot.
        onSliderVerify(requestId, checkToken, phoneNum);
    }
}
