/*
 * Receives JPush broadcasts and branches on the intent action string. A registration broadcast
 * starts an asynchronous re-login that posts the stored username, password and new registration id
 * to the server. Custom messages and arriving notifications are only logged. Opening a
 * notification parses its extra JSON and starts an activity chosen by the type label. The login
 * callback stores the JSESSIONID cookie and, when the response code is "0000", writes the
 * credentials back into shared preferences.
 */
package com.renrenex.supplierflowers.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.farmer.Bean.base.LoginBean2;
import com.renrenex.supplierflowers.farmer.activity.mine.GradleDetialActivity;
import com.renrenex.supplierflowers.farmer.activity.mycount.MyCountActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.supplier.activity.SupplierMainActivity;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.HttpCookie;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * 自定义接收器
 */
public class ShowNotificationReceiver extends BroadcastReceiver {
	private static final String TAG = "RepeatReceiver";
	private NotificationManager nm;
	private FragmentManager fmanager;
	private FragmentTransaction ftransaction;
	/**
	 * Holds the most recent extra JSON string; the registration branch and receivingNotification
	 * overwrite it on each broadcast.
	 */
	String extras;
	/**
	 * Value of the last JSESSIONID cookie found after a login response; it is also saved under the
	 * "Cookie" preference key.
	 */
	private String myCookie;
	/**
	 * Parsed body of the latest login response, replaced on every successful HTTP callback.
	 */
	private LoginBean2 mLoginBean2;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "ShowNotificationReceiver onReceive");
		// The notification manager is cached on this receiver instance and looked up only while it
		// is still null.
		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			AntLog.e(TAG, "JPush用户注册成功");

			String regId = bundle
					.getString("cn.jpush.android.REGISTRATION_ID");
			AntLog.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
			AntLog.d(TAG, " title : " + title);
			String message = bundle.getString("cn.jpush.android.ALERT");
			AntLog.d(TAG, "message : " + message);
			// Writes the field rather than a local, so the registration extras stay on the
			// instance after this call.
			extras = bundle.getString("cn.jpush.android.EXTRA");
			AntLog.d(TAG, "extras : " + extras);
			// Each credential stays null unless a non-empty value is stored; a stored "" counts as
			// empty, so it is passed on as null.
			String username = null;
			String password = null;
			if (!TextUtils.isEmpty(MySharedPreferences.getString(context,
					"username", null))) {
				username = MySharedPreferences.getString(context,
						"username", null);
			}
			if (!TextUtils.isEmpty(MySharedPreferences.getString(context,
					"password", null))) {
				password = MySharedPreferences.getString(context,
						"password", null);
			}
			// The registration id reaches the server only through this login, so a new id is sent
			// along with the credentials already stored.
			initLogin(context, username, password, regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent
				.getAction())) {
			AntLog.e(TAG, "接受到推送下来的自定义消息");
			AntLog.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString("cn.jpush.android.MESSAGE"));
			processCustomMessage(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent
				.getAction())) {
			int notifactionId = bundle
					.getInt("cn.jpush.android.NOTIFICATION_ID");
			AntLog.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: "
					+ notifactionId);
			receivingNotification(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent
				.getAction())) {

			String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
			AntLog.d(TAG, " title : " + title);
			String message = bundle.getString("cn.jpush.android.ALERT");
			AntLog.d(TAG, "message : " + message);
			// This local shadows the extras field, so opening a notification leaves the field
			// unchanged.
			String extras = bundle.getString("cn.jpush.android.EXTRA");
			AntLog.d(TAG, "extras : " + extras);

			AntLog.e(TAG, "用户点击打开了通知");
			openNotification(context, bundle);
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent
				.getAction())) {
			AntLog.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent
				.getAction())) {
			boolean connected = intent.getBooleanExtra(
					"cn.jpush.android.CONNECTION_CHANGE", false);
		} else {
			// Any action not matched above is only logged.
			AntLog.e(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Reads the custom message text and its extras and only logs them; it starts no activity.
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		String recevier_message = bundle
				.getString("cn.jpush.android.MESSAGE");
		String recevier_extras = bundle.getString("cn.jpush.android.EXTRA");
		AntLog.e("recevier_message", recevier_message);
		AntLog.e("recevier_extras", recevier_extras);
	}

	/**
	 * Logs the title, alert and extras of an arriving notification and keeps the extras in the
	 * field; it shows nothing itself.
	 */
	private void receivingNotification(Context context, Bundle bundle) {
		String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
		AntLog.d(TAG, " title : " + title);
		String message = bundle.getString("cn.jpush.android.ALERT");
		AntLog.d(TAG, "message : " + message);
		extras = bundle.getString("cn.jpush.android.EXTRA");
		AntLog.d(TAG, "extras : " + extras);
	}

	/**
	 * The extras must be a JSON object with a type field. An exact match on one of five labels
	 * picks the target screen; any other label leaves intent null, so nothing starts.
	 */
	private void openNotification(Context context, Bundle bundle) {
		String json = bundle.getString("cn.jpush.android.EXTRA");
		AntLog.e(TAG, "json==" + json);
		if (!TextUtils.isEmpty(json)) {
			Gson gson = GsonBuildTool.newGsonBuilder().create();
			Type type = new TypeToken<JpushBean>() {}.getType();
			JpushBean jb = gson.fromJson(json, type);
			
			
			if (!TextUtils.isEmpty(jb.getType())) {
				Intent intent = null;
				if (jb.getType().equals("产能积分")) {
					intent = new Intent(context, GradleDetialActivity.class);
					// The context comes from a broadcast receiver, not an activity, so starting an
					// activity from it needs FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
				} else if (jb.getType().equals("供货账单")) {
					intent = new Intent(context, MyCountActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}else if (jb.getType().equals("订单支付")) {
					intent = new Intent(context, SupplierMainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}else if (jb.getType().equals("取消订单")) {
					// "取消订单" and "订单售后" open the same main screen as "订单支付" but add an "order"
					// extra of "cancel" or "after", which that screen can use to choose a tab.
					intent = new Intent(context, SupplierMainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("order", "cancel");
				}else if (jb.getType().equals("订单售后")) {
					intent = new Intent(context, SupplierMainActivity.class);
					intent.putExtra("order", "after");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				if (intent != null) {
					context.startActivity(intent);
				}
				
			}
		}
		
		// Parses the extras a second time with org.json; any exception, including from empty or
		// malformed JSON, is caught and ends the method.
		try {
			JSONObject extrasJson = new JSONObject(json);
			String myValue = extrasJson.optString("myKey");
			
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * 登录
	 */
	private void initLogin(final Context context, final String username, final String password, String registrationId)  {
		// Without a network connection the login is skipped entirely and is not retried later.
		if (MyHttpUtils.isConnnected(context)) {
			
				RequestParams params = new RequestParams(Constants.BaseUrl
						+ "/supply/ef/appLogin.do");
				AntLog.e("login_url", Constants.BaseUrl
						+ "/appLogin.do");
				// Custom request headers are added only when a deviceId has been stored.
				if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
					SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params,
							MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
				}
				params.addBodyParameter("username", username);
				params.addBodyParameter("password", password);
				params.addBodyParameter("registerId", registrationId);
				AntLog.e("registration", registrationId);
				// The post runs asynchronously, so onReceive returns before this callback runs.
				x.http().post(params, new HttpCommonCallbackLitener() {

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						AntLog.e("login", result);

						// Scans every cookie held in the xUtils cookie store; if more than one is
						// named JSESSIONID, the last one in the list is kept.
						DbCookieStore INSTANCE = DbCookieStore.INSTANCE;
						List<HttpCookie> cookies = INSTANCE.getCookies();
						for (HttpCookie cookie : cookies) {
							String name = cookie.getName();
							String cookieValue = cookie.getValue();
							if ("JSESSIONID".equals(name)) {
								myCookie = cookieValue;
								MySharedPreferences.putString(context, "Cookie", myCookie);
							}
						}
						Gson gson = GsonBuildTool.newGsonBuilder().create();
						Type type = new TypeToken<LoginBean2>() {
						}.getType();
						mLoginBean2 = gson.fromJson(result, type);
						// Credentials are saved only for the success code "0000"; any other code
						// leaves the stored values as they were.
						if (mLoginBean2.getCode().equals("0000")) {
							MySharedPreferences.putString(context, "username", username);
							MySharedPreferences.putString(context,"password",password);

						}
					}

				});
		}

	}

}
