/*
 * Holds one server reply listing agricultural articles, filled by Gson from the field names under
 * data.items.
 */
package com.renrenex.supplierflowers.home.bean;

import java.util.List;

/**
 * 农技资讯: one page of agricultural articles of one type.
 */
public class AgriculturalTecListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no items key, so callers check it before reading its size.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * picUrl is a path relative to the image host.
         */
        public static class ItemsBean {

            /**
             * id stays 0 and the text fields stay null when the JSON omits them.
             */
            private int id;
            private String title;
            private String synopsis;
            private String picUrl;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
