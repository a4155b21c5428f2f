/*
 * Reads the "code" and "msg" fields of a server JSON reply and turns them into a boolean success
 * result plus side effects on the calling Activity. Only "0000" counts as success. The other codes
 * variously show msg as a toast, or send the user to the login, real-name check or auth-pending
 * screen and finish the current Activity. The four entry points differ in which codes they react
 * to and in whether they show toasts or log the raw reply. Each stores the incoming text in one
 * static field before parsing it, so concurrent calls overwrite each other's copy.
 */
package com.renrenex.supplierflowers.url;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.mine.activity.FinishAuthActivity;
import com.renrenex.supplierflowers.mine.activity.RealCheckActivity;
import com.renrenex.supplierflowers.tools.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IsSuccess {
    /**
     * Holds the most recent reply passed to any method; each method parses this field rather than
     * its own parameter.
     */
    private static String json;

    /**
     * 是个 需要弹出 提示框 显示错误信息 的方法
     *
     * @param mjson 要解析的Json
     * @param act   需要提示的页面 的 Activity
     * @return 是否成功
     */
    public static boolean isSuccess(String mjson,Activity act) {
        json = mjson;
        boolean isSuccess = false;
        // Starts as "0001", so an unparseable reply, or one with no "code" key, is handled as a
        // failure and gets the fallback toast.
        String code = "0001";
        String msg = null;
        if (json != null) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                // code is assigned before msg is read, so a reply like {"code":"0001"} keeps its
                // code while msg stays null, and the toast falls back to the fixed network-failure
                // text.
                code = jsonObject.getString("code");
                msg = jsonObject.getString("msg");
                LogUtil.show(" ---------- 接口返回  msg = " + msg + " code = " + code);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Any code not matched below, such as "9999", returns false with no toast and no
            // navigation.
            if (code.equals("0000")) {// 获取成功
                isSuccess = true;
            } else if (code.equals("0001")) {// 获取失败
                if (msg != null)
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(act, "网络连接失败", Toast.LENGTH_SHORT).show();

            } else if (code.equals("0002")) {// 没有更多数据
                if (msg != null)
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(act, "网络连接失败", Toast.LENGTH_SHORT).show();

            } else if (code.equals("0003")) {// 未登录
                // The login screen is started before finish(), so the user lands on login rather
                // than on the previous screen; the method still returns false.
                Intent intent = new Intent(act, LoginPasswordActivity.class);//跳转登录界面
                act.startActivity(intent);
                act.finish();
            } else if (code.equals("0004")) {//未实名认证
                Intent intent = new Intent(act, RealCheckActivity.class);//跳转实名认证界面
                act.startActivity(intent);
                act.finish();
                if (msg != null)
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            } else if (code.equals("0005")) {//认证中
                // Only this overload handles "0005": the pending-auth screen gets RESULT "ING" and
                // msg as HINT, and HINT may be null.
                Intent intent = new Intent(act, FinishAuthActivity.class);
                intent.putExtra("RESULT", "ING");
                intent.putExtra("HINT", msg);
                act.startActivity(intent);
                act.finish();
            } else if (code.equals("UP01")) {//更新账号状态
                if (msg != null)
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(act, "网络连接失败", Toast.LENGTH_SHORT).show();
            } else if (code.equals("UE01")) {//用户不存在
                if (msg != null)
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(act, "网络连接失败", Toast.LENGTH_SHORT).show();
            } else if (code.equals("3000")) {//版本更新
                if (msg != null)
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(act, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

        } else {
            // A null reply shows the fallback text, and the method returns false.
            Toast.makeText(act, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
        return isSuccess;
    }

    /**
     * 不弹出 提示框 的方法，只处理登录和实名认证跳转
     *
     * @param mjson 要解析的Json
     * @param act   需要提示的页面 的 Activity
     * @return 是否成功
     */
    public static boolean isSuccessNotMessage(String mjson,Activity act) {
        // Same parsing and the same "0003" and "0004" navigation as the toast version, but it
        // never shows a toast, not even for a null reply, and it ignores "0005" and "3000".
        json = mjson;
        boolean isSuccess = false;
        String code = "0001";
        String msg = null;
        if (json != null) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.getString("code");
                msg = jsonObject.getString("msg");
                LogUtil.show(" ---------- 接口返回  msg = " + msg + " code = " + code);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (code.equals("0000")) {// 获取成功
                isSuccess = true;
            } else if (code.equals("0001") || code.equals("0002")) {// 获取失败
            } else if (code.equals("0003")) {// 未登录
                Intent intent = new Intent(act, LoginPasswordActivity.class);//跳转登录界面
                act.startActivity(intent);
                act.finish();
            } else if (code.equals("0004")) {//未实名认证
                Intent intent = new Intent(act, RealCheckActivity.class);//跳转实名认证界面
                act.startActivity(intent);
                act.finish();
            } else if (code.equals("UP01")) {//更新账号状态
            } else if (code.equals("UE01")) {//用户不存在
            }

        }
        return isSuccess;
    }


    /**
     * 不需要弹出 提示框 显示错误信息 方法
     *
     * @param mjson 要解析的Json
     * @return 是否成功
     */
    public static boolean isSuccess(String mjson) {
        // Needs no Activity and only decides success, so every code other than "0000", and any
        // null or malformed reply, returns false with no effect beyond logging.
        boolean isSuccess = false;
        json = mjson;
        String code = "0001";
        String msg;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.getString("code");
                msg = jsonObject.getString("msg");
                LogUtil.show("msg-->"+msg+" --> "+code);
                LogUtil.show(" ---------- 接口返回  msg = " + msg + " code = " + code);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (code.equals("0000")) {// 获取成功
                isSuccess = true;
            } else if (code.equals("0001")) {// 获取失败
            } else if (code.equals("0002")) {// 没有更多数据
            } else if (code.equals("0003")) {// 未登录
            } else if (code.equals("UP01")) {//更新账号状态
            } else if (code.equals("UE01")) {//用户不存在
            } else if (code.equals("3000")) {//版本更新
            }

        }
        return isSuccess;
    }


    /**
     * 是个 需要弹出 提示框 显示错误信息 的方法
     *
     * @param showName 日志标签
     * @param mjson 要解析的Json
     * @param act   需要提示的页面 的 Activity
     * @return 是否成功
     */
    public static boolean isSuccess(String showName, String mjson,Activity act) {
        json = mjson;
        boolean isSuccess = false;
        String code = "0001";
        String msg = null;
        // Logs the raw reply under the caller's tag before parsing, even when it is null.
        LogUtil.show(showName,"返回的数据为："+mjson);
        if (json != null) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.getString("code");
                msg = jsonObject.getString("msg");
                LogUtil.show(" ---------- 接口返回  msg = " + msg + " code = " + code);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (code.equals("0000")) {// 获取成功
                isSuccess = true;
            } else if (code.equals("0001")) {// 获取失败
                if (msg != null)
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(act, "网络连接失败", Toast.LENGTH_SHORT).show();

            } else if (code.equals("0002")) {// 没有更多数据
                if (msg != null)
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(act, "网络连接失败", Toast.LENGTH_SHORT).show();
            } else if (code.equals("0003")) {// 未登录
                Intent intent = new Intent(act, LoginPasswordActivity.class);//跳转登录界面
                act.startActivity(intent);
                act.finish();
            } else if (code.equals("0004")) {//未实名认证
                // Unlike the two-argument toast version, "0004" here navigates without a toast,
                // and "0005" and "3000" fall through and return false silently.
                Intent intent = new Intent(act, RealCheckActivity.class);//跳转实名认证界面
                act.startActivity(intent);
                act.finish();
            } else if (code.equals("UP01")) {//更新账号状态
                if (msg != null)
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(act, "网络连接失败", Toast.LENGTH_SHORT).show();
            } else if (code.equals("UE01")) {//用户不存在
                if (msg != null)
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(act, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(act, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
        return isSuccess;
    }

}
