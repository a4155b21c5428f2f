/*
 * Holds the planting-category list; data is a bare list of id and name pairs.
 */
package com.renrenex.supplierflowers.farmer.Bean.mime.info;

import java.util.List;

/**
 * 种植品类 列表 (/ct/fa/categoryList.do)
 */
public class CategoryBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;

        /**
         * Lets code build a category entry locally, not only from a reply.
         */
        public DataBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
