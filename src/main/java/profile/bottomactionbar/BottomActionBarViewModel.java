/*
 * Backs the profile's bottom action bar. handleMessage routes each registered message code to a
 * handler, and the handlers either publish SingleEvent values through LiveData for the UI or send
 * a chat-setting query through UserCardApi. Five codes share one path that marks the profile user
 * as online when the message's first argument is 0 and its second argument equals the profile user
 * id. requestPairData asks the repository for the user's room, and VisitorPairCallback writes the
 * reply into visitorPairData. Every lookup needs a ProfileModel to have been set, and setValue
 * needs the main thread.
 */
package profile.bottomactionbar;

import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import booter.app.AppManager;

import call.log.ApplyRecord;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;

import common.SingleEvent;

import app.request.UserCardApi;

import java.util.List;

import kotlin.Pair;

import profile.base.ProfileBaseViewModel;

public final class BottomActionBarViewModel extends ProfileBaseViewModel {

    // 用户 id
    private final MutableLiveData<SingleEvent<Integer>> userIdData = new MutableLiveData<>();
    // 服务器状态码
    private final MutableLiveData<SingleEvent<Integer>> serverCodeData = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Integer>> onlineCountData = new MutableLiveData<>();
    // 个人页刷新信号
    private final MutableLiveData<SingleEvent<Boolean>> refreshData = new MutableLiveData<>();
    private final BottomActionBarRepository requestHelper = new BottomActionBarRepository();
    private final MutableLiveData<SingleEvent<Boolean>> masterOnlineData = new MutableLiveData<>();

    private boolean actionEnabled;
    private final MutableLiveData<Pair<Integer, Integer>> visitorPairData = new MutableLiveData<>();

    // 供回调写入 visitorPairData
    public static final MutableLiveData peekPairData(BottomActionBarViewModel viewModel) {
        return viewModel.visitorPairData;
    }

    public final void setActionEnabled(boolean actionEnabled) {
        this.actionEnabled = actionEnabled;
    }

    public final boolean isActionEnabled() {
        return actionEnabled;
    }

    public final LiveData<SingleEvent<Boolean>> getMasterOnlineData() {
        return masterOnlineData;
    }

    public final LiveData<SingleEvent<Integer>> getUserIdData() {
        return userIdData;
    }

    public final LiveData<SingleEvent<Integer>> getOnlineCountData() {
        return onlineCountData;
    }

    public final LiveData<SingleEvent<Boolean>> getRefreshData() {
        return refreshData;
    }

