package com.renrenex.supplierflowers.home.bean;

/**
 * One supplier's row in the winning ranking of this month.
 */
public class MonthRankingListBean {

    private String name;
    private int supplierId;
    private String userRank;
    private int count;

    public String getName() {
        return name;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getUserRank() {
        return userRank;
    }

    public int getCount() {
        return count;
    }
}
