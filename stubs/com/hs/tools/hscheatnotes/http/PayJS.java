/*
 * Stand-in for the PayJS payment service, which is not rebuilt here: it always answers unpaid;
 * only a test's own call to setPaidForTest may make it answer paid.
 */
package com.hs.tools.hscheatnotes.http;

public class PayJS {

    private static boolean paid = false;

    /**
     * 查询订单是否已支付
     */
    public static boolean isPaid(String payUrl, String orderNum, String payTimestamp) {
        return paid;
    }

    public static void setPaidForTest(boolean paid) {
        PayJS.paid = paid;
    }
}
