package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that no registry
 * serves. It takes no payment: {@link #payV2} answers unpaid ({@link #RESULT_UNPAID}). Only a
 * test's own call to {@link #setAnswerForTest} can change that answer; when it answers paid, it
 * also reports the trade to the order's notify_url, as the payment service tells the merchant.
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
        if (RESULT_PAID.equals(status)) {
            notifyMerchant(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", RESULT_PAID.equals(status) ? orderInfo : "");
        result.put("memo", RESULT_PAID.equals(status) ? "" : RESULT_CANCELLED.equals(status) ? "用户取消" : "未支付");
        return result;
    }

    private static void notifyMerchant(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String notifyUrl = fields.get("notify_url");
        if (notifyUrl == null) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            String form = "out_trade_no=" + URLEncoder.encode(String.valueOf(fields.get("out_trade_no")), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS";
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For tests only: the resultStatus the next payments answer ({@link #RESULT_PAID},
     * {@link #RESULT_CANCELLED} or {@link #RESULT_UNPAID}).
     */
    public static void setAnswerForTest(String resultStatus) {
        answer = resultStatus;
    }
}
