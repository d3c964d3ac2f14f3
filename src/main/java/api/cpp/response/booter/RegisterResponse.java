/*
 * Receives registration, login and identity-check results over IPC and passes the parsed fields to
 * one shared LoginResponseHandler, one handler method per message. Fields read with getInt or
 * getString are required: if one is missing, the JSONException is caught and printed and the
 * handler is not called. Fields read with opt* default to 0 or "", so those messages still reach
 * the handler with partial bodies. onAuthAccount also updates the PES address list before
 * notifying and refreshes the current user after it.
 */
package api.cpp.response.booter;

import booter.pes.PesAddressManager;

import booter.app.AppManager;

import login.auth.LoginResponseHandler;
import login.auth.LoginResponseImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册相关IPC消息处理
 */
public class RegisterResponse {

    /**
     * Shared LoginResponseImpl for all handlers of this class, distinct from the instance in
     * AppResponse.
     */
    private static final LoginResponseHandler sILoginResponse = new LoginResponseImpl();

    // 检查账号ID
    public static void onCheckAccountID(int requestId, String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            String account = jobj.optString("_account");
            int accountType = jobj.optInt("_accountType");
            // Only the exact value 1 counts as duplicated; a missing _isSame reads as 0 and so
            // becomes false.
            int duplicated = jobj.optInt("_isSame");
            sILoginResponse.handleCheckAccountId(requestId, account, accountType, (duplicated == 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 校验密码
    public static void onCheckPwd(int requestId, String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            String account = jobj.getString("_account");
            int accountType = jobj.getInt("_accountType");
            String pwd = jobj.getString("_pwd");
            sILoginResponse.handleCheckPwd(requestId,account,accountType,pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 校验验证码
    public static void onCheckVerifyCode(int requestId, String body) {
        try {
            JSONObject json = new JSONObject(body);
            String phoneNum = json.getString("_phoneNum");
            String verifyCode = json.getString("_verifyCode");
            // The _requestType field is what gets passed as resultCode.
            int resultCode = json.getInt("_requestType");
            sILoginResponse.handleCheckVerifyCode(requestId,phoneNum,verifyCode,resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 确认绑定手机号
    public static void onConfirmBindPhone(int requestId, String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            int userId = jobj.getInt("_userID");
            String bindPhone = jobj.getString("_bindPhone");

            sILoginResponse.handleConfirmBindPhone(requestId,userId,bindPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 忘记密码
    public static void onForgetPasswd(int requestId, String body) {
        try {
            JSONObject json = new JSONObject(body);
            String phoneNum = json.getString("_phoneNum");
            String verifyCode = json.getString("_verifyCode");
            String newPasswd = json.getString("_newPasswd");
            sILoginResponse.handleForgetPasswd(requestId, phoneNum, verifyCode, newPasswd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 查询是否设置过密码
    public static void onHasPasswd(int requestId, String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            int sPwdEnabled = jobj.getInt("_hasPwd");
            // The handler always receives "" and 0 for account and account type; only _hasPwd
            // comes from the body.
            sILoginResponse.handleHasPasswd(requestId,"",0,sPwdEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 账号已注销
    public static void onUnreg(int requestId, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives "" when _content is absent, so handleUnreg is still called.
            String content = jsonObject.optString("_content");
            sILoginResponse.handleUnreg(requestId,content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Login Model
     */

    // 认证账号
    public static void onAuthAccount(int requestId, String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            // The first four fields are required. reason, forbidDur and forbidType default to 0,
            // and activeAuthKey defaults to "".
            int userId = jobj.getInt("_userID");
            int pesPort = jobj.getInt("_pesPort");
            String pesAddr = jobj.getString("_pesAddr");
            String loginAuthKey = jobj.getString("_loginAuthKey");
            int reason = jobj.optInt("_reason");
            int forbidDur = jobj.optInt("_forbidDur");
            int forbidType = jobj.optInt("_forbidType");
            String activeAuthKey = jobj.optString("_activeAuthKey","");

            // The PES address list is updated before either branch runs, so accounts that still
            // need activation update it too.
            PesAddressManager.updatePesAddressList(pesAddr, pesPort, true);

            // Reason 1 routes to the need-active handler. Any other value, including a missing
            // _reason read as 0, takes the normal path with the same arguments.
            if (reason == 1) {
                sILoginResponse.handleAuthAccountNeedActive(requestId, userId, loginAuthKey, activeAuthKey, forbidDur, forbidType);

            } else {

                sILoginResponse.handleAuthAccount(requestId,userId,loginAuthKey,activeAuthKey,forbidDur,forbidType);

            }

            // Runs after either branch, but not when a required field was missing, since the throw
            // skips it.
            AppManager.refreshCurrentUser();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 绑定手机号
    public static void onBindPhone(int requestId, String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            int userId = jobj.getInt("_userID");
            String bindPhone = jobj.getString("_bindPhone");
            sILoginResponse.handleBindPhone(requestId,userId,bindPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 登录
    public static void onLogin(int requestId, String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            int configState = jobj.getInt("_configState");
            int versionLimit = jobj.getInt("_clientVersionLimit");
            int versionLatest = jobj.getInt("_clientVersionLatest");
            int versionLatestWizard = jobj.getInt("_clientVersionLatestWizard");
            int mAudioMode = jobj.getInt("_clientAudioModeValue");
            // _session becomes "" when absent. Every other field here is required, so a missing
            // version or audio mode field drops the whole login result.
            String session = jobj.has("_session") ? jobj.getString("_session") : "";

            sILoginResponse.handleLogin(requestId,configState,versionLimit,versionLatest,versionLatestWizard,mAudioMode,session);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 用户注销登出
    public static void onLogout(int requestId, String body) {
        // The body is not read; logout is reported on every call.
        sILoginResponse.handleLogout(requestId);
    }

    // 实名认证信息格式检测
    public static void onPersonInfoFormatCheck(int result, String body) {
        try {
            JSONObject json = new JSONObject(body);
            // The result code is passed through unchanged; a missing card number or name becomes
            // "".
            String cardNo = json.optString("_cardNo");
            String personName = json.optString("_personName");
            sILoginResponse.handlePersonInfoFormatCheck(result, cardNo, personName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 实名认证校验
    public static void onPersonValidationCheck(int result, String body) {
        try {
            JSONObject json = new JSONObject(body);
            String checkToken = json.optString("_checkToken");
            String cardNo = json.optString("_cardNo");
            String personName = json.optString("_personName");
            // cardNo and personName are passed before checkToken, unlike the order they are read
            // in.
            sILoginResponse.handlePersonValidationCheck(result,cardNo, personName, checkToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 根据账号查询用户ID
    public static void onQueryUserIDByAccount(int requestId, String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            String account = jobj.getString("_account");
            int accountId = jobj.getInt("_accountID");
            int accountType = jobj.getInt("_accountType");
            // The handler takes accountType before accountId, the reverse of the read order.
            sILoginResponse.handleQueryUserIdByAccount(requestId,account,accountType,accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 查询用户实名认证信息
    public static void onQueryUserPersonValidationInfo(int result, String body) {
        try {
            JSONObject json = new JSONObject(body);
            String cardNo = json.optString("_cardNo");
            String cardType = json.optString("_cardType");
            String personName = json.optString("_personName");
            // cardType is passed before cardNo.
            sILoginResponse.handleQueryUserPersonValidationInfo(result, cardType,cardNo, personName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 请求验证码
    public static void onRequestVerifyCode(int requestId, String body) {
        try {
            JSONObject json = new JSONObject(body);
            String phoneNum = json.getString("_phoneNum");
            // _requestType is passed as codeBoxTimer and _verifyCode as reason.
            int codeBoxTimer = json.getInt("_requestType");
            String reason = json.getString("_verifyCode");
            sILoginResponse.handleRequestVerifyCode(requestId,phoneNum,codeBoxTimer,reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 修改密码
    public static void onResetPassword(int requestId, String json) {
        // The body is ignored and handleResetPassword takes no arguments, so the request id is not
        // forwarded.
        sILoginResponse.handleResetPassword();
    }

    // 发送动作结果，解析失败时动作类型为0
    public static void onSendAction(int requestId, String json) {
        int actionType = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Works like AppResponse.onSendAction: a missing _actionType and a failed parse both
            // report 0, and the finally block always calls handleSendAction.
            actionType = jsonObject.optInt("_actionType");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            sILoginResponse.handleSendAction(requestId, actionType);
        }
    }

    // 设置密码
    public static void onSetPasswd(int requestId, String body) {
        try {
            JSONObject json = new JSONObject(body);
            int userId = json.getInt("_userID");
            sILoginResponse.handleSetPasswd(requestId,userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // watchman校验码
    public static void onWatchManCheck(int result, String body) {
        try {
            JSONObject json = new JSONObject(body);
            // Both fields are optional and default to ""; the result code passes straight through.
            String checkToken = json.optString("_checkToken");
            String phoneNum = json.optString("_phoneNum");
            sILoginResponse.handleWatchManCheck(result,checkToken,phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onBlogActive(int result, String body) {
    }

    // 上报当前地理位置
    public static void onReportLocation(int result, String body) {
    }
}
