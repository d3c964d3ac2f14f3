// Stand-in (stubs/) for Alipay's pay SDK, which no registry here serves; see README "stubs/".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay client SDK's pay call (a payment service; not rebuilt here). It pays
 * nothing: every order comes back unpaid, with result status 6001 (cancelled by the user). Only a
 * test's own call may set another answer.
 */
public class PayTask {
    public static final String STATUS_UNPAID = "6001";

    private static String answer = STATUS_UNPAID;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the result status the next pay calls answer with. */
    public static void setAnswerForTest(String resultStatus) {
        answer = resultStatus == null ? STATUS_UNPAID : resultStatus;
    }

    /** Pays the signed order; returns the result fields, "resultStatus" among them. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
