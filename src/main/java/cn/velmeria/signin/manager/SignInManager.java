/*
 * Keeps process-wide static sign-in state (attend days, last sign-in time, whether signing is
 * open, latest SignInInfo) and a reward table grouped by sign-in day count. init fills the table
 * from the local database, sends a server query, then fetches a fresh reward list that replaces
 * the table and is saved back to the database. updateSignInState is fed by SignInResponse after
 * query and daily sign-in replies, and refreshes the coin red dot. The two calc methods read the
 * table under the class lock to place a day count inside the repeating reward cycle.
 */
package cn.velmeria.signin.manager;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.signin.SignInHelper;
import cn.velmeria.signin.model.SignInInfo;
import cn.velmeria.signin.model.SignInRewardInfo;

import common.config.RedDotSettings;
import common.log.LogUtil;
import common.util.RedDotManager;

import database.DbConfig;
import database.gift.SignInRewardTable;

import app.webapi.TaskWebApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignInManager {

    public static boolean sIsSignRewardWaiting = false;
    /**
     * Starts true, so the first querySignIn always reaches the server; afterwards it follows the
     * replenish count in updateSignInState, or is cleared by SignInResponse on one daily sign-in
     * failure code.
     */
    private static boolean sCanSignIn = true;

    private static SignInInfo sSignInInfo = new SignInInfo();
    private static int sAttendDays = 0;
    private static String sDailyImageUrl;
    /**
     * Milliseconds; zero means no server state has arrived yet, which isCrossDay treats as a new
     * day.
     */
    private static long sLastSignInTime;
    /**
     * Key is a reward's sign-in day number, value holds every reward given on that day.
     * SparseArray keeps keys ascending, so valueAt(i) walks stages in day order, which both calc
     * methods rely on.
     */
    private static final SparseArray<List<SignInRewardInfo>> sSignInRewardConfigTable = new SparseArray<>();

    private static final String TAG = "SignInManager";

    public static boolean canSignIn() {
        return sCanSignIn;
    }

    public static void setCanSignIn(boolean sCanSignIn) {
        SignInManager.sCanSignIn = sCanSignIn;
    }

    public static SignInInfo getSignInInfo() {
        return sSignInInfo;
    }

    public static int getSignInDays() {
        return sAttendDays;
    }

    public static String getDailyImageUrl() {
        return sDailyImageUrl;
    }

    public static void init() {
        // Cached rewards are loaded before the network calls so the calc methods have data while
        // the remote list is still loading.
        saveSigInRewardConfig(DatabaseManager.getDataTable(DbConfig.class, SignInRewardTable.class).getRewards());
        SignInRequest.querySignIn();
        updateSignInGiftConfigTable();
    }

    public static void initDailyImage() {
        SignInHelper.getDailySignImageUrl(response -> {
            if (response.isSuccess()) {
                String url = response.getResult();
                if (!TextUtils.isEmpty(url)) {
                    sDailyImageUrl = url;
                    FrescoHelper.prefetchImageToDisk(url, new ImageOptions.Builder().build());
                }
            }
        });
    }

    /**
     * Returns whether a query was sent; it is skipped only when signing is closed and the last
     * sign-in was today.
     */
    public static boolean querySignIn() {
        if (canSignIn() || isCrossDay()) {
            SignInRequest.querySignIn();
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCrossDay() {
        if (sLastSignInTime == 0) {
            return true;
        }
        return !DateUtil.isSameDay(sLastSignInTime, System.currentTimeMillis());
    }

    /**
     * Synchronized with the calc methods so they never see the table half rebuilt.
     */
    private static synchronized void saveSigInRewardConfig(List<SignInRewardInfo> list) {
        sSignInRewardConfigTable.clear();
        for (SignInRewardInfo info : list) {
            if (sSignInRewardConfigTable.get(info.getSignInNum()) == null) {
                // append still keeps keys sorted when day numbers arrive out of order, because
                // SparseArray falls back to a sorted insert.
                sSignInRewardConfigTable.append(info.getSignInNum(), new ArrayList<>());
            }
            sSignInRewardConfigTable.get(info.getSignInNum()).add(info);
        }
        //type大的排前面
        for (int i = 0; i < sSignInRewardConfigTable.size(); i++) {
            Collections.sort(sSignInRewardConfigTable.valueAt(i),
                    (o1, o2) -> Integer.compare(o2.getType(), o1.getType()));
        }
        //按照rewardId升序排列
        for (int i = 0; i < sSignInRewardConfigTable.size(); i++) {
            // Collections.sort is stable, so after this pass rewards are ordered by rewardId, and
            // equal ids keep the type-descending order from the first pass.
            Collections.sort(sSignInRewardConfigTable.valueAt(i), (o1, o2) -> Integer.compare(o1.getRewardId(), o2.getRewardId()));
        }
    }

    public static synchronized void updateSignInState(int date, int attendDays, SignInInfo signInInfo) {
        sAttendDays = attendDays;
        sSignInInfo = signInInfo;
        // The server sends seconds; multiplying by a long avoids int overflow.
        sLastSignInTime = date * 1000L;
        // A negative replenish count matches neither branch and leaves the previous flag
        // unchanged.
        if (signInInfo.getReplenishSignCount() == 0) {
            setCanSignIn(false);
        } else if (signInInfo.getReplenishSignCount() >= 1) {
            setCanSignIn(true);
        }
        RedDotSettings.setCoin(sCanSignIn);
        RedDotManager.refreshSettingDots();
    }

    public static void updateSignInGiftConfigTable() {
        // Asynchronous; on failure or a null result the table loaded from the database stays in
        // use.
        TaskWebApi.fetchSignInRewardList(response -> {
            if (response.isSuccess() && response.getResult() != null) {
                saveSigInRewardConfig(response.getResult());
                DatabaseManager.getDatabase(DbConfig.class).getDataTable(SignInRewardTable.class).saveRewards(response.getResult());
            }
        });
    }

    /**
     * Returns how many more days until the next reward stage inside the cycle, whose length is the
     * largest stage day. Example with stages 3 and 7 and 5 attend days: 5 % 7 = 5, stage 3 is
     * below 5, stage 7 gives 7 - 3 - (5 - 3) = 2. When attend days are a whole multiple of the
     * cycle the remainder is 0, so the first stage's day number is returned. An empty table
     * returns 0.
     */
    public static synchronized int calcBeforeGiftDays() {
        int signInDays = getSignInDays();
        int beforeDays = 0;
        int maxSignNum = 0;
        if (sSignInRewardConfigTable.size() == 0) {
            return beforeDays;
        }
        for (int i = 0; i < sSignInRewardConfigTable.size(); i++) {
            List<SignInRewardInfo> list = sSignInRewardConfigTable.valueAt(i);
            if (list != null && !list.isEmpty() && list.get(0).getSignInNum() > maxSignNum) {
                maxSignNum = list.get(0).getSignInNum();
            }
        }
        if (maxSignNum == 0) {
            return beforeDays;
        }
        signInDays = signInDays % maxSignNum;
        for (int j = 0; j < sSignInRewardConfigTable.size(); j++) {
            List<SignInRewardInfo> list = sSignInRewardConfigTable.valueAt(j);
            if (list == null || list.isEmpty() || list.get(0).getSignInNum() < signInDays) {
                continue;
            }
            if (j == 0) {
                beforeDays = list.get(0).getSignInNum() - signInDays;
            } else {
                // Algebraically this is the stage's day number minus signInDays; the previous
                // stage cancels out.
                beforeDays = list.get(0).getSignInNum() - sSignInRewardConfigTable.valueAt(j - 1).get(0).getSignInNum()
                        - (signInDays - sSignInRewardConfigTable.valueAt(j - 1).get(0).getSignInNum());
            }
            break;
        }

        return beforeDays;
    }

    /**
     * Returns (days in the stage being worked toward, days already done in that stage), each one
     * smaller when that stage is not the first, or null for an empty table. Example with stages 3
     * and 7: 5 days gives stage 7, 4 and 2, reduced to (3, 1); 14 days maps to 7, giving (3, 3); 0
     * days stays in stage 3 and gives (3, 0).
     */
    public static synchronized Pair<Integer, Integer> calcSignedDayNum(int signedDays) {
        if (sSignInRewardConfigTable.size() == 0) {
            return null;
        }
        int totalSignedDays = signedDays;
        int needSignCount = 1;
        int maxSignNum = 0;
        for (int i = 0; i < sSignInRewardConfigTable.size(); i++) {
            List<SignInRewardInfo> list = sSignInRewardConfigTable.valueAt(i);
            if (list != null && list.size() > 0) {
                SignInRewardInfo tempInfo = list.get(0);
                if (tempInfo != null && tempInfo.getSignInNum() > maxSignNum) {
                    maxSignNum = tempInfo.getSignInNum();
                }
            }
        }
        if (maxSignNum > 0) {
            // A non-zero multiple of the cycle maps to the full cycle length rather than 0, so a
            // finished cycle reads as complete.
            if (signedDays % maxSignNum != 0) {
                signedDays = signedDays % maxSignNum;
            } else if (signedDays == 0) {
                signedDays = 0;
            } else {
                signedDays = maxSignNum;
            }
        } else {
            signedDays = 0;
        }
        int i = 0;
        for (; i < sSignInRewardConfigTable.size(); i++) {
            List<SignInRewardInfo> temps = sSignInRewardConfigTable.valueAt(i);
            if (temps.size() <= 0 || temps.get(0).getSignInNum() < signedDays) {
                continue;
            }
            if (i == 0) {
                needSignCount = temps.get(0).getSignInNum();
            } else {
                needSignCount = temps.get(0).getSignInNum() - sSignInRewardConfigTable.valueAt(i - 1).get(0).getSignInNum();
                signedDays = signedDays - sSignInRewardConfigTable.valueAt(i - 1).get(0).getSignInNum();
            }
            break;
        }
        // no reward stage reached
        if (i >= sSignInRewardConfigTable.size()) {
            signedDays = 0;
        }
        List<SignInRewardInfo> temps = sSignInRewardConfigTable.valueAt(0);

        // The decrement applies only when the matched stage is not the first one, as in the worked
        // examples above.
        if (temps != null && temps.size() > 0 && i > 0) {
            needSignCount--;
            signedDays--;
        }
        return new Pair<>(needSignCount, signedDays);
    }

    public static void log(String msg) {
        LogUtil.d3(TAG, msg);
    }
}
