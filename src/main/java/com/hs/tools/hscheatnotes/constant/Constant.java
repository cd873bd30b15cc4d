package com.hs.tools.hscheatnotes.constant;

public class Constant {
    public static final int QUERY_TIME_MAX_DAY = 14;//最大支持14天向后时间的查询
    public static final int ALERT_TIME_MAX_DAY = 14;//最大支持14天向后时间的提醒
    /**
     * Appended as the uin parameter of the chat URI built in MyFragment.contactUs.
     */
    public static final String QQNUM = "12345678";//QQ联系方式

    public static final String ISAGREE_SPKEY = "isagree_spkey";//是否同意用户协议
    public final static String DEVICE_NAME = "device_name";//设备名称
    public final static String UNLOCK_FLAG = "Are unlocked";//是否解锁

    public static final String PAYJS_ORDER_NUM_KEY = "payjs_order_num_key";
}
