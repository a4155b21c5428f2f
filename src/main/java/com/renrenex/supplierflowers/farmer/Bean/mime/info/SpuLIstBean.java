/*
 * Holds one page of flowers, each with its id, its name and the id and name of its category, plus
 * the total page count.
 */
package com.renrenex.supplierflowers.farmer.Bean.mime.info;

import java.util.List;

/**
 * SPU 列表 (/ct/fa/spuList.do), one page of flowers
 */
public class SpuLIstBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * pageCount is the number of pages, not of items.
         */
        private List<ItemsBean> items;
        private int pageCount;

        public List<ItemsBean> getItems() {
            return items;
        }

        public int getPageCount() {
            return pageCount;
        }

        /**
         * Each item carries its own category id and name, so items can be grouped by category
         * without a second lookup.
         */
        public static class ItemsBean {

            private int id;
            private String spuName;
            private int categoryId;
            private String categoryName;

            public int getId() {
                return id;
            }

            public String getSpuName() {
                return spuName;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }
        }
    }
}
