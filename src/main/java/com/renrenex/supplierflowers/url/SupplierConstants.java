/*
 * Holds the supplier side's server base URL, together with the relative endpoint paths and intent
 * keys used with it; the production base comes from Constants.SERVER.
 */
package com.renrenex.supplierflowers.url;

public class SupplierConstants {
    /**
     * Not final, but BaseUrl below is computed once when the class initialises, so changing this
     * flag afterwards leaves BaseUrl as it was.
     */
    public static boolean IS_USED_TEST_SERVER = false;

    public final static String BaseTest = "http://172.19.100.108/copartner";
    /**
     * Built from Constants.SERVER, which reads the supplierflowers.server system property and has
     * a built-in default, so both constant classes point at the same host.
     */
    public final static String Official = Constants.SERVER + "/copartner";

    public static final String BaseUrl = (IS_USED_TEST_SERVER ? BaseTest : Official);

    public final static String BASE2 = "/copartner";

    public static final String MESSAGE_LIST = "/ssc/jpMsg.do";// 推送获取列表
    public static final String GOODS_LIST = "/ssp/getSupplierProduct.do";// SPU 列表 获取
    public static final String UpDown = "/ssp/batchProcessing.do";// 批量管理
    public static final String VERSION = "/ssc/version.do";// 版本更新
    public static final String PERSON_CENTER = "/ssc/center.do";// 个人中心 信息
    public static final String MY_WALLET = "/ssc/wallet.do";// 我的钱包 数据信息
    public static final String COMMIT_WITHDRAW = "/ssc/withdraw.do";// 提现
    public static final String WITHDRAW_RECOED = "/ssc/recordList.do";// 提现/流水 记录
    public static final String FIX_PASS = "/ssc/updatePassWord.do";// 修改 密码
    public static final String FEEDBACK = "/ssc/addMsg.do";// 意见反馈
    public static final String ORDER_LIST = "/sso/getOrderInfo.do";// 订单列表
    public static final String ORDER_DETAIL = "/sso/getOrderInfoItem.do";// 订单详情
    public static final String DELIVERD = "/sso/confirm.do";// 订单 发货
    public static final String GOODS_EDIT_LIST = "/ssp/editSp.do";// 获取上下架 品规
    public static final String SALE_AFTER_LIST = "/sso/getOrderRetuen.do";// 获取售后列表
    public static final String SALE_AFTER_DETSIL = "/sso/getReturnItem.do";// 售后详情
    public static final String CONFIRM_REFUND = "/sso/appPass.do";// 退货申请 通过
    public static final String REFUSE_REFUND = "/sso/appRefuse.do";// 退货申请 拒绝
    /**
     * Value is the supplier logout endpoint, not a login one.
     */
    public static final String LOGIN = "/ssc/supplierLogout.do";//退出登录

    /**
     * Same strings as EXTRA_BUNDLE and EXIT_APP in Constants.
     */
    public static final String EXTRA_BUNDLE = "push";
    public static final String EXIT_APP = "exit_app";//结束APP各种销毁


}
