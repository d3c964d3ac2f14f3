/*
 * Holds the current user's couple in two static fields, the CpHouseInfo and the partner's user id,
 * and sends couple requests through CoupleApi. The report methods first look up the current user's
 * honor, using an empty UserHonor when none comes back. They then pass wealth, online minutes and
 * charm with the request. setCouple and setCoupleUserId are the only writers, and clearing resets
 * the id to 0.
 */
package couple.memo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;

import app.request.CoupleApi;

import common.ui.FriendUiHelper;

import couple.cphouse2.CpHouseInfo;

public class CoupleState {
    private static CpHouseInfo currentCouple;
    /**
     * Can hold a partner while currentCouple is still null, because setCoupleUserId changes only
     * this field.
     */
    private static int coupleUserId;

    /**
     * 上报荣耀
     */
    public static void reportHonor(long coupleId, long memoId) {
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), (userCard, userHonor) -> {
            if (userHonor == null) {
                userHonor = new UserHonor();
            }

            long wealth = userHonor.getWealth();
            int liveTime = userHonor.getOnlineMinutes();
            int charm = userHonor.getCharm();

            CoupleApi.clockCouple(coupleId, memoId, wealth, liveTime, charm);
        }, false);

    }

    /**
     * 获取当前的CP信息
     *
     * @return 当前的CP信息
     */
    public static CpHouseInfo getCurrentCouple() {
        return currentCouple;
    }

    /**
     * 是否是cp
     *
     * @return true表示是cp
     */
    public static boolean isCoupleUser(int userId) {
        return isCoupleUserId(userId);
    }

    public static boolean isCoupleUserId(int userId) {
        return coupleUserId == userId;
    }

    public static void reportHonorFor(int coupleId) {
        // Uses the shared report path with type 0.
        reportUserHonor(coupleId, 0);
    }


    /**
     * 上报荣耀
     */
    public static void reportUserHonor(int coupleId, int type) {
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), new UserInfoCallback() {
            @Override
            public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                if (userHonor == null) {
                    userHonor = new UserHonor();
                }

                long wealth = userHonor.getWealth();
                int liveTime = userHonor.getOnlineMinutes();
                int charm = userHonor.getCharm();

                CoupleApi.queryCouple(coupleId, wealth, liveTime, charm, type);
            }

        }, false);
    }

    public static void reportCoupleWealth() {
        CpHouseInfo currentCp = CoupleState.getCurrentCouple();
        if (currentCp != null) {
            // Does nothing until setCouple has stored a couple.
            CoupleApi.queryCoupleValueLimit(currentCp.getCpId());
        }
    }

    public static void setCoupleUserId(boolean isAccept, int userId) {
        if (isAccept) {
            coupleUserId = userId;
        } else {
            coupleUserId = 0;
        }
    }

    public static void setCouple(boolean isAccept, CpHouseInfo data) {

        // isAccept false, or info describing another user, clears both fields. data is
        // dereferenced only when isAccept is true.
        if (isAccept && data.getUserId() == MasterManager.getMasterId()) {
            currentCouple = data;
            coupleUserId = data.getPartnerId();
        } else {
            currentCouple = null;
            coupleUserId = 0;
        }
    }
}
