/*
 * Holds the grower's notices as a list, each with an id, its text and its creation time.
 */
package com.renrenex.supplierflowers.farmer.Bean.mime;

import java.util.List;

/**
 * 我的消息 (/supplier/getNotice.do)
 */
public class MyMessageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stays null when the reply carries no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String msg;
            /**
             * Kept as the server's text; nothing here parses it.
             */
            private String ctime;

            public int getId() {
                return id;
            }

            public String getMsg() {
                return msg;
            }

            public String getCtime() {
                return ctime;
            }
        }
    }
}
