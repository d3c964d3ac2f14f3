/*
 * Maps integer role and operation codes to Android resources: drawable and string ids from the
 * app's R class, plus raw color ints. Each method is a self-contained switch with a fallback (a
 * none drawable, an unknown tag, an unknown or none string, or black), so any int is accepted.
 * Roles 1 through 6 have a case in every role method except contestImgRes, which skips 2. Code 7
 * appears only in roleTagRes and roleColor. The first two methods log the requested role through
 * LogUtil.d4 on every call, before switching.
 */
package werewolf.text;

import cn.velmeria.pengpeng.R;
import common.log.LogUtil;

public class RoleResources {

    /**
     * Returns an avatar drawable; 0, 7 and any value outside 1 to 6 fall to R.drawable.none.
     */
    public static int roleAvatarRes(int role) {
        LogUtil.d4("werewolf getRoleImgOfUIFootRes roleType=" + role);

        switch (role) {
            case 1:
                return R.drawable.wolf_avatar_wolf;
            case 2:
                return R.drawable.wolf_avatar_villager;
            case 3:
                return R.drawable.wolf_avatar_seer;
            case 4:
                return R.drawable.wolf_avatar_witch;
            case 5:
                return R.drawable.wolf_avatar_hunter;
            case 6:
                return R.drawable.wolf_avatar_guardian;
            default:
                return R.drawable.none;

        }
    }

    /**
     * Has the same coverage as roleAvatarRes, but its fallback is the unknown string id rather
     * than a drawable.
     */
    public static int roleNameRes(int role) {
        LogUtil.d4("werewolf getRoleNameRes roleType=" + role);

        switch (role) {
            case 1:
                return R.string.werewolf;
            case 2:
                return R.string.villager;
            case 3:
                return R.string.seer;
            case 4:
                return R.string.witch;
            case 5:
                return R.string.hunter;
            case 6:
                return R.string.guardian;
            default:
                return R.string.unknown;
        }
    }

    /**
     * Only role 1 depends on win: a win gives the first wolf image and a loss gives the second,
     * while every other role ignores win.
     */
    public static int contestResultRes(int role, boolean win) {
        switch (role) {
            case 1:
                return win ? R.drawable.werewolf_contest_result_wolf : R.drawable.werewolf_contest_result_wolf2;
            case 2:
                return R.drawable.werewolf_contest_result_villager;
            case 3:
                return R.drawable.werewolf_contest_result_seer;
            case 4:
                return R.drawable.werewolf_contest_result_witch;
            case 5:
                return R.drawable.werewolf_contest_result_hunter;
            case 6:
                return R.drawable.werewolf_contest_result_guardian;
            default:
                return R.drawable.none;
        }
    }

    /**
     * Role 2 has no case here, so it gets R.drawable.none like an unknown code, unlike in
     * contestResultRes.
     */
    public static int contestImgRes(int role) {
        switch (role) {
            case 1:
                return R.drawable.werewolf_img_contest_wolf;
            case 3:
                return R.drawable.werewolf_img_contest_seer;
            case 4:
                return R.drawable.werewolf_img_contest_witch;
            case 5:
                return R.drawable.werewolf_img_contest_hunter;
            case 6:
                return R.drawable.werewolf_img_contest_guardian;
            default:
                return R.drawable.none;
        }
    }

    /**
     * This is the only drawable mapping with a case for 7, and its fallback is a dedicated unknown
     * tag rather than none.
     */
    public static int roleTagRes(int role) {
        switch (role) {
            case 1:
                return R.drawable.wolf_wolf_tag;
            case 2:
                return R.drawable.wolf_villager_tag;
            case 3:
                return R.drawable.wolf_seer_tag;
            case 4:
                return R.drawable.wolf_witch_tag;
            case 5:
                return R.drawable.wolf_hunter_tag;
            case 6:
                return R.drawable.wolf_guardian_tag;
            case 7:
                return R.drawable.wolf_goodman_tag;
            default:
                return R.drawable.wolf_unknown_tag;
        }
    }

    /**
     * Values are ARGB ints with alpha 0xff, so every color is opaque; 3 and 8 share one color, 9
     * and 10 share another, and unmatched codes give opaque black.
     */
    public static int roleColor(int role) {
        switch (role) {
            case 1:
                return 0xffcd4f38;
            case 2:
                return 0xff4b4baf;
            case 3:
                return 0xffd89d1f;
            case 4:
                return 0xff672b9e;
            case 5:
                return 0xff36a586;
            case 6:
                return 0xffc96f3f;
            case 7:
                return 0xff5b462e;
            case 8:
                return 0xffd89d1f;
            case 9:
            case 10:
                return 0xffc18410;
            default:
                return 0xff000000;
        }
    }

    /**
     * Codes 0 and 8 have no case and return common_none, even though GameTexts.operationName gives
     * both a label.
     */
    public static int operationNameRes(int operation) {
        switch (operation) {
            case 1:
                return R.string.werewolf_operation_kill;
            case 2:
                return R.string.werewolf_operation_check;
            case 3:
                return R.string.werewolf_operation_save;
            case 4:
                return R.string.werewolf_operation_poison;
            case 5:
                return R.string.werewolf_operation_shot;
            case 6:
                return R.string.werewolf_operation_vote;
            case 7:
                return R.string.werewolf_operation_guard;
            case 9:
                return R.string.werewolf_operation_vote_police;
            case 10:
                return R.string.werewolf_operation_give_badge;
            default:
                return R.string.common_none;
        }
    }
}
