/*
 * Carries the result of saving profile details: data holds the account's user type, farmer or
 * supplier.
 */
package com.renrenex.supplierflowers.login.bean;

/**
 * 保存完善信息的结果
 */
public class CompleteSaveBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * userType : farmer / supplier
         */
        private String userType;

        public String getUserType() {
            return userType;
        }
    }
}
