/*
 * Holds one information article for a detail screen, reached through data, then item. Every field
 * is a String with a getter and no setter, so code outside the class can read the values but never
 * change them.
 */
package com.renrenex.supplierflowers.home.bean;

/**
 * 资讯详情: the item of one information article, chosen by id.
 */
public class IndustryInfoDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ItemBean item;

        public ItemBean getItem() {
            return item;
        }

        /**
         * An empty outsideurl means the article is shown as text.
         */
        public static class ItemBean {

            private String outsideurl;
            private String content;
            private String title;
            private String synopsis;
            private String subtitle;
            /**
             * Kept as a String, so its date format is whatever the payload used; nothing here
             * parses it.
             */
            private String createTime;

            public String getOutsideurl() {
                return outsideurl;
            }

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
