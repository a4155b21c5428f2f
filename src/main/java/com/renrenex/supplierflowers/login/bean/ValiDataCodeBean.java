package com.renrenex.supplierflowers.login.bean;

/**
 * 验证码
 */
public class ValiDataCodeBean {
}
