package com.renrenex.supplierflowers.mine.bean;

/**
 * 个人资料，种植资料
 */

public class PlantingInfoBean {
}
