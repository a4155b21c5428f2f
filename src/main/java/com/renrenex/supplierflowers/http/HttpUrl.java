/*
 * Holds the server endpoint addresses as string constants, each made by appending a fixed path to
 * Constants.BaseUrl, grouped under comment headers for login and verification, home page rankings
 * and information, bidding, the personal center and price quotes. Because every path is joined to
 * BaseUrl, all endpoints follow it when the host changes. Some names share one address:
 * HOME_TOP_PROTIF and MAIN_HOME both use /supply/index/income.do, and AGRICULTURALTEC_DETAIL and
 * ITEM_AGRICULTURALTEC_DETAIL both use /supply/farmer/skill/getItem.do, so editing one of a pair
 * leaves the other on the old path.
 */
package com.renrenex.supplierflowers.http;

import com.renrenex.supplierflowers.url.Constants;

/**
 * Contains only public static final Strings, read by name such as HttpUrl.MAIN_MINE without an
 * instance. Since it shares its simple name with okhttp3.HttpUrl and sits in the same package as
 * Http, Http has to spell the OkHttp type out in full.
 */
public class HttpUrl {

    public static final String AFTERTHAT = "";
    public static final String AGRICULTURAL = "";
    public static final String FARMER_ACCOUNT_DETAIL = "";

    /**------------------------------------------登录、token验证------------------------------------------  */

    public static final String GET_COMPLETE_INFO = Constants.BaseUrl + "/supply/index/categoryList.do";
    /**
     * Paths are joined to BaseUrl by plain concatenation and each begins with a slash, so BaseUrl
     * needs no trailing slash, or the joined address gets a doubled separator.
     */
    public static final String SUBMIT_COMPLETE_INFO = Constants.BaseUrl + "/supply/index/registerUpdate.do";
    /**
     * REAL_CHECK_ and REAL_CHECK_BACK are two different /supply/personal paths, authentication.do
     * and realNameAuthentication.do, so the names are not interchangeable.
     */
    public static final String REAL_CHECK_ = Constants.BaseUrl + "/supply/personal/authentication.do";
    public static final String REAL_CHECK_BACK = Constants.BaseUrl + "/supply/personal/realNameAuthentication.do";

    public static  final String GET_IDENFITY = Constants.BaseUrl + "/supply/index/getValidateCode.do";
    public static  final String REGIST_ACCOUNT = Constants.BaseUrl + "/supply/index/register.do";

    /**------------------------------------------首页------------------------------------------  */
//    首页---今日产能排行
    public static  final String THROUGHPUT_TOP = Constants.BaseUrl + "/supply/ef/cr/fa/capacityRankings.do";
//    首页-----收益排行
    public static  final String HOME_TOP_PROTIF = Constants.BaseUrl + "/supply/index/income.do";

    //  产业资讯
    public static  final String INDUSTRY_INFORMATION = Constants.BaseUrl+"/supply/farmer/cultivateInfo/list.do";
    //    产业资讯---标题
    public static  final String INDUSTRY_INFORMATION_TITLE = Constants.BaseUrl+"/supply/farmer/cultivateInfo/getTradeFarmerCultivateInfoType.do";
    //    产业资讯----详情
    public static  final String INDUSTRY_INFORMATION_DETAIL = Constants.BaseUrl+"/supply/farmer/cultivateInfo/getItem.do";
    //    农艺技术标题
    public static  final String AGRICULTURALTEC_TITLE = Constants.BaseUrl+"/supply/farmer/skill/getSkillType.do";
    //    农艺技术
    public static  final String AGRICULTURALTEC = Constants.BaseUrl+"/supply/farmer/skill/listByType.do";
    //    农艺技术详情
    public static  final String AGRICULTURALTEC_DETAIL = Constants.BaseUrl+"/supply/farmer/skill/getItem.do";


