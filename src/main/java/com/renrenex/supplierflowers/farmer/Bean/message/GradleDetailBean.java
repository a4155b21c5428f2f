package com.renrenex.supplierflowers.farmer.Bean.message;

//--------------------------------------农场主---------------------------------------------------------
public class GradleDetailBean {
}
