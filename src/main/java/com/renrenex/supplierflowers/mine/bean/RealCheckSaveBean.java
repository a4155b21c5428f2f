package com.renrenex.supplierflowers.mine.bean;

/**
 * 上传实名认证的结果
 */
public class RealCheckSaveBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * hint : text shown on the finish page
         */
        private String hint;

        public String getHint() {
            return hint;
        }
    }
}
