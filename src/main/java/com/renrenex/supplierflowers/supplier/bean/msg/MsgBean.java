/*
 * Holds one page of notifications: DataBean carries the total page count and the item list, and
 * each item holds a message text and its creation time as a string. Every member is a read getter,
 * so the bean is read as received.
 */
package com.renrenex.supplierflowers.supplier.bean.msg;

import java.util.List;

/**
 * 通知列表, one page
 */
public class MsgBean {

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

            private String msg;
            private String ctime;

            public String getMsg() {
                return msg;
            }

            public String getCtime() {
                return ctime;
            }
        }
    }
}
