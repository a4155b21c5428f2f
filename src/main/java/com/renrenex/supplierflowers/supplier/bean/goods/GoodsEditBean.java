package com.renrenex.supplierflowers.supplier.bean.goods;

import java.util.List;

/**
 * The goods list as the server sent it, kept apart from the edited rows so that a save sends only
 * the rows that changed.
 */
public class GoodsEditBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private double salePrice;
        private int saleCount;
        private int isAlive;

        public double getSalePrice() {
            return salePrice;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public int getIsAlive() {
            return isAlive;
        }
    }
}
