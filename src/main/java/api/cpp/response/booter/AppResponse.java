/*
 * Turns IPC callbacks from the native side into app calls. Each static handler parses its JSON
 * body with org.json and then does one of two things: it forwards the values to one shared login
 * response handler, or it updates red-dot, PES address or message state directly. Most handlers
 * read fields with getInt or getString. A missing or mistyped field therefore throws
 * JSONException, which is only printed, and the handler call for that message never happens.
 * onSendAction differs: its call sits in a finally block and runs whatever the parse outcome.
 */
package api.cpp.response.booter;

import app2.JsonHelper;

import booter.pes.PesAddressManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.RedDotSettings;
import common.debug.logs.AppLogger;
import common.process.IpcBean;
import common.util.RedDotManager;

import login.auth.LoginResponseHandler;
import login.auth.LoginResponseImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP模块相关IPC消息处理
 */
public class AppResponse {

    /**
     * One LoginResponseImpl built at class load and shared by every login handler in this class;
     * RegisterResponse holds a separate instance.
     */
    private static final LoginResponseHandler sILoginResponse = new LoginResponseImpl();

    /**
     * Login Model
     */

    // 获取当前最新版本信息
    public static void onGetLatestVersion(int requestId, String json) {
        try {
            // Reads the same three required version fields as onGetLatestVersionBeforeReg and
            // calls the same handleLatestVersion, so both messages end on one path.
            JSONObject jobj = new JSONObject(json);
            int versionLimit = jobj.getInt("_clientVersionLimit");
            int versionLatest = jobj.getInt("_clientVersionLatest");
            int versionLatestWizard = jobj.getInt("_clientVersionLatestWizard");

            sILoginResponse.handleLatestVersion(requestId,versionLimit,versionLatest,versionLatestWizard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取最新版本信息
    public static void onGetLatestVersionBeforeReg(int requestId, String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            int versionLimit = jobj.getInt("_clientVersionLimit");
            int versionLatest = jobj.getInt("_clientVersionLatest");
            int versionLatestWizard = jobj.getInt("_clientVersionLatestWizard");

            sILoginResponse.handleLatestVersion(requestId, versionLimit, versionLatest, versionLatestWizard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 被踢下线
    public static void onKickOff(int requestId, String json) {
        // Catches Exception rather than only JSONException, so a failure thrown inside
        // handleKickOff is also printed and swallowed.
        try {
            JSONObject jobj = new JSONObject(json);
            int reason = jobj.getInt("_reason");
            String message = jobj.getString("_message");

            sILoginResponse.handleKickOff(reason, message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 动态更新通知
    public static void onNotifyBlogUpd(int result, String body) {
        // Result and body are ignored. The task red-dot flag is set before refreshEveryDot runs,
        // and then message 40000024 is posted with no payload.
        RedDotSettings.setTask(true);
        RedDotManager.refreshEveryDot();

        MessageProxy.sendMessage(40000024);
    }

    // 下线通知
    public static void onOffline(int requestId, String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            int reason = jobj.getInt("_reason");

            sILoginResponse.handleOffline(reason);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // PES会话连接成功
    public static void onPesSessionConnected(int requestId, String json) {
        // The payload is not read; the handler is notified on every call.
        sILoginResponse.handlePesSessionConnected();
    }

    // 查询初始数据
    public static boolean onQueryInitData(int result, String body) {

        try {
            // Every field is required. If one is missing, the catch skips both the log and message
            // 40000022, yet the method still returns true.
            JSONObject json = new JSONObject(body);
            int configAlarmType = json.getInt("_configAlarmType");
            int alarmType = json.getInt("_alarmType");
            int alarmInterval = json.getInt("_alarmInterval");
            // heartbeatInterval and ip are both read as longs through JsonHelper.parseTime rather
            // than getInt.
            long heartbeatInterval = JsonHelper.parseTime(json, "_heartbeatInterval");
            boolean alarmTypeTest = json.getBoolean("_alarmTypeTest");
            int recordSourceType = json.getInt("_recordSourceType");
            int streamType = json.getInt("_streamType");
            boolean binderState = json.getBoolean("_binderstate");
            int processId = json.getInt("_processid");
            long ip = JsonHelper.parseTime(json, "_ip");
            int port = json.getInt("_port");

            // The fields are copied one to one into a new IpcBean, which is logged and then sent
            // as the payload of message 40000022.
            IpcBean ipcBean = new IpcBean();
            ipcBean.configAlarmType = configAlarmType;
            ipcBean.alarmType = alarmType;
            ipcBean.alarmInterval = alarmInterval;
            ipcBean.heartbeatInterval = heartbeatInterval;
            ipcBean.alarmTypeTest = alarmTypeTest;
            ipcBean.recordSourceType = recordSourceType;
            ipcBean.streamType = streamType;
            ipcBean.binderState = binderState;
            ipcBean.processId = processId;
            ipcBean.ip = ip;
            ipcBean.port = port;

            AppLogger.logAlarm(ipcBean.toString());
            MessageProxy.sendMessage(40000022, ipcBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    // 获取服务器地址
    public static void onQueryPesAddr(int requestId, String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            int userId = jobj.getInt("_userID");
            int pesPort = jobj.getInt("_pesPort");
            String pesAddr = jobj.getString("_pesAddr");

            // The PES address list is updated before handleQueryPesAddr is called; a missing
            // _userID, _pesPort or _pesAddr stops both steps.
            PesAddressManager.updatePesAddressList(pesAddr, pesPort, true);

            sILoginResponse.handleQueryPesAddr(requestId, userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 发送动作结果，解析失败时动作类型为0
    public static void onSendAction(int requestId, String json) {
        int actionType = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt returns 0 for a missing or non-numeric _actionType, so such a body reports
            // the same value as a failed parse.
            actionType = jsonObject.optInt("_actionType");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            sILoginResponse.handleSendAction(requestId, actionType);
        }
    }

    //Show Toast
    public static void onShowToast(int result, String body) {
        try {
            JSONObject json = new JSONObject(body);
            int type = json.getInt("_type");
            String content = json.getString("_content");
            // Only type 0 is forwarded, as message 40000039 carrying the type and content; any
            // other type is dropped without notice.
            switch (type) {
                case 0:
                    MessageProxy.sendMessage(40000039,type,content);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
