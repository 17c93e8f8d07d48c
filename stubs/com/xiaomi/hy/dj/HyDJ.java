// Stand-in for the HY-DJ pay service (com.xiaomi.hy.dj, not served): no pay server. An order gets a pay
// link of this stand-in's own; a query about an order answers NOT_PAID unless a test has queued its own
// answers in queryAnswers (PAID for paid), which the next queries take in turn. Each answer is printed.
package com.xiaomi.hy.dj;

import android.net.Uri;

import java.util.ArrayDeque;
import java.util.Deque;

public class HyDJ {
    public static final String PAID = "SUCCESS";
    public static final String NOT_PAID = "NOTPAY";
    public static final Deque<String> queryAnswers = new ArrayDeque<>();

    // what the pay fragment pays with: the link the wallet is opened on
    public static String getPayInfo(String payType, String orderId, int price) {
        return new Uri.Builder().scheme("hydj").authority("pay").appendQueryParameter("type", payType)
                .appendQueryParameter("order", orderId).appendQueryParameter("fee", String.valueOf(price))
                .build().toString();
    }

    public static String queryOrder(String orderId) {
        String answer = queryAnswers.poll();
        answer = answer != null ? answer : NOT_PAID;
        System.out.println("hy pay: order " + orderId + " -> " + answer);
        return answer;
    }
}
