/*
 * Holds the my-info reply: name, brand, phone, a prompt text, and two flags for whether the basic
 * and the planting info are complete.
 */
package com.renrenex.supplierflowers.farmer.Bean.mime.info;

/**
 * 我的信息
 */
public class MyInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * essentialInformation : 基本信息是否已完善
         * plantInforation : 种植信息是否已完善
         */
        private String name;
        private String brandName;
        private String phone;
        private String prompt;
        /**
         * Both flags read false when the reply omits them, which looks the same as incomplete.
         */
        private boolean essentialInformation;
        private boolean plantInforation;

        public String getName() {
            return name;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getPhone() {
            return phone;
        }

        public String getPrompt() {
            return prompt;
        }

        public boolean isEssentialInformation() {
            return essentialInformation;
        }

        public boolean isPlantInforation() {
            return plantInforation;
        }
    }
}
