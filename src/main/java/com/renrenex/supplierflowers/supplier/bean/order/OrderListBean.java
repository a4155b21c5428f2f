/*
 * Holds one page of the order list: DataBean carries the page count and the items, each an order
 * with its id, alias, state text and the consignee's name, phone and address. The state is the
 * server's text rather than a code, so any comparison against it uses the Chinese strings listed
 * at the field.
 */
package com.renrenex.supplierflowers.supplier.bean.order;

import java.util.List;

/**
 * 订单列表, one page of /sso/getOrderInfo.do
 */
public class OrderListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * pageCount : number of pages
         */
        private int pageCount;
        private List<ItemBean> item;

        public int getPageCount() {
            return pageCount;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            /**
             * id : order id, opens the order detail
             * alias : 订单号
             * state : 未处理, 已发货, 已收货 or 已取消
             */
            private int id;
            private String alias;
            /**
             * Stored as received; a state the list above does not name is kept unchanged.
             */
            private String state;
            private String consignee;
            private String mobile;
            private String address;

            public int getId() {
                return id;
            }

            public String getAlias() {
                return alias;
            }

            public String getState() {
                return state;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
