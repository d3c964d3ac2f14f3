/*
 * Turns each room recommend message into a recommend type, a logged popup action and a published
 * event. A message whose payload is a RoomRecommend starts an asynchronous relation query on the
 * room owner. The callback picks the type from the friend relation and the user's current
 * activity, logs one popup action and posts the type and room as a pair on LiveData. On timeout
 * the callback does nothing, so neither a log nor an event is produced.
 */
package chatroom.recommend;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.AppState;

import booter.state.AppStateTracker;

import call.control.CallManager;
import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;

import chatroom.core.model.RoomRecommend;
import chatroom.core.model.RoomRestrictionKt;

import cn.velmeria.common.architecture.viewmodel.BaseViewModel;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;

import common.SingleEvent;
import common.audio.session.PluginRegistry;
import common.util.UserCardManager;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import home.FrameworkUI;

import app.webapi.TraceLogApi;

import kotlin.Pair;

import message.ChatUI;

import werewolf.judge.WerewolfManager;

/**
 * Handles chat room recommend messages: queries the relation with the room owner, decides the
 * recommend type, logs the popup action and publishes the result as a single event.
 */
public final class RoomRecommendViewModel extends BaseViewModel {

    /**
     * Written only by postRecommendResult; each value pairs the resolved recommend type with the
     * room it was resolved for.
     */
    private final MutableLiveData<SingleEvent<Pair<Integer, RoomRecommend>>> recommendResult
            = new MutableLiveData<>();

    /**
     * Exposed as read-only LiveData so observers can read results but never set them.
     */
    public LiveData<SingleEvent<Pair<Integer, RoomRecommend>>> getRecommendResult() {
        return recommendResult;
    }

    @Override
    public int[] getRegisterMessages() {
        return new int[]{40120364};
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120364:
                onRecommendMessage(msg);
                break;
            default:
                break;
        }
        // After its own handling the message still goes to the base class, and the base class's
        // return value is passed back.
        return super.handleMessage(msg);
    }

    private void onRecommendMessage(Message msg) {
        // A payload that is not a RoomRecommend, including a null obj, becomes null here and is
        // then dropped by handleRecommend.
        RoomRecommend roomRecommend = msg.obj instanceof RoomRecommend ? (RoomRecommend) msg.obj : null;
        handleRecommend(roomRecommend);
    }

    private void handleRecommend(RoomRecommend roomRecommend) {
        if (roomRecommend == null) return;
        loadRecommendFriend(roomRecommend);
    }

    private void loadRecommendFriend(RoomRecommend roomRecommend) {
        // The type, the log and the event are all produced inside onCallback, so they happen only
        // after the query answers.
        FriendManager.queryUserRelation(roomRecommend.getRoomOwnerId(), new Callback<Friend>() {
            @Override
            public void onCallback(int state, int mCode, Friend friend) {
                int recommendType = resolveRecommendType(friend, roomRecommend);
                sendRecommendAction(recommendType, roomRecommend);
                postRecommendResult(recommendType, roomRecommend);
            }

            @Override
            public void onTimeout(int state) {
            }
        });
    }

    // 7: friend, 2-6: busy elsewhere, 8: linked room, 1: free
    private int resolveRecommendType(Friend friend, RoomRecommend roomRecommend) {
        // The checks run in this order and the first match wins. For example, if the owner is a
        // friend and a voice call is active, the result is 7, not 4. If the owner is not a friend
        // and both a werewolf game and a call are running, the result is 2.
        if (isFriend(friend)) return 7;
        else if (isInWerewolfGame()) return 2;
        else if (isPlayingGame()) return 3;
        else if (isInVoiceCall()) return 4;
        else if (isInSingleMatch()) return 5;
        else if (isInMatchGame()) return 6;
        else if (isLinkedRoom(roomRecommend)) return 8;
        else return 1;
    }

    private boolean isFriend(Friend friend) {
        return FriendManager.isSpecialUserType(friend);
    }

    private boolean isInVoiceCall() {
        return CallManager.isCallActive2();
    }

    private boolean isPlayingGame() {
        PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
        // A null plugin counts as not playing; otherwise the plugin must have priority 3 and also
        // report itself available.
        return plugin != null && plugin.getPriority() == 3 && plugin.isAvailable();
    }

    private boolean isLinkedRoom(RoomRecommend roomRecommend) {
        return FriendManager.canEnterRoom(RoomRestrictionKt.isRestrictedRoom(roomRecommend), roomRecommend.getRoomOwnerId());
    }

    private boolean isInWerewolfGame() {
        return WerewolfManager.isGameRunning();
    }

    private boolean isInMatchGame() {
        return MatchGameManager.isVoiceActive();
    }

    private boolean isInSingleMatch() {
        return SingleMatchManager.isMatching();
    }

    // Logs the popup action for the recommend type; in the background the action is always 4.
    private void sendRecommendAction(int recommendType, RoomRecommend roomRecommend) {
        // The background check comes before the switch, so in the background the recommend type
        // never affects the logged action.
        if (AppStateTracker.INSTANCE.isInBackground()) {
            sendRoomRecommend(roomRecommend.getRoomId(), 4);
            return;
        }

        switch (recommendType) {
            case 1:
                FragmentActivity activity = AppState.getTopActivity();
                // For type 1 this logs action 3 only when the top activity is none of these three
                // screens; on those screens nothing is logged.
                if (!(activity instanceof FrameworkUI || activity instanceof ChatUI || activity instanceof friend.FriendHomeActivity)) {
                    sendRoomRecommend(roomRecommend.getRoomId(), 3);
                }
                break;
            case 8:
                sendRoomRecommend(roomRecommend.getRoomId(), 1);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                sendRoomRecommend(roomRecommend.getRoomId(), 2);
                break;
            // Reached by type 7 and by any value outside 1 to 8.
            default:
                sendRoomRecommend(roomRecommend.getRoomId(), 3);
                break;
        }
    }

    public void sendRoomRecommend(int currentRoomId, int action) {
        int sex = UserCardManager.getMasterCard().getGenderType();
        // Popup logs pass 0 as the third argument and put the action fourth. Feedback logs below
        // pass 1 and put the action fifth instead.
        TraceLogApi.logChatroomPopup(sex, currentRoomId, 0, action, 0, null);
    }

    public void sendRecommendFeedback(int currentRoomId, int action) {
        int sex = UserCardManager.getMasterCard().getGenderType();
        TraceLogApi.logChatroomPopup(sex, currentRoomId, 1, 0, action, null);
    }

    /**
     * Publishes the recommend type and room to observers as a single event.
     */
    public void postRecommendResult(int recommendType, RoomRecommend roomRecommend) {
        // postValue is used so the result can be published from whichever thread runs the relation
        // callback.
        recommendResult.postValue(new SingleEvent<>(new Pair<>(recommendType, roomRecommend)));
    }
}
