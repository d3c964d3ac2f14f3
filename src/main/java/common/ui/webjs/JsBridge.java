/*
 * Object exposed to WebView JavaScript. Each @JavascriptInterface method turns a page call into an
 * app action, mostly by posting a numeric message through MessageProxy with the call's arguments,
 * sometimes after parsing them. invoke instead stores the command in a caller-supplied map,
 * gotoRoom hands a JoinRoom to RoomJoinHelper, and petOneKeyThanks calls PetManager. Android runs
 * these methods on a WebView background thread, not the UI thread.
 */
package common.ui.webjs;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.AppState;
import app.pet.PetManager;

import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.log.LogUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Filled by invoke, mapping command id to JSON argument. The map belongs to the creator; if it
     * is null, invoke calls are dropped. A repeated command id overwrites the earlier argument.
     */
    private Map<String, String> mDelayExecFuncCache;
    private Context mContext;
    public final static String SUPPORT_FUNC_SHARE = "shareTo";

    /**
     * Payload sent with the webpage-share message; iconUrl is set after construction. As a
     * non-static inner class, each instance keeps a reference to its JsBridge.
     */
    public class ShareInfo {
        public int[] types;
        public String title;
        public String content;
        public String url;
        public String iconUrl;

        /**
         * Mind the parameter order: url comes before content.
         */
        public ShareInfo(int[] types, String title, String url, String content) {
            this.types = types;
            this.title = title;
            this.url = url;
            this.content = content;
        }
    }

    public JsBridge(Map<String, String> delayExecFuncCache) {
        mDelayExecFuncCache = delayExecFuncCache;
    }

    public JsBridge(Map<String, String> delayExecFuncCache,Context context){
        mDelayExecFuncCache = delayExecFuncCache;
        mContext = context;
    }

    /**
     * 查看用户提现
     */
    @JavascriptInterface
    public void viewCash() {
        // Only ClassCastException is caught. Any other exception from the send propagates out of
        // the bridge call.
        try {
            MessageProxy.sendMessage(40600003);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * javascript离线调用native的函数积累命令请求
     *
     * @param cmdId   命令Id
     * @param jsonArg JSON格式参数集合
     */
    @JavascriptInterface
    public void invoke(String cmdId, String jsonArg) {
        // The argument is logged before it is stored; the command id is not logged.
        LogUtil.d4("  func " + jsonArg);
        if (mDelayExecFuncCache != null)
            mDelayExecFuncCache.put(cmdId, jsonArg);
    }

    /**
     * 解析分享参数并发送分享网页消息
     */
    @JavascriptInterface
    public void shareWebpage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A missing or non-array "types" field aborts without sending. Other missing fields
            // become empty strings through optString.
            JSONArray typesArray = object.optJSONArray("types");
            if (typesArray == null)
                return;
            int[] types = new int[typesArray.length()];
            // getInt throws JSONException on a non-numeric entry, which the empty catch swallows.
            // For example, {"types":[1,"x"]} sends nothing; malformed JSON ends the same way.
            for (int i = 0; i < typesArray.length(); i++)
                types[i] = typesArray.getInt(i);
            ShareInfo shareInfo = new ShareInfo(types, object.optString("title"), object.optString("url"), object.optString("content"));
            // The JSON key here is the all-lowercase "iconurl".
            shareInfo.iconUrl = object.optString("iconurl");
            MessageProxy.sendMessage(40600004, shareInfo);
        } catch (JSONException e) {
        }
    }

    @JavascriptInterface
    public void sharePackWechat(String shareString) {
        try {
            MessageProxy.sendMessage(40600002, shareString);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示引导用户的注册界面
     */
    @JavascriptInterface
    public void showUnregisterAccount() {
        LogUtil.d4("  func ：showUnregisterAccount   ===");
        MessageProxy.sendMessage(40600007);
    }

    /**
     * 显示个人资料卡片
     */
    @JavascriptInterface
    public void showUserDialog(String json) {
        LogUtil.d4("  func ：showUserDialog   ===" + json);
        try {
            // The whole string must be a decimal int. "12a", an empty string or null throws
            // NumberFormatException, which is caught, so no message is sent.
            int userId = Integer.parseInt(json);
            MessageProxy.sendMessage(40600001, userId);
        } catch (ClassCastException | NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 页面跳转 User Profile 页面
     */
    @JavascriptInterface
    public void showUserProfile(String userId) {
        LogUtil.d4("  func ：showUserProfile   ===" + userId);
        //检查userId是否为空
        if (!TextUtils.isEmpty(userId)) {
            try {
                //转为数字
                int num = Integer.parseInt(userId);
                if (num != 0)  //id为0时不发送
                    MessageProxy.sendMessage(40600005, num);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Open the IM chat window with the given userId.
     */
    @JavascriptInterface
    public void showChatUI(String numStr) {
        LogUtil.d4("  func ：showChatUI   ===" + numStr);
        //检查numStr是否为空
        if (!TextUtils.isEmpty(numStr)) {
            try {
                //转为数字
                int num = Integer.parseInt(numStr);
                if (num != 0)  //id为0时不发送
                    MessageProxy.sendMessage(40600008, num);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void newMoment() {
        try {
            MessageProxy.sendMessage(40600011);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void gotoTopic(String title) {
        try {
            MessageProxy.sendMessage(40600010, title);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void gotoMoment(int momentId, String createUserId) {
        try {
            // Both values go out unchanged; createUserId stays a string.
            MessageProxy.sendMessage(40600009, momentId, createUserId);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showFriendSelector(int selectMax) {
        LogUtil.d4("  func ：showUnregisterAccount   ===");
        // selectMax is forwarded without any range check.
        MessageProxy.sendMessage(40600012, selectMax);
    }

    /**
     * 显示用户所在房间信息
     */
    @JavascriptInterface
    public void showUserRoomInfo(String userId) {
        LogUtil.d4("  func ：showUserRoomInfo   ===" + userId);
        // Unlike showUserProfile, zero is not filtered out and is sent as is.
        if (!TextUtils.isEmpty(userId)) {
            try {
                int num = Integer.parseInt(userId);
                MessageProxy.sendMessage(40600006, num);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 进入指定房间
     *
     * @param roomId 房间ID
     */
    @JavascriptInterface
    public void gotoRoom(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        try {
            // A non-numeric room id throws here, is caught below, and no room is joined.
            int room_id = Integer.parseInt(roomId);

            // The joining user is the current master id and name from MasterManager; the second
            // argument is passed as written.
            JoinRoom roomInfo = new JoinRoom(room_id,
                    43, MasterManager.getMasterId(), MasterManager.getMasterName());
            // The join targets whichever activity AppState reports as top at the moment of the
            // call.
            RoomJoinHelper.joinRoomChecked(AppState.getTopActivity(), roomInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 老版分享接口
     *
     * @param shareString 分享内容
     */
    @JavascriptInterface
    public void showShare(String shareString) {
        LogUtil.d4("  func ：showShare === " + shareString);
        MessageProxy.sendMessage(40600017, shareString);
    }

    /**
     * 显示分享界面
     *
     * @param shareString 分享内容
     */
    @JavascriptInterface
    public void share(String shareString) {
        LogUtil.d4("  func ：share()   ===" + shareString);
        // Identical to showShare: the same message code with the same argument.
        MessageProxy.sendMessage(40600017, shareString);
    }

    /**
     * 设置右键是否显示
     */
    @JavascriptInterface
    public void setTitleRightVisibility(String status) {
        LogUtil.d4("  func ：setTitleRightVisibility()   ===" + status);
        MessageProxy.sendMessage(40600019, status);
    }

    /**
     * 设置标题
     */
    @JavascriptInterface
    public void setTitle(String title) {
        LogUtil.d4("  func ：setTitle()   ===" + title);
        MessageProxy.sendMessage(40600018, title);
    }

    /**
     * 获取用户ID
     */
    @JavascriptInterface
    public void getUserID(int seq) {
        LogUtil.d4("  func ：getUserID()   ===");
        // seq is forwarded unchanged with the request; this method itself returns nothing to the
        // page.
        MessageProxy.sendMessage(40600014, seq);
    }

    /**
     * 获取Session ID
     */
    @JavascriptInterface
    public void getSessionID(int seq) {
        LogUtil.d4("  func ：getSessionID()   ===" + seq);
        // As in getUserID, seq travels with the message and no value is returned from here.
        MessageProxy.sendMessage(40600015, seq);
    }

    /**
     * 启用分享按钮
     *
     * @param types 平台类型
     */
    @JavascriptInterface
    public void enableShare(String types) {
        LogUtil.d4("  func ：enableShare()   ===" + types);
        // types is forwarded as the raw string, unlike shareWebpage, which parses a JSON array.
        MessageProxy.sendMessage(40600016, types);
    }


    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void webPageBack() {
        LogUtil.d4("  func ：webPageBack");
        MessageProxy.sendMessage(40600020);
    }
    /**
     * 任务中心界面
     */
    @JavascriptInterface
    public void showTaskUI() {
        LogUtil.d4("  func ：showTaskUI");
        MessageProxy.sendMessage(40600023);
    }


    /**
     * 路由界面
     */
    @JavascriptInterface
    public void gotoRouterByURL(String urls) {
        LogUtil.d4("  func ：gotoRouterByURL === " + urls);
        // The URL string is forwarded without parsing or validation.
        MessageProxy.sendMessage(40600024, urls);
    }



    /**
     * 发送ONE-KEY-THANKS
     */
    @JavascriptInterface
    public void petOneKeyThanks(String index) {
        LogUtil.d4("  func ：petOneKeyThanks   ===" + index);
        // index is passed to PetManager as a string, without parsing here.
        PetManager.sendOneKeyThanks(index);
    }
}