    /** 种农首页 ------------------------------------------------------------- */
    //   种农首页--SUP---收益排行
    public static  final String GROW_PROTIF_TOP = Constants.BaseUrl + "/supply/farmer/income/getFarmerIncomeRank.do";
    //    种农首页--SHOP---收益排行
    public static  final String SHOP_PROTIF_TOP = Constants.BaseUrl + "/supply/farmer/income/getSupplierIncomeRank.do";



    /** 首页 ------------------------------------------------------------- */
    public static  final String MAIN_HOME = Constants.BaseUrl + "/supply/index/income.do";
    //    首页----产业资讯
    public static  final String MAIN_HOME_INFO = Constants.BaseUrl + "/supply/index/getCultivateInfo.do";
    //    首页----农艺技术
    public static  final String MAIN_HOME_AGRICULTURAL = Constants.BaseUrl + "/supply/index/getCskill.do";
    //    首页----行情
    public static  final String MAIN_HOME_LINE = Constants.BaseUrl + "/supply/index/priceqQuote.do";


    /** 竞拍相关  ------------------------------------------------------------- */
//  判断是否有中标信息
    public static  final String BIDDING_WIN_INFO = Constants.BaseUrl + "/supply/ef/fa/getNewIsBids.do";
    //  获取竞拍排名 信息列表
    public static  final String BIDDING_GET_INFO = Constants.BaseUrl + "/supply/ef/fa/snatchRankingList.do";
    //  产能提交
    public static final String SUBMIT_THROUGHPUT = "" + Constants.BaseUrl;

    /** 个人页面相关  ------------------------------------------------------------- */
    //     个人主页
    public static  final String MAIN_MINE = Constants.BaseUrl + "/supply/personal/mainPage.do";
    //   资料补全时地址选择
    public static final String COMPLETE_ADDRESS_SELECT = "" + Constants.BaseUrl;

//  爱易价相关---------------------------------------------


    // 爱易价 -数据查看----详情页面-----价格
    public static  final String EASY_PRICE_INFORMATION = Constants.BaseUrl + "/supply/index/quote/priceqQuoteDetial.do";
    // 爱易价 -数据查看---供应量
    public static  final String EASY_PRICE_INFORMATION_LIST = Constants.BaseUrl + "/supply/index/quote/selfPrice.do";
    // 爱易价 -数据查看---按品种查询
    public static  final String EASY_PRICE_INFORMATION_LIST_NAME = Constants.BaseUrl + "/supply/index/quote/productSerach.do";

//   个人中心--我的
//  我生产/栽种的品种信息
    public static final String MINE_PLANT_FLOWER = "" + Constants.BaseUrl;
//    查看我生产的栽种的品种大类
    public static final String MINE_PLANT_TYPE = "" + Constants.BaseUrl;
//    获取地址列表
    public static  final String GET_ADDRESS_LIST = Constants.BaseUrl + "/supply/index/region.do";
//    获取仓库列表
    public static  final String GET_LIBRARY_LIST = Constants.BaseUrl + "/supply/index/getFdcStore.do";

//    我的——我的账单
    public static  final String MY_ACCOUNT_LIST = Constants.BaseUrl + "/supply/personal/getAccountBook.do";
    //    我的---采购订单详情
    public static  final String PURCHASE_ORDER_DETAIL =  Constants.BaseUrl + "/supply/personal/getAccountBookItem.do";

//    我的信息
    public static final String MINE_INFO = Constants.BaseUrl + "/supply/personal/myMessage.do";
//    更新信息
    public static final  String MINE_INFO_UPDATE = Constants.BaseUrl + "/supply/personal/updateMyMessage.do";

    //    退出登录
    public static final  String EXIT_LOGIN = Constants.BaseUrl + "/supply/ef/floristLogout.do";
    //    农艺技术---详情
    public static  final String ITEM_AGRICULTURALTEC_DETAIL = Constants.BaseUrl+"/supply/farmer/skill/getItem.do";

}
