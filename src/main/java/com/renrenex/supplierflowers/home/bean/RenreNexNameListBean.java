/*
 * Lists the skus a price picker offers. Here data is itself the list, with no wrapper holding an
 * items field, unlike the other beans.
 */
package com.renrenex.supplierflowers.home.bean;

import java.util.List;

/**
 * The skus the price picker offers.
 */
public class RenreNexNameListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int skuId;
        private String skuName;

        public int getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }
    }
}
