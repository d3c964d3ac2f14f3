package booter.router;

import android.content.Context;

import kotlin.text.StringsKt;

public final class UrlRouterKt {

    public static final boolean routeUrl(final Context context, final String str) {
        // Every URL must carry this prefix, or it is not handled and false is returned.
        if (!StringsKt.startsWith(str, "torvedor://www.app-link.example/", false)) {
            return false;
        }
        // Keys are matched by substring in this order, so a more general key placed earlier
        // shadows later ones; for example, goto_room_list is tested after the specific room list
        // keys, and goto_random_match comes before goto_multi_random_match.
        if (StringsKt.contains(str, "goto_room?", false)) {
            return RouterActionsKt.openRoomFromUrl(new UrlQuery(str));
        } else if (StringsKt.contains(str, "goto_music_room_list", false)) {
            RouterActionsKt.openRoomList(context, 10);
        } else if (StringsKt.contains(str, "goto_game_room_list", false)) {
            RouterActionsKt.openRoomList(context, 11);
        } else if (StringsKt.contains(str, "goto_accompany_room_list", false)) {
            RouterActionsKt.openRoomList(context, 15);
        } else if (StringsKt.contains(str, "goto_video_room_list", false)) {
            RouterActionsKt.openRoomList(context, 17);
        } else if (StringsKt.contains(str, "goto_werewolf", false)) {
            RouterActionsKt.openWerewolf(context);
        } else if (StringsKt.contains(str, "goto_random_match", false)) {
            RouterActionsKt.openRandomMatch(context);
        } else if (StringsKt.contains(str, "goto_multi_random_match", false)) {
            RouterActionsKt.openMatchGameTheme(context);
        } else if (StringsKt.contains(str, "goto_draw_guess", false)) {
            RouterActionsKt.openValbeVo(context);
        } else if (StringsKt.contains(str, "goto_task", false)) {
            RouterActionsKt.openTask(context);
        } else if (StringsKt.contains(str, "goto_topic?", false)) {
            return RouterActionsKt.openTopic(context, new UrlQuery(str));
        } else if (StringsKt.contains(str, "goto_vip_order", false)) {
            RouterActionsKt.openVipOrder(context);
        } else if (StringsKt.contains(str, "goto_tutor", false)) {
            RouterActionsKt.openInvitation(context);
        } else if (StringsKt.contains(str, "goto_userData?", false)) {
            // Branches that take parameters return the action's result; the others report true
            // once they are dispatched.
            return RouterActionsKt.openUserProfile(context, new UrlQuery(str));
        } else if (StringsKt.contains(str, "goto_room_list", false)) {
            RouterActionsKt.openRoomList(context);
        } else if (StringsKt.contains(str, "goto_moment_list", false)) {
            RouterActionsKt.openMomentList(context);
        } else {
            return false;
        }
        return true;
    }
}
