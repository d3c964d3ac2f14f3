package booter.router;

import android.content.Context;

import kotlin.text.StringsKt;

public final class UrlRouterKt {

    public static final boolean routeUrl(final Context context, final String str) {
        // Every URL must carry this prefix, or it is not handled and false is returned.
        if (!StringsKt.startsWith$default(str, "torvedor://www.app-link.example/", false, 2, null)) {
            return false;
        }
        // Keys are matched by substring in this order, so a more general key placed earlier
        // shadows later ones; for example, goto_room_list is tested after the specific room list
        // keys, and goto_random_match comes before goto_multi_random_match.
        if (StringsKt.contains$default(str, "goto_room?", false, 2, null)) {
            return RouterActionsKt.openRoomFromUrl(new UrlQuery(str));
        } else if (StringsKt.contains$default(str, "goto_music_room_list", false, 2, null)) {
            RouterActionsKt.openRoomList(context, 10);
        } else if (StringsKt.contains$default(str, "goto_game_room_list", false, 2, null)) {
            RouterActionsKt.openRoomList(context, 11);
        } else if (StringsKt.contains$default(str, "goto_accompany_room_list", false, 2, null)) {
            RouterActionsKt.openRoomList(context, 15);
        } else if (StringsKt.contains$default(str, "goto_video_room_list", false, 2, null)) {
            RouterActionsKt.openRoomList(context, 17);
        } else if (StringsKt.contains$default(str, "goto_werewolf", false, 2, null)) {
            RouterActionsKt.openWerewolf(context);
        } else if (StringsKt.contains$default(str, "goto_random_match", false, 2, null)) {
            RouterActionsKt.openRandomMatch(context);
        } else if (StringsKt.contains$default(str, "goto_multi_random_match", false, 2, null)) {
            RouterActionsKt.openMatchGameTheme(context);
        } else if (StringsKt.contains$default(str, "goto_draw_guess", false, 2, null)) {
            RouterActionsKt.openValbeVo(context);
        } else if (StringsKt.contains$default(str, "goto_task", false, 2, null)) {
            RouterActionsKt.openTask(context);
        } else if (StringsKt.contains$default(str, "goto_topic?", false, 2, null)) {
            return RouterActionsKt.openTopic(context, new UrlQuery(str));
        } else if (StringsKt.contains$default(str, "goto_vip_order", false, 2, null)) {
            RouterActionsKt.openVipOrder(context);
        } else if (StringsKt.contains$default(str, "goto_tutor", false, 2, null)) {
            RouterActionsKt.openInvitation(context);
        } else if (StringsKt.contains$default(str, "goto_userData?", false, 2, null)) {
            // Branches that take parameters return the action's result; the others report true
            // once they are dispatched.
            return RouterActionsKt.openUserProfile(context, new UrlQuery(str));
        } else if (StringsKt.contains$default(str, "goto_room_list", false, 2, null)) {
            RouterActionsKt.openRoomList(context);
        } else if (StringsKt.contains$default(str, "goto_moment_list", false, 2, null)) {
            RouterActionsKt.openMomentList(context);
        } else {
            return false;
        }
        return true;
    }
}
