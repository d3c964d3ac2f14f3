/*
 * Callback contract for parsed sign-in server replies: each method receives the reply's result
 * code plus values already extracted from its JSON, and SignInResponse treats code 0 as success.
 */
package cn.velmeria.signin.manager;

import cn.velmeria.signin.model.SignInInfo;
import cn.velmeria.signin.model.SignInRewardInfo;

import java.util.List;

public interface ISignInResponse {

    void onQuerySignIn(int code, int lastSignDT, int attendDays, SignInInfo signInInfo);
    void onDailySignIn(int code, int lastSignDT, int attendDays, SignInInfo signInInfo);
    void onCashGiftCoupon(int code, List<SignInRewardInfo> list);
    void onDailySignReceiveGift(int code, List<SignInRewardInfo> list);
    void onSetAttendRemind(int code, int remind);
    void onGetAttendRemind(int code, int remind);
}
