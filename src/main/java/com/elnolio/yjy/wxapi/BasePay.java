/*
 * Shared payment status codes and static helpers that post them to an Android Handler, so payment
 * subclasses can report progress to whoever owns the handler.
 */
package com.elnolio.yjy.wxapi;

import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

public abstract class BasePay implements Serializable {

    public static final int ALIPAY_SUCCESS = 0; //支付宝支付成功
    public static final int ALIPAY_ERROR = 1; //支付宝支付失败

    public static final int GET_PAYINFO_ERROR = 2; //获取订单信息失败
    public static final int INTO_ORDER_DETAIL = 3; //去订单详情页面
    public static final int GET_PAYINFO_START = 4; //开始获取订单信息
    public static final int GET_PAYINFO_COMPLETED = 5; //获取订单信息结束

    /**
     * Uses -1 for arg1 and an empty order id when the caller has neither.
     */
    protected static void handleMsg(Handler handler, int msgWhat) {
        handleMsg(handler, msgWhat, -1, "");
    }

    /**
     * Puts the code in what, the extra int in arg1 and the order id in obj; a null handler throws
     * here.
     */
    protected static void handleMsg(Handler handler, int msgWhat, int arg1, String orderId) {
        Message message = new Message();
        message.what = msgWhat;
        message.arg1 = arg1;
        message.obj = orderId;
        handler.sendMessage(message);
    }
}
