/*
 * Holds one parsed goods-list response: data is a list of DataBean rows, each with an id, name,
 * sale price, sale count and isAlive flag. Price, count and isAlive have setters, so
 * GoodsEditAdapter writes edits into these same objects, and its getList returns them.
 */
package com.renrenex.supplierflowers.supplier.bean.goods;

import java.util.List;

/**
 * 库存商品列表
 */
public class GoodsListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * supplierProductId : 12
         * fullName : 红玫瑰 A级
         * salePrice : 2.5
         * saleCount : 100
         * isAlive : 1 上架, 0 下架
         */
        private int supplierProductId;
        private String fullName;
        private double salePrice;
        private int saleCount;
        /**
         * GoodsEditAdapter shows 上架 only for 1 and toggles this value between 0 and 1.
         */
        private int isAlive;

        public int getSupplierProductId() {
            return supplierProductId;
        }

        public String getFullName() {
            return fullName;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public int getIsAlive() {
            return isAlive;
        }

        public void setIsAlive(int isAlive) {
            this.isAlive = isAlive;
        }
    }
}
