package com.renrenex.supplierflowers.home.bean;

/**
 * 产能榜 response; its payload is a TestBean.DataBean.
 */
public class ThroughputTopBean {

    private TestBean.DataBean data;

    public TestBean.DataBean getData() {
        return data;
    }
}
