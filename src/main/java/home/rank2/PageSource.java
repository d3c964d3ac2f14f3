/*
 * Maps where a user profile was opened from to an integer profile type and stores it on an Intent
 * under "extra_profile_type". The code comes either from the simple class name of the calling
 * screen or from the kind of chat room currently open, as ChatRoomManager2 reports it. 10000 is
 * the default when nothing more specific is found. putProfileType() also reads 10000 as "no
 * explicit type given".
 */
package home.rank2;

import android.content.Intent;
import android.text.TextUtils;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.withu.ui.BlackListUI;

import common.ui.BrowserUI;

import friend.FavoriteUI;
import friend.MyTrackUI;
import friend.NewFriendUI;

import gift.GiftNotifyUI;
import gift.GiftRankDetailUI;
import gift.GiftRankListUI;
import gift.RenlaliaGiftUI;

import group.GroupProfileUI;

import home.FriendListFragment;

import message.ChatUI;
import message.InteractionNotifyUI;
import message.OfficialChatUI;

import profile.functionui.ProfileAccompanyUI;
import profile.functionui.ProfilePraiseUI;

import search.SearchUI;

import task.LimitTimeTaskUI;

import renlalia.RankListFragment;
import renlalia.RenlaliaSearchLabelUI;
import renlalia.RenlaliaSearchUI;
import renlalia.RenlaliaUI;

public class PageSource {
    public static int defaultProfileType() {
        // Later checks overwrite earlier ones, so if both room checks are true the single-room
        // code 403 wins.
        int type = 10000;
        if (ChatRoomManager2.isPartyRoom()) {
            type = 402;
        }

        if (ChatRoomManager2.isSingleRoom()) {
            type = 403;
        }

        return type;
    }

    /**
     * Compares simple class names only, and the first matching branch wins. Anything unmatched,
     * null or empty yields 10000. Example: "GiftNotifyUI" returns 420.
     */
    public static int profileTypeForClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return 10000;
        }

        if (className.equals(BlackListUI.class.getSimpleName()))
            return 414;

        if (className.equals(FavoriteUI.class.getSimpleName()))
            return 417;

        if (className.equals(BrowserUI.class.getSimpleName()))
            return 416;

        if (className.equals(MyTrackUI.class.getSimpleName()))
            return 430;

        if (className.equals(NewFriendUI.class.getSimpleName()) ||
                className.equals(FriendListFragment.class.getSimpleName()))
            return 418;

        if (className.equals(GiftRankListUI.class.getSimpleName()) ||
                className.equals(GiftNotifyUI.class.getSimpleName()) ||
                className.equals(GiftRankDetailUI.class.getSimpleName()) ||
                className.equals(RenlaliaGiftUI.class.getSimpleName()))
            return 420;

        if (className.equals(GroupProfileUI.class.getSimpleName()))
            return 421;

        if (className.equals(InteractionNotifyUI.class.getSimpleName()))
            return 422;

        // OfficialChatUI and ChatUI both map to 5.
        if (className.equals(OfficialChatUI.class.getSimpleName()))
            return 5;

        if (className.equals(ProfilePraiseUI.class.getSimpleName()))
            return 423;

        if (className.equals(SearchUI.class.getSimpleName()))
            // 搜索
            return 424;

        if (className.equals(ChatUI.class.getSimpleName()))
            return 5;

        if (className.equals(LimitTimeTaskUI.class.getSimpleName()))
            return 7;

        if (className.equals(RenlaliaUI.class.getSimpleName()))
            return 405;

        if (className.equals(RenlaliaSearchLabelUI.class.getSimpleName()))
            return 426;

        if (className.equals(RenlaliaSearchUI.class.getSimpleName()))
            return 427;

        if (className.equals(RankListFragment.class.getSimpleName())) {
            return 406;
        }

        if (className.equals(ProfileAccompanyUI.class.getSimpleName()))
            return 431;

        return 10000;
    }

    /**
     * 根据当前房间状态获取用户资料来源
     */
    public static int profileTypeFromState() {
        // The checks run in the reverse order to defaultProfileType(), so priority here is solo
        // 404 over party 402 over single 403. With both party and single true, this returns 402
        // where defaultProfileType() returns 403.
        int type = 10000;

        if (ChatRoomManager2.isSingleRoom()) {
            type = 403;
        }

        if (ChatRoomManager2.isPartyRoom()) {
            type = 402;
        }

        if (ChatRoomManager2.isSoloRoom()) {
            type = 404;
        }

        return type;
    }

    /**
     * A non-10000 actualSourceType is used as is. Otherwise sourcePage 2 looks up className, 4
     * uses the current room, and any other page gets 10000. Example: sourcePage 2, className
     * "SearchUI" and actualSourceType 10000 puts 424. intent must not be null.
     */
    public static void putProfileType(
            int sourcePage,
            String className,
            int actualSourceType,
            Intent intent
    ) {
        int type;
        if (actualSourceType != 10000) {
            type = actualSourceType;
        } else if (sourcePage == 2) {
            type = profileTypeForClass(className);
        } else if (sourcePage == 4) {
            type = profileTypeFromState();
        } else {
            type = 10000;
        }

        intent.putExtra("extra_profile_type", type);
    }

    /**
     * A separate mapping keyed only by page: 0 gives 402, 2 gives 8, 3 gives 10, and unknown pages
     * give -1 rather than 10000.
     */
    public static int profileTypeForSource(int sourcePage) {
        int source;
        switch (sourcePage) {
            case 0:
                source = 402;
                break;
            case 2:
                source = 8;
                break;
            case 3:
                source = 10;
                break;
            default:
                source = -1;
                break;
        }
        return source;
    }
}
