/*
 * Shows the signed-in supplier's profile page. On creation it binds the views, shows a loading
 * dialog, fills in the app version and posts a request for the supplier's details using the stored
 * session cookie. A successful response fills the name, identifier and points, loads a QR code
 * image from an address built from the phone value, sets the message indicator, and keeps the
 * phone value for later navigation. Row taps open detail screens or in-app web pages, and the exit
 * button asks for confirmation before posting a logout request. After a successful logout, or when
 * the info response says the session is no longer valid, an "exit_app" broadcast is sent and the
 * password login screen is started.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.Imagedialog;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.Bean.base.InfoBaseBean;
import com.renrenex.supplierflowers.farmer.Bean.mime.PersonCenterBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.farmer.activity.h5.Html5Activity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.mine.activity.FinanceInfoActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.tools.SharedPrefHelper;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PersonCenterActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mCode;
	private TextView mUserName, mUserID, mCurrentGrade, mCurrentVersion;
	private Button mExit;
	private ImageView mInfo;
	/**
	 * Built only inside a successful getData response, so it stays null until then, and tapping
	 * the code image before that passes null to the image dialog.
	 */
	private String codeUrl;
	private TelephonyManager mTelephonyManager;
	/**
	 * Read from the TelephonyManager in initFindView and used for the info request headers; logout
	 * instead uses the device id stored in shared preferences.
	 */
	private String deviceId;
	private LoadingDialog mLoadingDialog;
	/**
	 * Set as getPhone() + "" so it is always a string, whatever type getPhone returns; it is null
	 * before the first successful response and is handed to GradleDetialActivity as the "mUserid"
	 * extra.
	 */
	private String mUserid;

	private RelativeLayout mRlGradeDetail;
	private RelativeLayout mRlMyMessage;
	private RelativeLayout mRlQualityStandard;
	private RelativeLayout mRlUserInfo;
	private RelativeLayout mRlFinanceInfo;
	private RelativeLayout mRlFixPass;
	private RelativeLayout mRlH5;
	private RelativeLayout mRlHelp;
	private LinearLayout mLlBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_center);
		// 初始化界面
		initFindView();
		getVersionName();
		// 请求界面数据
		getData();
	}

	/**
	 * Parsed body of the latest info response; it is replaced on every success callback.
	 */
	private PersonCenterBean mPersonCenterBean;

	/**
	 * 请求界面数据
	 */
	private void getData() {
		// Without a connection the request is skipped and the dialog closed, so the page keeps its
		// layout defaults and no message is shown.
		if (!MyHttpUtils.isConnnected(this)) {
			mLoadingDialog.close();
			return;
		}
		RequestParams requestParams = new RequestParams(Constants.BaseUrl
				+ "/supply/ef/getSupplierInfo.do");
		AntLog.e("person_center_url", Constants.BaseUrl + "/getSupplierInfo.do");

		// The session id saved under "Cookie" is sent as a JSESSIONID cookie header so the server
		// ties this request to the logged-in session.
		String cookie = MySharedPreferences.getString(this, "Cookie", null);
		requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
		requestParams.setUseCookie(true);
		SetRequestHeader.setRequestParamsHeaders(
				MyApplication.getContext(), requestParams, deviceId);

		x.http().post(requestParams, new HttpCommonCallbackLitener() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// This closes the dialog that initFindView shows. It is also closed when there is
				// no connection or the request fails.
				mLoadingDialog.close();
				AntLog.e("person_center", result);
				Gson gson = GsonBuildTool
						.newGsonBuilder()
						.create();
				Type type = new TypeToken<PersonCenterBean>() {
				}.getType();
				mPersonCenterBean = gson.fromJson(result, type);
				// JudgeLogin.isData reduces the raw response to a status string: "ok" fills the
				// page, "login" sends the user to the login screen, and any other value is shown
				// as a toast, after also redirecting to login when the text contains 登录.
				String getCode = JudgeLogin.isData(result, PersonCenterActivity.this);
				if (getCode.equals("ok")) {
					if (!TextUtils.isEmpty(mPersonCenterBean.getData()
							.getSupplier().getName())) {
						mUserName.setText(mPersonCenterBean.getData()
								.getSupplier().getName());
					}
					mUserID.setText("标识符：" + mPersonCenterBean.getData().getSupplier().getPhone());

					mUserid = mPersonCenterBean.getData().getSupplier().getPhone() + "";

					mCurrentGrade.setText("当前积分：" + mPersonCenterBean.getData().getSupplier().getToCount());

					// The QR address appends "EF" and the phone value to the registration QR
					// endpoint, so a phone value of 123 gives param=EF123; x.image() then loads
					// that image into mCode in the background.
					codeUrl = Constants.BaseUrl
							+ "/supply/ef/getRegQR.do?param=EF"
							+ mPersonCenterBean.getData().getSupplier()
							.getPhone();
					AntLog.e("codeUrl", codeUrl);
					x.image().bind(mCode, codeUrl);

					// The indicator icon is visible when isMyMessage() is false and gone when it
					// is true.
					if (!TextUtils.isEmpty(""
							+ mPersonCenterBean.getData().isMyMessage())) {
						if (!mPersonCenterBean.getData().isMyMessage()) {
							mInfo.setVisibility(View.VISIBLE);
						} else {
							mInfo.setVisibility(View.GONE);
						}
					} else {
						mInfo.setVisibility(View.GONE);
					}

				} else if (getCode.equals("login")) {
					Intent intent = new Intent();
					//抛广播结束掉所有页面，回到登录页面
					intent.setAction("exit_app");
					// This branch starts the login screen without calling finish() on this
					// activity, unlike the successful logout path.
					sendBroadcast(intent);
					Intent intent2 = new Intent(PersonCenterActivity.this,
							LoginPasswordActivity.class);
					startActivity(intent2);
				} else {
					if (getCode.contains("登录")) {
						Intent intent = new Intent();
						//抛广播结束掉所有页面，回到登录页面
						intent.setAction("exit_app");
						sendBroadcast(intent);
						Intent intent2 = new Intent(PersonCenterActivity.this,
								LoginPasswordActivity.class);
						startActivity(intent2);
					}
					Toast.makeText(PersonCenterActivity.this, getCode,
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				mLoadingDialog.close();
			}
		});
	}

	/**
	 * 初始化布局视图
	 */
	private void initFindView() {
		mLlBack = (LinearLayout) findViewById(R.id.tool_back);
		mUserName = (TextView) findViewById(R.id.tv_username);
		mUserID = (TextView) findViewById(R.id.tv_userid);
		mCurrentGrade = (TextView) findViewById(R.id.tv_current_grade);
		mCurrentVersion = (TextView) findViewById(R.id.tv_version);
		mCode = (ImageView) findViewById(R.id.code_img);
		mInfo = (ImageView) findViewById(R.id.iv_info);

		mRlGradeDetail = (RelativeLayout) findViewById(R.id.rl_grade_detail);
		mRlMyMessage = (RelativeLayout) findViewById(R.id.rl_my_mes);
		mRlQualityStandard = (RelativeLayout) findViewById(R.id.rl_quality_standard);
		mRlUserInfo = (RelativeLayout) findViewById(R.id.rl_supplier_info);
		mRlFinanceInfo = (RelativeLayout) findViewById(R.id.rl_finance_info);
		mRlFixPass = (RelativeLayout) findViewById(R.id.rl_fix_pass);
		mRlH5 = (RelativeLayout) findViewById(R.id.rl_h5);
		mRlHelp = (RelativeLayout) findViewById(R.id.rl_help_center);

		mExit = (Button) findViewById(R.id.btn_exit);

		mLlBack.setOnClickListener(this);
		mRlGradeDetail.setOnClickListener(this);
		mRlMyMessage.setOnClickListener(this);
		mRlQualityStandard.setOnClickListener(this);
		mRlUserInfo.setOnClickListener(this);
		mRlFinanceInfo.setOnClickListener(this);
		mRlFixPass.setOnClickListener(this);
		mRlH5.setOnClickListener(this);
		mRlHelp.setOnClickListener(this);
		mExit.setOnClickListener(this);
		mCode.setOnClickListener(this);


		// 加载数据
		mLoadingDialog = new LoadingDialog(this);
		// This dialog stays open until getData gets a successful response or finds no connection.
		mLoadingDialog.show();
		// 获取系统服务
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Read after the loading dialog is shown and logged under the "deviceId" tag; getData
		// sends this value with its request headers.
		deviceId = mTelephonyManager.getDeviceId();
		AntLog.e("deviceId", deviceId);
	}

	/**
	 * 获取版本名称
	 */
	private void getVersionName() {
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			// Flags of 0 ask for basic package info, which includes versionName, so a version of
			// "1.2" is shown as "v.1.2"; any exception leaves the text at its layout value.
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			String versionName = pi.versionName;
			mCurrentVersion.setText("v." + versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Each case matches a view that initFindView gave this listener; an id with no case does
		// nothing.
		switch (v.getId()) {
			case R.id.code_img:
				Imagedialog imagedialog = new Imagedialog(this, codeUrl);
				imagedialog.show();
				break;
			case R.id.rl_grade_detail:
				// If tapped before the data loads, the extra carries null.
				Intent mIntent = new Intent(this, GradleDetialActivity.class);
				mIntent.putExtra("mUserid", mUserid);
				startActivity(mIntent);
				break;
			case R.id.rl_my_mes:
				Intent mMessageIntent = new Intent(this, MyMessageActivity.class);
				startActivity(mMessageIntent);
				break;
			case R.id.rl_quality_standard:
				// The three web rows all open Html5Activity and differ only in the "url" and
				// "title" extras they pass.
				Intent mQualityIntent = new Intent(this, Html5Activity.class);
				mQualityIntent.putExtra("url", "http://www.flower-supply.example/renrenex/originSupplier/quality_standard.html");
				mQualityIntent.putExtra("title", "质量标准");
				startActivity(mQualityIntent);
				break;
			case R.id.rl_supplier_info:
				Intent mInfoIntent = new Intent(this, MyInfoActivity.class);
				startActivity(mInfoIntent);
				break;
			case R.id.rl_finance_info:
				Intent mFinanceIntent = new Intent(this, FinanceInfoActivity.class);
				startActivity(mFinanceIntent);
				break;
			case R.id.rl_fix_pass:
				Intent mPassIntent = new Intent(this, FixPasswordActivity.class);
				startActivity(mPassIntent);
				break;
			case R.id.rl_h5:
				Intent mH5Intent = new Intent(this, Html5Activity.class);
				mH5Intent.putExtra("url","http://www.flower-supply.example/renrenex/login_renrenex.html");
				mH5Intent.putExtra("title","抢单");
				startActivity(mH5Intent);
				break;
			case R.id.rl_help_center:
				Intent mHelpIntent = new Intent(this, Html5Activity.class);
				mHelpIntent.putExtra("url","http://www.flower-supply.example/renrenex/originSupplier/help_center.html");
				mHelpIntent.putExtra("title","帮助中心");
				startActivity(mHelpIntent);
				break;
			case R.id.btn_exit:
				exitLogin();
				break;
			case R.id.tool_back:
				finish();
				break;
		}
	}

	/**
	 * 退出帐户登录
	 */

	private void exitLogin() {
		// Only the positive button calls logout; the negative listener is empty, so choosing it
		// just closes the dialog.
		new AlertDialog.Builder(this).setTitle("是否退出？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 一键退出登录
						logout();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();

	}

	/**
	 * 请求网络退出登录接口
	 */
	private void logout() {
		// Offline, logout returns silently, leaving the stored session and this page unchanged.
		if (!MyHttpUtils.isConnnected(this)) {
			return;
		}
		RequestParams requestParams = new RequestParams(Constants.BaseUrl
				+ "/supply/ef/floristLogout.do");
		AntLog.e("exit_login_url", Constants.BaseUrl + "/floristLogout.do");

		String cookie = MySharedPreferences.getString(this, "Cookie", null);
		requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
		requestParams.setUseCookie(true);
		// Device headers are added only when a non-empty device id is stored in preferences, so a
		// missing stored id sends the request with just the cookie.
		if (!TextUtils.isEmpty(MySharedPreferences.getString(
				MyApplication.getContext(), "deviceId", null))) {
			SetRequestHeader.setRequestParamsHeaders(
					MyApplication.getContext(),
					requestParams,
					MySharedPreferences.getString(MyApplication.getContext(),
							"deviceId", null));
		}
		x.http().post(requestParams, new HttpCommonCallbackLitener() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				AntLog.e("exit_login", result);
				Gson gson = GsonBuildTool
						.newGsonBuilder()
						.create();
				Type type = new TypeToken<InfoBaseBean>() {
				}.getType();
				InfoBaseBean mBaseBean = gson
						.fromJson(result, type);
				// "0000" is the success code; otherwise the server's msg is shown, or a generic
				// retry message when msg is empty, and the user stays logged in.
				if (mBaseBean.getCode().equals("0000")) {
					Toast.makeText(PersonCenterActivity.this, "退出登录",
							Toast.LENGTH_SHORT).show();
					// The stored session and the saved login are cleared before redirecting, so
					// later requests send no old session id and the next start opens the login.
					MySharedPreferences.putString(PersonCenterActivity.this,
							"Cookie", null);
					// Marking the login as failed and clearing the user type stops the saved login
					// state from counting as a valid session.
					SharedPrefHelper.getInstance().setLoginSuccess(false);
					SharedPrefHelper.getInstance().setLoginUserType("");
					Intent intent = new Intent();
					//抛广播结束掉所有页面，回到登录页面
					intent.setAction("exit_app");
					sendBroadcast(intent);
					Intent intent2 = new Intent(PersonCenterActivity.this,
							LoginPasswordActivity.class);
					// finish() follows so that backing out of the login screen does not return to
					// this profile page.
					startActivity(intent2);
					// 关闭当前活动
					finish();
				} else if (!TextUtils.isEmpty(mBaseBean.getMsg())) {
					Toast.makeText(PersonCenterActivity.this,
							mBaseBean.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PersonCenterActivity.this,
							"退出失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
