package com.elvovex.lib.play.meta.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.meta.control.MetaControl;

import java.io.IOException;

/**
 * A meta delaying control: every call waits for the delayer, then passes on to the wrapped control.
 */
public class MetaDelayControl implements MetaControl {

	private MetaControl control;
	private Delayer delayer;

	/** Delays with a delayer of its own. */
	public MetaDelayControl(MetaControl control) {
		// A control made this way gets a delayer of its own, which no other control shares.
		this(control, new DelayerImpl());
	}

	public MetaDelayControl(MetaControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public long getTime() throws IOException {
		// The wait comes before the wrapped call, on the caller's thread, so the delay adds to the
		// call's own time.
		delayer.delay();
		return control.getTime();
	}

	@Override
	public Version getVersion() throws IOException {
		delayer.delay();
		return control.getVersion();
	}
}
