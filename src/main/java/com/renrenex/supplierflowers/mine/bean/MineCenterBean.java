/*
 * Holds a response made of a msg string, a code string and a DataBean with a farmer's profile: id,
 * name, phone, level and three states. Each state appears twice, once as a String and once as an
 * int type field, and the two are stored separately with no check that they agree. All members are
 * plain getters and setters with no further logic.
 */
package com.renrenex.supplierflowers.mine.bean;

///农户端用户信息
public class MineCenterBean {

    private String msg;
    /**
     * code is a String rather than a number, so comparisons against it need equals.
     */
    private String code;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing MineCenterBean instance.
     */
    public static class DataBean {

        /**
         * Each String state has an int companion (authenticationStateType, platingStateType,
         * fieldCertificationType), and the setters keep no link between them, so both must be set.
         */
        private String authenticationState;
        /**
         * int fields default to 0 when never set, so a 0 cannot be told apart from an absent
         * value.
         */
        private int farmerId;
        private int authenticationStateType;
        private String platingState;
        private int platingStateType;
        private String farmerPhone;
        private String fieldCertification;
        private int fieldCertificationType;
        /**
         * level is a boxed Long, so unlike the int fields it stays null when unset, and unboxing a
         * null getLevel() into a long throws NullPointerException.
         */
        private Long level;
        private String farmerName;

        public int getPlatingStateType() {
            return platingStateType;
        }

        public void setPlatingStateType(int platingStateType) {
            this.platingStateType = platingStateType;
        }

        public Long getLevel() {
            return level;
        }

        public void setLevel(Long level) {
            this.level = level;
        }

        public String getFieldCertification() {
            return fieldCertification;
        }

        public void setFieldCertification(String fieldCertification) {
            this.fieldCertification = fieldCertification;
        }

        public int getFarmerId() {
            return farmerId;
        }

        public void setFarmerId(int farmerId) {
            this.farmerId = farmerId;
        }

        public int getAuthenticationStateType() {
            return authenticationStateType;
        }

        public void setAuthenticationStateType(int authenticationStateType) {
            this.authenticationStateType = authenticationStateType;
        }

        public String getPlatingState() {
            return platingState;
        }

        public void setPlatingState(String platingState) {
            this.platingState = platingState;
        }

        public String getFarmerPhone() {
            return farmerPhone;
        }

        public void setFarmerPhone(String farmerPhone) {
            this.farmerPhone = farmerPhone;
        }

        public int getFieldCertificationType() {
            return fieldCertificationType;
        }

        public void setFieldCertificationType(int fieldCertificationType) {
            this.fieldCertificationType = fieldCertificationType;
        }

        public String getAuthenticationState() {
            return authenticationState;
        }

        public void setAuthenticationState(String authenticationState) {
            this.authenticationState = authenticationState;
        }

        public String getFarmerName() {
            return farmerName;
        }

        public void setFarmerName(String farmerName) {
            this.farmerName = farmerName;
        }
    }
}
