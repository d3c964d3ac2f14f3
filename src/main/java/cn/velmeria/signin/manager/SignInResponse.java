/*
 * Turns raw server replies into sign-in data: static handlers take a result code and JSON string,
 * build a SignInInfo or a reward list, and hand it to sISignInResponse. By default that is an
 * instance of this class, whose instance methods act only on success codes, updating SignInManager
 * or reminder settings and posting MessageProxy messages for the UI. Replacing sISignInResponse
 * redirects every parsed reply, and handlers that check it skip delivery when it is null.
 */
package cn.velmeria.signin.manager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.signin.model.SignInInfo;
import cn.velmeria.signin.model.SignInRewardInfo;

import common.config.AppSettings;
import common.config.UserSettings;
import cn.velmeria.common.torvedor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInResponse implements ISignInResponse {

    public static ISignInResponse sISignInResponse = new SignInResponse();

    /**
     * A non-zero code still forwards, with zero date and days and an empty SignInInfo; a JSON
     * error is caught before the forward, so nothing is delivered then.
     */
    public static void onQuerySignIn(int resultcode, String response) {

        SignInInfo signInInfo = new SignInInfo();
        int date = 0;
        int attendDays = 0;
        try {
            if (resultcode == 0) {
                // _attendInfo holds JSON as a string, so it is parsed a second time.
                String attendInfo = new JSONObject(response).getString("_attendInfo");
                JSONObject object = new JSONObject(attendInfo);
                attendDays = object.getInt("ad");//签到天数
                date = object.getInt("lst");//上次签到时间
                int rewardCount = object.getInt("rc");//签到奖励数量
                String rewardHint = object.getString("rh");//签到奖励
                int replenishSignCount = object.getInt("rsc");//可以补签的天数
                int maxSignCount = object.getInt("msc");

                signInInfo.setAttendDays(attendDays);
                signInInfo.setLastSignDT(date);
                signInInfo.setRewardCount(rewardCount);
                // The query reply has no next-day fields, so tomorrow's values copy today's.
                signInInfo.setRewardCountTomorrow(rewardCount);
                signInInfo.setRewardHint(rewardHint);
                signInInfo.setRewardHintTomorrow(rewardHint);
                signInInfo.setReplenishSignCount(replenishSignCount);
                signInInfo.setMaxSignCount(maxSignCount);

            }

            if (sISignInResponse != null) {

                sISignInResponse.onQuerySignIn(resultcode, date, attendDays, signInInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDailySignIn(int resultcode, String response) {

        SignInInfo signInInfo = new SignInInfo();
        int date = 0;
        int attendDays = 0;
        try {
            if (resultcode == 0) {
                String attendInfo = new JSONObject(response).getString("_attendInfo");
                JSONObject object = new JSONObject(attendInfo);
                attendDays = object.getInt("ad");//签到天数
                date = object.getInt("lst");//上次签到时间
                int rewardCount = object.getInt("rc");//签到奖励数量
                String rewardHint = object.getString("rh");//签到奖励
                int replenishSignCount = object.getInt("rsc");//可以补签的天数
                int maxSignCount = object.getInt("msc");
                // Unlike the query reply, the daily reply carries separate next-day reward values.
                int nextRewardCount = object.getInt("rct");
                String nextRewardHint = object.getString("rht");

                signInInfo.setAttendDays(attendDays);
                signInInfo.setLastSignDT(date);
                signInInfo.setRewardCount(rewardCount);
                signInInfo.setRewardHint(rewardHint);
                signInInfo.setReplenishSignCount(replenishSignCount);
                signInInfo.setMaxSignCount(maxSignCount);

                signInInfo.setRewardCountTomorrow(nextRewardCount);
                signInInfo.setRewardHintTomorrow(nextRewardHint);
            }

            if (sISignInResponse != null) {

                sISignInResponse.onDailySignIn(resultcode, date, attendDays, signInInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result code is not checked before parsing; any parse failure reports a null list, which
     * differs from an empty but valid list.
     */
    public static void onCashGiftCoupon(int resultcode, String response) {
        try {
            List<SignInRewardInfo> list = new ArrayList<>();
            JSONObject root = new JSONObject(response);
            JSONArray array = new JSONArray(root.getString("_list"));
            for (int i = 0; i < array.length(); i++) {
                SignInRewardInfo info = new SignInRewardInfo();
                info.setRewardId(array.getJSONObject(i).getInt("gift_id"));
                info.setType(array.getJSONObject(i).getInt("type"));
                info.setRewardCount(array.getJSONObject(i).getInt("gift_cnt"));
                list.add(info);
            }
            sISignInResponse.onCashGiftCoupon(resultcode, list);
        } catch (Exception e) {
            e.printStackTrace();
            sISignInResponse.onCashGiftCoupon(resultcode, null);
        }
    }

    public static void onDailySignReceiveGift(int resultcode, String response) {
        try {
            List<SignInRewardInfo> list = new ArrayList<>();
            JSONObject root = new JSONObject(response);
            JSONArray array = new JSONArray(root.getString("_list"));
            for (int i = 0; i < array.length(); i++) {
                SignInRewardInfo info = new SignInRewardInfo();
                info.setRewardId(array.getJSONObject(i).getInt("gift_id"));
                info.setType(array.getJSONObject(i).getInt("type"));
                info.setRewardCount(array.getJSONObject(i).getInt("gift_cnt"));
                list.add(info);
            }
            sISignInResponse.onDailySignReceiveGift(resultcode, list);
        } catch (Exception e) {
            e.printStackTrace();
            sISignInResponse.onDailySignReceiveGift(resultcode, null);
        }
    }

    public static void onSetAttendRemind(int resultcode, String response) {
        // Stays Integer.MAX_VALUE when the code is non-zero; updateRemindState treats any value
        // other than 1 as off.
        int remind = Integer.MAX_VALUE;
        try {
            if (resultcode == 0) {
                JSONObject object = new JSONObject(response);
                remind = object.getInt("_attendRemind");
            }
            if (sISignInResponse != null) {
                sISignInResponse.onSetAttendRemind(resultcode, remind);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onGetAttendRemind(int resultcode, String response) {
        int remind = Integer.MAX_VALUE;
        try {
            if (resultcode == 0) {
                JSONObject object = new JSONObject(response);
                remind = object.getInt("_attendRemind");
            }
            if (sISignInResponse != null) {
                sISignInResponse.onGetAttendRemind(resultcode, remind);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void updateRemindState(int state) {

        // Only 1 enables the reminder.
        AppSettings.setSignInRemind(state == 1);

        MessageProxy.sendEmptyMessage(40000029);
    }

    @Override
    public void onQuerySignIn(int resultcode, int signedTime, int signedCount, SignInInfo signInInfo) {
        if (resultcode == 0) {
            SignInManager.updateSignInState(signedTime, signedCount, signInInfo);
            MessageProxy.sendEmptyMessage(40090009);
        }
    }

    @Override
    public void onDailySignIn(int resultcode, int signedTime, int signedCount, SignInInfo signInInfo) {
        if (resultcode == 0) {
            // This multiplies in long, so the millisecond value is not limited to the int range.
            UserSettings.setLastSignInDate(signedTime * 1000L);
            SignInManager.updateSignInState(signedTime, signedCount, signInInfo);
            // The day's reward count travels as the message payload.
            MessageProxy.sendMessage(40090008, signInInfo.getRewardCount());
        } else if (resultcode == 1020022) {
            SignInManager.setCanSignIn(false);
            MessageProxy.sendEmptyMessage(40090009);
        }
    }

    @Override
    public void onCashGiftCoupon(int resultcode, List<SignInRewardInfo> list) {
        if (resultcode == 0) {
            MessageProxy.sendMessage(40090024, list);
        }
    }

    @Override
    public void onDailySignReceiveGift(int resultcode, List<SignInRewardInfo> list) {
        if (resultcode == 0) {
            MessageProxy.sendMessage(40090023, list);
        }
    }

    @Override
    public void onSetAttendRemind(int resultcode, int remind) {
        if (resultcode == 0) {
            updateRemindState(remind);
        } else {
            AppUtils.showToast("操作失败");
        }
    }

    @Override
    public void onGetAttendRemind(int resultcode, int remind) {
        // Applied whatever the code, so a failed get, which carries Integer.MAX_VALUE, switches
        // the reminder off; a failed set shows a toast instead.
        updateRemindState(remind);
    }
}
