package com.renrenex.supplierflowers.MPChartsLib.components;

/**
 * The row under the chart naming each line beside a square of its colour.
 */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
