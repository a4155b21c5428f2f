/*
 * Holds a registration result: only the new account's admin user id, an int that reads 0 if never
 * set.
 */
package com.renrenex.supplierflowers.login.bean;

/**
 * 注册结果
 */
public class RegisterAccountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * adminUserId : 42
         */
        private int adminUserId;

        public int getAdminUserId() {
            return adminUserId;
        }
    }
}
