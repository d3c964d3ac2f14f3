/*
 * Target actions for app-link URLs dispatched by UrlRouterKt.routeUrl. Methods that take a
 * UrlQuery read one parameter; when it is missing or invalid, they open nothing and return false.
 * The other methods always start their screen. FrameworkUI is reopened with CLEAR_TOP and a
 * first_screen extra, and room lists also carry a room_loader value.
 */
package booter.router;

import android.content.Context;
import android.content.Intent;

import app.AppState;

import call.matchgame.MatchGameThemeUI;
import call.singlematch.ui.SingleMatchNewUI;

import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;

import common.util.AnalyticsLogger;

import valbevo.ValbeVoEntryUI;

import friend.FriendHomeUI;

import home.FrameworkUI;

import invitation.ui.InvitationUI;

import moment.MomentTopicNewUI;

import task.TaskActivity;

import vip.VipOrderUI;

import werewolf.WerewolfEntryUI;

public final class RouterActionsKt {

    public static final boolean openRoomFromUrl(final UrlQuery uRLRouterParse) {
        // getIntParam gives 0 for a missing, empty or non-digit roomid, so only positive ids reach
        // RoomJoinHelper. It joins from the current top activity with join type 7.
        int intParam = uRLRouterParse.getIntParam("roomid");
        if (intParam > 0) {
            RoomJoinHelper.joinRoomIfOnline(AppState.getTopActivity(), new JoinRoom(intParam, 7));
            return true;
        }
        return false;
    }

    public static final void openValbeVo(final Context context) {
        ValbeVoEntryUI.startActivity(context);
    }

    public static final void openInvitation(final Context context) {
        context.startActivity(new Intent(context, InvitationUI.class));
    }

    public static final void openMatchGameTheme(final Context context) {
        MatchGameThemeUI.startActivity(context);
    }

    public static final void openMomentList(final Context context) {
        Intent intent = new Intent(context, FrameworkUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("first_screen", 4);
        context.startActivity(intent);
    }

    public static final boolean openUserProfile(final Context context, final UrlQuery uRLRouterParse) {
        // The key is case-sensitive, so a URL carrying userid instead of userID yields 0 and the
        // method returns false.
        int intParam = uRLRouterParse.getIntParam("userID");
        if (intParam > 0) {
            Intent intent = new Intent(context, friend.FriendHomeActivity.class);
            intent.putExtra("userId", intParam);
            intent.putExtra("extra_call_moudle", 19);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static final void openRandomMatch(final Context context) {
        SingleMatchNewUI.startActivity(context, 1);
    }

    /**
     * room_loader is forwarded unchanged: routeUrl passes 10, 11, 15 or 17, and the one-argument
     * overload passes -1.
     */
    public static final void openRoomList(final Context context, int roomLoader) {
        Intent intent = new Intent(context, FrameworkUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("first_screen", 3);
        intent.putExtra("room_loader", roomLoader);
        context.startActivity(intent);
    }

    // 默认不指定房间列表类型
    public static void openRoomList(final Context context) {
        openRoomList(context, -1);
    }

    public static final void openTask(final Context context) {
        TaskActivity.companion.launch(context);
    }

    public static final boolean openTopic(final Context context, final UrlQuery uRLRouterParse) {
        // getParam returns an empty string, never null, for a missing title, so the length check
        // alone rejects both missing and empty titles.
        String param = uRLRouterParse.getParam("title");
        if (param.length() > 0) {
            MomentTopicNewUI.launchByTitle(context, param);
            return true;
        }
        return false;
    }

    public static final void openVipOrder(final Context context) {
        AnalyticsLogger.logTraceTemp(13);
        VipOrderUI.startActivity(context);
    }

    public static final void openWerewolf(final Context context) {
        WerewolfEntryUI.startActivity(context, 0);
    }
}
