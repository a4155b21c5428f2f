/*
 * Holds the planting rows as parsed and then as edited on screen. Every field except id has a
 * setter, so a row's category, flower, years, area, address, completeness and flowering times can
 * change after parsing. Rows built with the two-argument constructor start with only id and
 * isPerfect; every other field keeps its default. SavePlantInfoBean2 carries the same data fields
 * but has no setters.
 */
package com.renrenex.supplierflowers.farmer.Bean.mime.info;

import java.util.List;

/**
 * 种植信息 (/ct/fa/plantingInformation.do), one editable row per planting
 */
public class SavePlantInfoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id 0 marks a row not yet saved on the server. isPerfect 1 means its flowering times
         * (flowerTimes) are filled in.
         */
        private int id;
        /**
         * categoryId and categoryName are set separately, so code that changes one must change the
         * other; the same holds for spuId and spuName.
         */
        private int categoryId;
        private String categoryName;
        private int spuId;
        private String spuName;
        /**
         * Years and area are doubles, so fractions such as 1.5 are kept.
         */
        private double plantingYears;
        private double plantingArea;
        private double remainingYears;
        private String plantingAddress;
        private int isPerfect;
        /**
         * Stays null until set; each element is a FlowerTimeBean.FlowerTime.
         */
        private List<FlowerTimeBean.FlowerTime> flowerTimes;

        /**
         * The no-argument constructor is kept beside the two-argument one, so a row can still be
         * made with every field at its default.
         */
        public DataBean() {
        }

        /**
         * Starts a row from only its id and completeness. For example, (0, 0) gives a row not yet
         * saved, with no flowering times, numbers at 0 and Strings null.
         */
        public DataBean(int id, int isPerfect) {
            this.id = id;
            this.isPerfect = isPerfect;
        }

        /**
         * id has no setter, so a row's saved state is fixed when the row is built or parsed.
         */
        public int getId() {
            return id;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getSpuId() {
            return spuId;
        }

        public void setSpuId(int spuId) {
            this.spuId = spuId;
        }

        public String getSpuName() {
            return spuName;
        }

        public void setSpuName(String spuName) {
            this.spuName = spuName;
        }

        public double getPlantingYears() {
            return plantingYears;
        }

        public void setPlantingYears(double plantingYears) {
            this.plantingYears = plantingYears;
        }

        public double getPlantingArea() {
            return plantingArea;
        }

        public void setPlantingArea(double plantingArea) {
            this.plantingArea = plantingArea;
        }

        public double getRemainingYears() {
            return remainingYears;
        }

        public void setRemainingYears(double remainingYears) {
            this.remainingYears = remainingYears;
        }

        public String getPlantingAddress() {
            return plantingAddress;
        }

        public void setPlantingAddress(String plantingAddress) {
            this.plantingAddress = plantingAddress;
        }

        public int getIsPerfect() {
            return isPerfect;
        }

        /**
         * Keep this in step with flowerTimes: set 1 only once those times are filled in.
         */
        public void setIsPerfect(int isPerfect) {
            this.isPerfect = isPerfect;
        }

        public List<FlowerTimeBean.FlowerTime> getFlowerTimes() {
            return flowerTimes;
        }

        public void setFlowerTimes(List<FlowerTimeBean.FlowerTime> flowerTimes) {
            this.flowerTimes = flowerTimes;
        }
    }
}
