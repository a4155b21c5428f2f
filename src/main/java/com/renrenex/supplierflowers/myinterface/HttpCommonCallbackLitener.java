package com.renrenex.supplierflowers.myinterface;

import com.renrenex.supplierflowers.tools.LogUtil;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * The xUtils callback every request of the app passes to x.http(). The screens override the steps
 * they need and call super first. The result is always the response text: xUtils reads the result
 * type from the CommonCallback&lt;String&gt; this class implements, so subclasses written with or
 * without a type argument get a String.
 */
public class HttpCommonCallbackLitener<ResultType> implements Callback.CommonCallback<String> {

    @Override
    public void onSuccess(String result) {
        LogUtil.show("onSuccess: " + result);
    }

    /**
     * isOnCallback is true when the exception came from a subclass's onSuccess rather than from the
     * request.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof HttpException) {
            HttpException httpEx = (HttpException) ex;
            LogUtil.show("onError: http " + httpEx.getCode() + " " + httpEx.getResult());
        } else {
            LogUtil.show("onError: " + ex + (isOnCallback ? " (thrown in onSuccess)" : ""));
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtil.show("onCancelled: " + cex.getMessage());
    }

    @Override
    public void onFinished() {
    }
}
