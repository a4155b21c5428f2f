/*
 * Carries the latest-news tab titles as a plain list of strings under data, kept in the order
 * received.
 */
package com.renrenex.supplierflowers.home.bean;

import java.util.List;

/**
 * 最新资讯 tab titles, in the server's order.
 */
public class IndustryInfoTitleBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> items;

        public List<String> getItems() {
            return items;
        }
    }
}
