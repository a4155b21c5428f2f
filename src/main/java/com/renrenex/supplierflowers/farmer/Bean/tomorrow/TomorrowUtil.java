/*
 * Holds one TomorrowProductBean in a static field, so the getter and setter on any instance share
 * a single value.
 */
package com.renrenex.supplierflowers.farmer.Bean.tomorrow;

public class TomorrowUtil {
   public static TomorrowProductBean productBean;

    public TomorrowProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(TomorrowProductBean productBean) {
        TomorrowUtil.productBean = productBean;
    }
}
