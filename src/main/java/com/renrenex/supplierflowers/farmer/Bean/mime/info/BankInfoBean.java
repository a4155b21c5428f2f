package com.renrenex.supplierflowers.farmer.Bean.mime.info;

/**
 * 银行卡信息 (/ct/getBankInfo.do)
 */
public class BankInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * bankAccount is the account holder's name, bankName the bank, bankSn the card number.
         */
        private String bankAccount;
        private String bankName;
        private String bankSn;

        public String getBankAccount() {
            return bankAccount;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankSn() {
            return bankSn;
        }
    }
}
