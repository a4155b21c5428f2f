/*
 * Mirrors the data fields of SavePlantInfoBean, but without id, isPerfect, flowerTimes or setters,
 * so each row keeps the values exactly as read.
 */
package com.renrenex.supplierflowers.farmer.Bean.mime.info;

import java.util.List;

/**
 * A second, read-only parse of the 种植信息 reply: the rows as the server sent them, which
 * PlantInfoActivity compares the edited SavePlantInfoBean rows against.
 */
public class SavePlantInfoBean2 {

    /**
     * Stays null when the reply has no data list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The names and types match SavePlantInfoBean's, so both parses of one reply line up field
         * by field; a rename in one must be made in the other.
         */
        private int categoryId;
        private String categoryName;
        private int spuId;
        private String spuName;
        private double plantingYears;
        private double plantingArea;
        private double remainingYears;
        private String plantingAddress;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getSpuId() {
            return spuId;
        }

        public String getSpuName() {
            return spuName;
        }

        public double getPlantingYears() {
            return plantingYears;
        }

        public double getPlantingArea() {
            return plantingArea;
        }

        public double getRemainingYears() {
            return remainingYears;
        }

        public String getPlantingAddress() {
            return plantingAddress;
        }
    }
}
