/*
 * Holds a reply whose data.items is the list of tab titles, filled by Gson; items is null when the
 * key is absent.
 */
package com.renrenex.supplierflowers.home.bean;

import java.util.List;

/**
 * 农技培训 tab titles, in the server's order.
 */
public class AgriculturalTecTitleBean {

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
