/*
 * Holds the basic-info reply: age, ID number, address, and an emergency contact with their phone.
 */
package com.renrenex.supplierflowers.farmer.Bean.mime.info;

/**
 * 基本信息：年龄、身份证号、地址和紧急联系人
 */
public class MoreBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int, so an age missing from the reply reads as 0 and not as absent.
         */
        private int age;
        private String iDCardNo;
        private String address;
        private String emergencyContact;
        private String contactPhone;

        public int getAge() {
            return age;
        }

        public String getiDCardNo() {
            return iDCardNo;
        }

        public String getAddress() {
            return address;
        }

        public String getEmergencyContact() {
            return emergencyContact;
        }

        public String getContactPhone() {
            return contactPhone;
        }
    }
}
