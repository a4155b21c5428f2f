/*
 * Caches parts of a grab-order response so they can be handed from one screen to another. One
 * DataBean is kept in a static field, so every instance reads and replaces that same value. The
 * whole bean, one item and one quote are held per instance, so they are seen only by code that
 * holds this same instance.
 */
package com.renrenex.supplierflowers.farmer.Bean.order;

/**
 * Describe:用于缓存对象
 */

public class RobOrderItenUtil {
    /**
     * Static and public, so it can also be read or replaced directly, without going through an
     * instance.
     */
    public static RobOrderBean.DataBean dataBean;
    private RobOrderBean.DataBean.ItemsBean.QuotedsBean quotedsBean;
    private RobOrderBean robOrderBean;
    private RobOrderBean.DataBean.ItemsBean itemsBean;

    public RobOrderBean.DataBean getDataBean() {
        return dataBean;
    }

    /**
     * Assigns the static field even though it is called on an instance, so the new value is
     * visible to every other instance.
     */
    public void setDataBean(RobOrderBean.DataBean dataBean) {
        RobOrderItenUtil.dataBean = dataBean;
    }

    public RobOrderBean.DataBean.ItemsBean getItemsBean() {
        return itemsBean;
    }

    public void setItemsBean(RobOrderBean.DataBean.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }

    public RobOrderBean getRobOrderBean() {
        return robOrderBean;
    }

    public void setRobOrderBean(RobOrderBean robOrderBean) {
        this.robOrderBean = robOrderBean;
    }

    public RobOrderBean.DataBean.ItemsBean.QuotedsBean getQuotedsBean() {
        return quotedsBean;
    }

    public void setQuotedsBean(RobOrderBean.DataBean.ItemsBean.QuotedsBean quotedsBean) {
        this.quotedsBean = quotedsBean;
    }
}
