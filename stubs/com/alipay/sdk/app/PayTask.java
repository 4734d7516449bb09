package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that no registry
 * serves. It takes no payment: {@link #payV2} answers unpaid ({@link #RESULT_UNPAID}). Only a
 * test's own call to {@link #setAnswerForTest} can change that answer.
 */
public class PayTask {

    public static final String RESULT_PAID = "9000";
    public static final String RESULT_UNPAID = "4000";
    public static final String RESULT_CANCELLED = "6001";

    private static volatile String answer = RESULT_UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * Pays an order. Blocks like the real call; the map holds resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = answer;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", RESULT_PAID.equals(status) ? orderInfo : "");
        result.put("memo", RESULT_PAID.equals(status) ? "" : RESULT_CANCELLED.equals(status) ? "用户取消" : "未支付");
        return result;
    }

    /**
     * For tests only: the resultStatus the next payments answer ({@link #RESULT_PAID},
     * {@link #RESULT_CANCELLED} or {@link #RESULT_UNPAID}).
     */
    public static void setAnswerForTest(String resultStatus) {
        answer = resultStatus;
    }
}
