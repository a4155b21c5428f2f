package com.renrenex.supplierflowers.url;

import android.os.Environment;

public class Constants {
    public static boolean IS_USED_TEST_SERVER = false;
    public final static String BaseTest = "http://172.19.100.57/copartner";

    /** The server's address, from the setting supplierflowers.server; the official host if unset. */
    public final static String SERVER = System.getProperty("supplierflowers.server", "http://www.supplier-app.example");
    public final static String Official = SERVER + "/copartner";

    public static final String BaseUrl = (IS_USED_TEST_SERVER ? BaseTest : Official);

    public final static String BASE2 = "/supply/ef";
    public static final String Login = "/appLogin.do";

    public static final String GET_CODE = "/modifyAcquireCode.do";//获取验证码
    public static final String FIX_PASSWOLD = "/changePw.do";//修改 密码
    public static final String SAVE_PASSWOLD = "/checkMessageCode.do";//判断验证码 是否正确

    public static final String PERSON_CENTER = "/getSupplierInfo.do";// 个人中心 信息
    public static final String SUPPLIER_INFO = "/getSupplierInfo.do";

    public static final String TYPE_LIST = "/ct/fa/categoryList.do";// 分类 获取

    public static final String SPU_LIST = "/ct/fa/spuList.do";// SPU 列表 获取

    public static final String TOMORROW_LIST = "/cr/fa/getList.do";// 首页 明日货源
    public static final String TOMORROW_COMMIT = "/cr/fa/updateList.do";// 首页 明日货源  更新报价
    public static final String WIN_BIDDING = "/fa/getIsBids.do"; // 首页 竞标信息
    public static final String RObBIDDING_LIST = "/fa/bidList.do";//明日 竞标货源
    public static final String COMMIT_RObBIDDING = "/fa/saveBids.do";//明日 竞标货源 提交报价

    public static final String PLANT_INFO = "/ct/fa/plantingInformation.do";//种植信息
    public static final String MORE_BASE_INFO = "/ct/fa/getMoreBaseInfo.do";//更多 基本信息
    public static final String EDIT_INFO = "/ct/fa/editFarmer.do";//编辑 个人信息
    public static final String MY_INFO = "/ct/fa/getFarmer.do";//获取 个人信息

    public static final String GET_BANKINFO = "/ct/getBankInfo.do";// 判断是否 提交银行卡
    public static final String COMMIT_BANKINFO = "/ct/editBankInfo.do";// 提交银行卡
    public static final String DEIT_PLANT_INFO = "/ct/fa/editPlanting.do";//编辑 种植信息
    public static final String EDIT_BASE_INFO = "/ct/fa/editMoreBaseInfo.do";//编辑 更多基本信息
    public static final String FLOWER_TIME_INFO = "/ct/fa/flowerTime.do";//花期信息
    public static final String DELECT_FLOWER_TIME_INFO = "/ct/fa/delFlowerTime.do";//删除花期信息
    public static final String DELECT_PLANT_INFO = "/ct/fa/delPlanting.do";//删除种植信息
    public static final String MY_MESSAGE = "/supplier/getNotice.do";//我的消息
    public static final String CLEAN_SINGLE_MESSAGE = "/supplier/clean2.do";//清除单条 消息
    public static final String CLEAN_ALL_MESSAGE = "/notice/clean.do";//清除所有 消息

    public static final String HISTORY_DETAIL_LIST = "/st/fa/offerHistories.do";//我的 历史报价 详情
    public static final String HISTORY_TIME_LIST = "/st/fa/offerDates.do";//我的 历史报价 日期 列表
    public static final String GRALE_DETAIL = "/supplierCreditScoreList.do";//信用分 详情


    public static final String MYCOUNT_LIST = "/fi/fa/offerAccountDates.do";//我的账户 获取 时间列表
    public static final String MYCOUNT_DETAIL_LIST = "/fi/fa/offerAccountDetail.do";//我的账户 获取  详细信息
    public static final String FEEDBACK = "/mc/fa/addMsg.do";//意见反馈
    public static final String EXIT_LOGIN = "/floristLogout.do";//退出登录

    public static final String Banner = "/loadPic.do";//获取纯图 公用

    //H5高性信息：
    public static final String H5_ORDER = "http://www.h5-pages.example/portal/login_portal.html";//我的订单
    public static final String H5_Help_Center = "http://www.h5-pages.example/portal/originSupplier/help_center.html";//帮助中心
    public static final String H5_Quality_Standard = "http://www.h5-pages.example/portal/originSupplier/quality_standard.html";//质量标准
    public static final String H5_EasyFlowers_Story = "/portal/originSupplier/brand_story.html";//品牌故事

    public static final String PUSH_GRADLE_DETAIL = "";// 推送信誉 详情
    public static final String PUSH_SUPPLIER_ORDER_DETAIL = "";// 推送 单号 跳转详情

    public static final int CHANGE_PERSION_CONNECT = 2004; // 修改个人信息 联系方式
    public static final int CHANGE_PERSION_INFO = 2003; // 修改个人信息 姓名
    public static final int CHANGE_PERSION_TYPE = 2005; // 修改个人信息 类型


    public static final String PUSH_LIST = "/jpMsg.do";// 推送列表
    public final static String PicBase = SERVER;//上传图像 图像 地址 后接 后台路径

    public final static String FILE_PATH_BASE = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/supplier/pic";
    public final static String FILE_PATH_ABSOLUTE_BASE = Environment.getDataDirectory().getAbsolutePath() + "/supplier/pic";
    public final static String FILE_PATH_TEMP = FILE_PATH_BASE;

    public static final String UPDATA_VERSION = "/android/version.do";// 版本更新

    public static final int TO_CHANGE_ADDRESS = 1105; // 修改地址

    public static final String GET_SCAN = "/getRegQR.do";// 扫多次码

    public static final String EXTRA_BUNDLE = "push";
    public static final String EXIT_APP = "exit_app";

    public static final int CHOOLE_IMAGE = 1102;
    public static final int TAKE_IMAGE_CODE = 1100;
    public static final int TO_CHANGE_NAME = 1101;// 未认证账号 点击  姓名 修改
    public static final int TO_CHANGE_PHONE = 1102;// 未认证账号 点击  电话 修改
    public static final int TO_CHANGE_BRAND = 1103;// 未认证账号 点击  品牌 修改
    public static final int TO_CHANGE_AGE = 1104;// 未认证账号 点击  年龄 修改

    public final static int REFLASH_UPDATE = 0;
    public final static int REFLASH_LOAD_MORE = 1;
    public final static int REFLASH_NOMAL = 2;

    public final static int TO_DETAIL_AGRICULTURAL = 1001;
    public final static int TO_DETAIL_INFO = 1002;

    public static String photoFilePath;

    public static void setPathFilePhoto(String json) {
        photoFilePath = json;
    }

    public static String getPathFilePhoto() {
        return photoFilePath;
    }

}
