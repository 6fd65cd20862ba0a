package com.calmebex.market.merchant.function.login.view;

/**
 * Lets callers tell a measure pass from a layout pass on the implementing view.
 */
public interface MeasureState {
	/**
	 * 判断视图是否在 measure 状态之中
	 * @return
	 */
	public boolean isMeasuring() ;
}
