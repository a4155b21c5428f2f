/*
 * Shows the supplier's ledger as two tabs, settled and unsettled totals, over a lazy view pager
 * with a sliding indicator under the tab labels. onCreate binds the views and the pager adapter,
 * installs the page listener, makes each tab label clickable, and then requests the totals.
 * Swiping moves the indicator through its left margin in onPageScrolled, and selectOrder recolors
 * the labels and underline views and scrolls the chosen label toward the center. The POST asks for
 * the first page of paid records; the reply's pay and unPay totals become the two label texts, and
 * the raw reply is cached in shared preferences under "result".
 */
package com.renrenex.supplierflowers.farmer.activity.mycount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.Bean.mycount.MyCountBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.farmer.adapter.mycount.MyCountPagerAdapter;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.FormatUtils;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.renrenex.supplierflowers.view.LazyViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.x;

//我的账本
public class MyCountActivity extends BaseActivity{
    private LinearLayout mBack;
    private TextView mTitle;
    /**
     * Indicator view under the labels. Its position is moved by changing the left margin held in
     * mIndicateParams.
     */
    private TextView mIndiVate;

    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mOrderLinearLayout;
    private TextView mTitle1;
    private TextView mTitle2;
    private View mView1;
    private View mView2;
    private Context mContext = this;

