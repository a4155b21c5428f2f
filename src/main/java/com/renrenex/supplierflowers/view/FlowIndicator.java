/*
 * Contract for an indicator tied to a ViewFlow that gets its view switches and scroll offsets.
 */
package com.renrenex.supplierflowers.view;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	public void setViewFlow(ViewFlow view);

	public void onScrolled(int h, int v, int oldh, int oldv);

}
