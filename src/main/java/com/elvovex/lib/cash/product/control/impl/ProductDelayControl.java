package com.elvovex.lib.cash.product.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.cash.product.control.ProductControl;

/**
 * A delayed version of any ProductControl: every call waits for the delayer, then goes to the
 * wrapped control.
 */
public class ProductDelayControl implements ProductControl {

	private ProductControl control;
	private Delayer delayer;

	/**
	 * Each control made this way gets a DelayerImpl of its own, not shared with others.
	 */
	public ProductDelayControl(ProductControl control) {
		this(control, new DelayerImpl());
	}

	public ProductDelayControl(ProductControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

}
