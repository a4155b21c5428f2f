/*
 * Reads only the login reply's code; nothing here sets it.
 */
package com.renrenex.supplierflowers.farmer.Bean.base;

/**
 * 登录结果，code 为 "0000" 时登录成功
 */
public class LoginBean2 {

    private String code;

    public String getCode() {
        return code;
    }
}