    public final LiveData<SingleEvent<Integer>> getServerCodeData() {
        return serverCodeData;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030002: {
                handleRoomUpdate(msg);
                break;
            }
            case 40030004: {
                handleAudienceUpdate(msg);
                break;
            }
            case 40060001: {
                handleOnlineUpdate(msg);
                break;
            }
            case 40060003: {
                handleMicUpdate(msg);
                break;
            }
            case 40060004: {
                handleSeatUpdate(msg);
                break;
            }
            case 40110008: {
                onUserIdMsg(msg);
                break;
            }
            case 40290038 : {
                onOnlineCountChanged(msg);
                break;
            }
            case 40290040 : {
                onOnlineCountUpdate(msg);
                break;
            }
            case 40110010 : {
                handleVisitorListMsg(msg);
            } break;
            case 40110003 : {
                requestVisitorsIfOnline();
            } break;
            case 40290001 : {
                onServerCodeMsg(msg);
            } break;
            case 40290045 : {
                onRefreshRequested();
            } break;
            case 40060011 : {
                checkSelfMasterOnline();
            } break;
        }
        return false;
    }

    @Override
    public int[] getRegisterMessages() {
        return new int[]{
                40030002
                , 40030004
                , 40060001
                , 40060004
                , 40110003
                , 40110008
                , 40110010
                , 40060011
                , 40060003
                , 40290038
                , 40290040
                , 40290045
                , 40290001
        };
    }
    //<editor-fold desc="==== [A]消息处理 ====">
    // ====================================================================================
    private void onServerCodeMsg(Message message) {
        // The message's first argument carries the server code, which is published as-is.
        postServerCode(message.arg1);
    }

    // 处理刷新消息
    private void onRefreshRequested() {
        postRefreshFlag();
    }

    // 处理用户 id 消息
    private void onUserIdMsg(Message message) {
        postUserId(message.arg1);
    }

    // 处理用户人数变化消息
    private void onOnlineCountChanged(Message message) {
        postOnlineCount(message.arg1);
    }

    // 处理用户人数更改消息
    private void onOnlineCountUpdate(Message message) {
        postOnlineCount(message.arg1);
    }

    private void handleVisitorListMsg(Message msg) {
        int code = msg.arg1;
        // A non-List obj becomes null, which handleVisitorList ignores.
        List<? extends ApplyRecord> list = msg.obj instanceof List ? (List<? extends ApplyRecord>) msg.obj : null;
        handleVisitorList(code, list);
    }

    private void handleRoomUpdate(final Message message) {
        handleStateChange(message.arg1, message.arg2);
    }

    private void handleAudienceUpdate(final Message message) {
        handleStateChange(message.arg1, message.arg2);
    }

    private void handleOnlineUpdate(final Message message) {
        handleStateChange(message.arg1, message.arg2);
    }

    private void handleMicUpdate(final Message message) {
        handleStateChange(message.arg1, message.arg2);
    }

    private void handleSeatUpdate(final Message message) {
        handleStateChange(message.arg1, message.arg2);
    }
    //</editor-fold desc="==== [A]消息处理 ====">

    private void handleStateChange(int code, int roomId) {
        if (code == 0) {
            updateMasterOnline(roomId);
        }
    }

    private void checkSelfMasterOnline() {
        updateMasterOnline(getProfileUserId());
    }

    /**
     * Skipped when the id is not the profile user's or when the profile is the master's own
     * account; each post is a new SingleEvent even if the previous value was already true.
     */
    private void updateMasterOnline(int uid) {
        if (uid != getProfileUserId()) return;
        if (MasterManager.isMaster(uid)) return;
        masterOnlineData.setValue(new SingleEvent<>(true));
    }

    private void requestVisitorsIfOnline() {
        // Never runs on the master's own profile, and only when the app is started, the master is
        // online and the network is available; otherwise the request is dropped, not retried.
        if (MasterManager.isMaster(getProfileUserId())) return;
        if (AppManager.isAppStarted() && MasterManager.isUserOnline() && NetworkHelper.isAvailable()) {
            UserCardApi.queryUserChatSetting(MasterManager.getMasterId(), getProfileUserId());
        }
    }

    // 对指定用户 id 变量进行赋值
    private void postUserId(int userId) {
        userIdData.setValue(new SingleEvent<>(userId));
    }

    private void postOnlineCount(int onlineCount) {
        onlineCountData.setValue(new SingleEvent<>(onlineCount));
    }

    // 通知刷新
    private void postRefreshFlag() {
        refreshData.setValue(new SingleEvent<>(true));
    }

    private void postServerCode(int serverCode) {
        serverCodeData.setValue(new SingleEvent<>(serverCode));
    }

    /**
     * A null list ends here. With code 0, the chat-setting query is sent once for each record
     * whose getBeApplyId equals the profile user id, so two matching records send it twice.
     */
    private void handleVisitorList(int code, List<? extends ApplyRecord> visitors) {
        if (visitors == null) {
            return;
        }
        if (code == 0) {
            for (ApplyRecord visitor : visitors) {
                if (visitor.getBeApplyId() == getProfileUserId()) {
                    UserCardApi.queryUserChatSetting(MasterManager.getMasterId(), getProfileUserId());
                }
            }
        }
    }

    public final void requestPairData() {
        // Reads the profile id once; the callback keeps it to reject replies about any other user.
        int userId = getProfileUserId();
        VisitorPairCallback cb = new VisitorPairCallback(userId, this);
        requestHelper.queryUserRoom(userId, cb);
    }

    public final LiveData<Pair<Integer, Integer>> getVisitorPairData() {
        return visitorPairData;
    }

}
