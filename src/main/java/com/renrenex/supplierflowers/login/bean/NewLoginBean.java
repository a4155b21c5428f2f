/*
 * Holds a login result: data gives the account's user type, one of the three values listed, and
 * its admin user id, an int that reads 0 if never set.
 */
package com.renrenex.supplierflowers.login.bean;

/**
 * 登录结果
 */
public class NewLoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * userType : farmer / supplier / imperfect
         * adminUserId : 42
         */
        private String userType;
        private int adminUserId;

        public String getUserType() {
            return userType;
        }

        public int getAdminUserId() {
            return adminUserId;
        }
    }
}
