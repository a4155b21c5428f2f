package com.renrenex.supplierflowers.home.bean;

/**
 * 农技详情: the item of one agricultural article, chosen by id.
 */
public class AgriculturalDetailBean {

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

            public String getOutsideurl() {
                return outsideurl;
            }
        }
    }
}