    /**
     * Static, so the last parsed reply is held by the class and shared across every instance of
     * this activity.
     */
    private static MyCountBean mMyCountBean;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private LazyViewPager mViewPager;
    /**
     * The live layout params of the indicator. Its width is the step for one tab: on page n the
     * indicator's left margin is n times this width.
     */
    private LinearLayout.LayoutParams mIndicateParams;
    // 标签的索引值定义
    public static final int PAGE1 = 0;
    public static final int PAGE2 = 1;
    private LoadingDialog mLoadingDialog;
    private TelephonyManager mTelephonyManager;
    private String deviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycount);
        initFindView();//初始化页面
        setOnPageChangeListener();//滚动监听
        setMessageClick();//标签点击
        getDate();//获取数据
    }

    private void initFindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mTitle1 = (TextView) findViewById(R.id.tv_title1);
        mTitle2 = (TextView) findViewById(R.id.tv_title2);
        mView1=findViewById(R.id.view1);
        mView2=findViewById(R.id.view2);
        mHorizontalScrollView=(HorizontalScrollView)findViewById(R.id.order_hScrollViewId);
        mOrderLinearLayout=(LinearLayout)findViewById(R.id.order_ll);
        mIndiVate=(TextView)findViewById(R.id.order_indicate);
        mIndicateParams=(LinearLayout.LayoutParams) mIndiVate.getLayoutParams();
        mViewPager=(LazyViewPager)findViewById(R.id.order_viewPager);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mFragmentPagerAdapter=new MyCountPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mViewPager.setCurrentItem(PAGE1);//进入设置页面默认
        mTitle.setText("我的账本");
        mLoadingDialog=new LoadingDialog(this);
        mLoadingDialog.show();
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId=mTelephonyManager.getDeviceId();
        AntLog.e("deviceId",deviceId);
    }

    private void setOnPageChangeListener(){
        mViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
                // A zero-duration translation is built from the current page's offset to the
                // scrolled offset, then cleared once the margin is set, so the visible result
                // comes from the margin change below.
                TranslateAnimation animation = new TranslateAnimation(
                        mIndicateParams.width * position, mIndicateParams.width * (position+positionOffset), 0, 0);

                animation.setDuration(0);
                mIndiVate.setAnimation(animation);
                // With a width of 200, position 0 and offset 0.5, the margin becomes 100. A
                // fractional product is truncated by the int cast, so an offset of 0.333 gives 66.
                if(positionOffset==0){
                    mIndicateParams.setMargins(mIndicateParams.width* position, 0, 0, 0);
                }else{
                    mIndicateParams.setMargins((int) (mIndicateParams.width* (position+positionOffset)), 0, 0, 0);
                }
                mIndiVate.setLayoutParams(mIndicateParams);
                mIndiVate.clearAnimation();
            }
            public void onPageSelected(int position) {
                selectOrder(position);
            }
        });
    }
    private void setMessageClick() {
        // Each child is cast to TextView and tagged with its index. On a click the tag is read
        // back as the pager page, so the child order must follow the page order.
        for(int i=0; i<mOrderLinearLayout.getChildCount();i++){
            TextView tv = (TextView)mOrderLinearLayout.getChildAt(i);
            tv.setTag(i);
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    mViewPager.setCurrentItem(index);
                    // Here only the underline views are recolored; the label text colors change in
                    // selectOrder.
                    if(finalI==PAGE1){
                        mView1.setBackgroundResource(R.color.maincolor);
                        mView2.setBackgroundResource(R.color.gray);
                    }else  if(finalI==PAGE2){
                        mView2.setBackgroundResource(R.color.maincolor);
                        mView1.setBackgroundResource(R.color.gray);
                    }
                }
            });
        }
    }

    /**
     * position must be a valid child index, because selext_Tv is used after the loop and is set
     * only when some child matches position. Every label is first reset to black, and then only
     * the matching one is recolored.
     */
    private void selectOrder(int position) {
        TextView selext_Tv = null;
        for(int i=0;i<mOrderLinearLayout.getChildCount();i++){
            TextView tv=(TextView) mOrderLinearLayout.getChildAt(i);
            tv.setTextColor(getResources().getColor(R.color.black));
            if(i==position){
                selext_Tv = tv;
                selext_Tv.setTextColor(getResources().getColor(R.color.maincolor));
                if(i==PAGE1){
                    mView1.setBackgroundResource(R.color.maincolor);
                    mView2.setBackgroundResource(R.color.gray);
                }else  if(i==PAGE2){
                    mView2.setBackgroundResource(R.color.maincolor);
                    mView1.setBackgroundResource(R.color.gray);
                }
            }
        }
        int left = selext_Tv.getLeft();
        int right = selext_Tv.getRight();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // This centers the label on screen: target x = left − screenWidth/2 + labelWidth/2. With
        // left 400, right 600 and a screen of 1080, that is 400 − 540 + 100 = −40, and a negative
        // target leaves the scroll view at its start.
        mHorizontalScrollView.smoothScrollTo((left-screenWidth/2)+(right-left)/2, 0);

    }
    private void getDate() {
        if (MyHttpUtils.isConnnected(this)) {
//            我的账本
            RequestParams requestParams =new RequestParams(Constants.BaseUrl+"/supply/ef/fi/fa/offerAccountDates.do");
            AntLog.e("mycount_url",Constants.BaseUrl+"/fi/fa/offerAccountDates.do");
            String Cookie = MySharedPreferences.getString(MyApplication.getContext(), "Cookie", null);
            //手动设置cookie
            requestParams.addHeader("Cookie", "JSESSIONID="+Cookie);
            requestParams.setUseCookie(true);
            // Page 1 with a page size of 20, filtered by the paid payment-state string; only the
            // totals from the reply are used on this screen.
            requestParams.addBodyParameter("pageNumber",String.valueOf(1));
            requestParams.addBodyParameter("pageSize","20");
            requestParams.addBodyParameter("payState","已付款");
            // Unlike the other requests, this one takes the device ID from the "deviceId"
            // preference, not from the field read in initFindView, and adds no device headers when
            // that preference is empty.
            if(!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))){
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener(){
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("mycount",result);
                    mLoadingDialog.close();
                    String getCode=JudgeLogin.isData(result,MyCountActivity.this);
                    if(getCode.equals("ok")){
                        //缓存返回数据
                        MySharedPreferences.putString(mContext, "result", result);
                        Gson gson=GsonBuildTool.newGsonBuilder().create();
                        Type type=new TypeToken<MyCountBean>(){}.getType();
                        mMyCountBean=(MyCountBean) gson.fromJson(result,type);
                        if(mMyCountBean.getData()!=null){
                            if (!TextUtils.isEmpty(""+mMyCountBean.getData().getPay())) {
                                // A total of zero is shown as the literal 0.00; any other total is
                                // formatted by FormatUtils.formatTosepara.
                                if(mMyCountBean.getData().getPay()==0){
                                    mTitle1.setText("已结款"+"\n"+"￥"+ "0.00");
                                }else{
                                    mTitle1.setText("已结款"+"\n"+"￥"+ FormatUtils.formatTosepara(mMyCountBean.getData().getPay()));
                                }
                            }else{
                                mTitle1.setText("已结款"+"\n"+"￥"+ "0.00");
                            }
                            if (!TextUtils.isEmpty(""+mMyCountBean.getData().getUnPay())) {
                                if(mMyCountBean.getData().getUnPay()==0){
                                    mTitle2.setText("未结款"+"\n"+"￥"+ "0.00");
                                }else{
                                    mTitle2.setText("未结款"+"\n"+"￥"+ FormatUtils.formatTosepara(mMyCountBean.getData().getUnPay()));
                                }
                            }else{
                                mTitle2.setText("未结款"+"\n"+"￥"+ "0.00");
                            }
                        }else{
                            // A reply with no data block shows 0.00 on both labels, as does the
                            // branch for a code that is neither "ok" nor "login".
                            mTitle1.setText("已结款"+"\n"+"￥"+ "0.00");
                            mTitle2.setText("未结款"+"\n"+"￥"+ "0.00");
                        }
                    }else if(getCode.equals("login")){
                        Intent intent1= new Intent();
                        intent1.setAction("exit_app");
                        sendBroadcast(intent1);
                        Intent intent=new Intent(MyCountActivity.this, LoginPasswordActivity.class);
                        startActivity(intent);
                    }else{
                        mTitle1.setText("已结款"+"\n"+"￥"+ "0.00");
                        mTitle2.setText("未结款"+"\n"+"￥"+ "0.00");
                    }
                }
            });
        } else {
            mLoadingDialog.close();
        }
    }
}
