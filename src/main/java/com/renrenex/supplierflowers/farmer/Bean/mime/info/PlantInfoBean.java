package com.renrenex.supplierflowers.farmer.Bean.mime.info;

/**
 * 种植信息; the screens read the rows through SavePlantInfoBean, so no field is read here.
 */
public class PlantInfoBean {

    public static class DataBean {
    }
}
