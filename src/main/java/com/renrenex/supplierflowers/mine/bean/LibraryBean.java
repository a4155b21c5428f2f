/*
 * Holds the list of forward warehouses under data, each an int id and a display name, as in the
 * sample above.
 */
package com.renrenex.supplierflowers.mine.bean;

import java.util.List;

/**
 * 前进仓列表
 */
public class LibraryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * The int id identifies a warehouse; the name is the text a list shows.
         */
        public static class ItemsBean {
            /**
             * id : 1
             * name : 昆明仓
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
