/*
 * Holds only the type string from a push notification's extra data.
 */
package com.renrenex.supplierflowers.jpush;

/**
 * 推送通知的附加信息，type 决定点开通知后进入的页面（产能积分、供货账单、订单支付、取消订单、订单售后）
 */
public class JpushBean {

    private String type;

    public String getType() {
        return type;
    }
}
