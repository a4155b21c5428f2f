/*
 * Holds the personal-centre reply: the supplier's profile and a flag for whether any messages are
 * unread.
 */
package com.renrenex.supplierflowers.farmer.Bean.mime;

/**
 * 个人中心 信息 (/getSupplierInfo.do)
 */
public class PersonCenterBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * myMessage is false while there are unread messages.
         */
        private SupplierBean supplier;
        /**
         * Inverted: the unread case is !isMyMessage(). A reply that omits the field leaves it
         * false, which reads as unread.
         */
        private boolean myMessage;

        public SupplierBean getSupplier() {
            return supplier;
        }

        public boolean isMyMessage() {
            return myMessage;
        }

        /**
         * Read-only profile fields. When the reply omits them, toCount reads 0 and the Strings
         * read null.
         */
        public static class SupplierBean {

            private String name;
            private String phone;
            private int toCount;
            private String deliveryMethod;
            private String telephone;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public int getToCount() {
                return toCount;
            }

            public String getDeliveryMethod() {
                return deliveryMethod;
            }

            public String getTelephone() {
                return telephone;
            }
        }
    }
}
