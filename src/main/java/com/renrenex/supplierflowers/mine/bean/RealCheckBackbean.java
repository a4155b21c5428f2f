package com.renrenex.supplierflowers.mine.bean;

/**
 * 已提交的实名认证信息
 */
public class RealCheckBackbean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * iDCardName : 姓名
         * iDCardNo : 身份证号
         * positive, back : image paths under the site root (正面, 反面)
         */
        private String iDCardName;
        private String iDCardNo;
        private String positive;
        private String back;

        public String getIDCardName() {
            return iDCardName;
        }

        public String getIDCardNo() {
            return iDCardNo;
        }

        public String getPositive() {
            return positive;
        }

        public String getBack() {
            return back;
        }
    }
}
