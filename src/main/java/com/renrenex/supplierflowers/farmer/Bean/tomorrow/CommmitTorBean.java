package com.renrenex.supplierflowers.farmer.Bean.tomorrow;

/**
 * 明日产能 更新 的返回结果 (/cr/fa/updateList.do)
 */
public class CommmitTorBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * When isTrue, returnMessage and phone are shown to the grower.
         */
        private boolean isTrue;
        private String phone;
        private String returnMessage;

        public boolean isIsTrue() {
            return isTrue;
        }

        public String getPhone() {
            return phone;
        }

        public String getReturnMessage() {
            return returnMessage;
        }
    }
}
