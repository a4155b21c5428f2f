package com.renrenex.supplierflowers.mine.bean;

/**
 * 种植类型列表
 */

public class PlantingTypeBean {
}
