/*
 * Routes app-link URLs to RouterActionsKt actions and reports whether the URL was handled. A URL
 * must begin with the fixed app-link prefix, matched case-sensitively. It is then tested, in
 * order, against path keywords found anywhere in the string, and the first match wins.
 * Parameterised actions return their own result: goto_room?roomid=12 opens room 12 and returns
 * true, while goto_room?roomid=abc returns false. Unmatched URLs return false.
 */
package booter.router;

import android.content.Context;

import kotlin.text.StringsKt;

public final class UrlRouterKt {

    public static final boolean routeUrl(final Context context, final String url) {
        if (!StringsKt.startsWith(url, "torvedor://www.app-link.example/", false)) {
            return false;
        }
        // Keywords ending in ? match only their parameterised form. goto_room_list has no ?, so it
        // skips this branch and reaches the plain room-list branch further down.
        if (StringsKt.contains(url, "goto_room?", false)) {
            return RouterActionsKt.openRoomFromUrl(new UrlQuery(url));
        } else if (StringsKt.contains(url, "goto_music_room_list", false)) {
            RouterActionsKt.openRoomList(context, 10);
        } else if (StringsKt.contains(url, "goto_game_room_list", false)) {
            RouterActionsKt.openRoomList(context, 11);
        } else if (StringsKt.contains(url, "goto_accompany_room_list", false)) {
            RouterActionsKt.openRoomList(context, 15);
        } else if (StringsKt.contains(url, "goto_video_room_list", false)) {
            RouterActionsKt.openRoomList(context, 17);
        } else if (StringsKt.contains(url, "goto_werewolf", false)) {
            RouterActionsKt.openWerewolf(context);
        } else if (StringsKt.contains(url, "goto_random_match", false)) {
            RouterActionsKt.openRandomMatch(context);
        } else if (StringsKt.contains(url, "goto_multi_random_match", false)) {
            RouterActionsKt.openMatchGameTheme(context);
        } else if (StringsKt.contains(url, "goto_draw_guess", false)) {
            RouterActionsKt.openValbeVo(context);
        } else if (StringsKt.contains(url, "goto_task", false)) {
            RouterActionsKt.openTask(context);
        } else if (StringsKt.contains(url, "goto_topic?", false)) {
            return RouterActionsKt.openTopic(context, new UrlQuery(url));
        } else if (StringsKt.contains(url, "goto_vip_order", false)) {
            RouterActionsKt.openVipOrder(context);
        } else if (StringsKt.contains(url, "goto_tutor", false)) {
            RouterActionsKt.openInvitation(context);
        } else if (StringsKt.contains(url, "goto_userData?", false)) {
            return RouterActionsKt.openUserProfile(context, new UrlQuery(url));
        } else if (StringsKt.contains(url, "goto_room_list", false)) {
            RouterActionsKt.openRoomList(context);
        } else if (StringsKt.contains(url, "goto_moment_list", false)) {
            RouterActionsKt.openMomentList(context);
        } else {
            return false;
        }
        return true;
    }
}
