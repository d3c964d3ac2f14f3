/*
 * Sends sign-in commands to the server through PpcpClient by command name; each call only issues
 * the request and returns nothing, and only the reminder setter carries a parameter.
 */
package cn.velmeria.signin.manager;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

public class SignInRequest {

    public static void querySignIn() {
        PpcpClient.requestWithParams("querySignIn", null);
    }

    public static void dailySignIn() {
        PpcpClient.requestWithParams("dailySignIn", null);
    }

    public static void cashGiftCoupon() {
        PpcpClient.requestWithParams("cashGiftCoupon", null);
    }

    public static void setAttendRemind(int attendRemind) {
        Map<String, Object> params = new HashMap<>();
        // Same key SignInResponse reads back from set and get reminder replies.
        params.put("_attendRemind", attendRemind);
        PpcpClient.requestWithParams("setAttendRemind", params);
    }

    public static void getAttendRemind() {
        PpcpClient.requestWithParams("getAttendRemind", null);
    }
}
