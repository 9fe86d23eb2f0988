/*
 * Wraps another ValueControl: every call first waits on a Delayer, then forwards the same
 * arguments to the wrapped control and returns its result unchanged. Exceptions from the wrapped
 * control pass through as they are. The one-argument constructor builds a DelayerImpl, while the
 * other takes any Delayer, so the wait can be chosen by the caller. The delay always comes before
 * the forwarded call, so the wrapped control sees each request only once the wait is over.
 */
package com.elvovex.lib.data.value.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.data.value.control.ValueControl;
import com.elvovex.lib.data.value.control.ValueException;
import com.elvovex.lib.data.value.model.Merit;
import com.elvovex.lib.data.value.model.MeritList;
import com.elvovex.lib.data.value.model.Quality;
import com.elvovex.lib.data.value.model.QualityList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * A delayed version of any ValueControl: every call waits for the delayer, then goes to the
 * wrapped control.
 */
public class ValueDelayControl implements ValueControl {

	/**
	 * The control that every call is forwarded to; it is set once, by the constructors.
	 */
	private ValueControl control;
	private Delayer delayer;

	public ValueDelayControl(ValueControl control) {
		// Delegates to the two-argument constructor with a new DelayerImpl, so each wrapper built
		// this way gets its own delayer.
		this(control, new DelayerImpl());
	}

	public ValueDelayControl(ValueControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public void createQuality(Logon logon, Quality quality) throws ValueException, IOException {
		// Because the wait comes first, a refused create still takes the full delay before its
		// ValueException arrives.
		delayer.delay();
		control.createQuality(logon, quality);
	}

	@Override
	public void updateQuality(Logon logon, Quality quality) throws ValueException, IOException {
		delayer.delay();
		control.updateQuality(logon, quality);
	}

	@Override
	public void removeQuality(Logon logon, Quality quality) throws ValueException, IOException {
		delayer.delay();
		control.removeQuality(logon, quality);
	}

	@Override
	public QualityList getQualityList(Logon logon, long start, long limit) throws IOException {
		delayer.delay();
		return control.getQualityList(logon, start, limit);
	}

	@Override
	public long getQualitySize(Logon logon) throws IOException {
		delayer.delay();
		return control.getQualitySize(logon);
	}

	@Override
	public void createMerit(Logon logon, Merit merit) throws ValueException, IOException {
		delayer.delay();
		control.createMerit(logon, merit);
	}

	@Override
	public void updateMerit(Logon logon, Merit merit) throws ValueException, IOException {
		delayer.delay();
		control.updateMerit(logon, merit);
	}

	@Override
	public void removeMerit(Logon logon, Merit merit) throws ValueException, IOException {
		delayer.delay();
		control.removeMerit(logon, merit);
	}

	@Override
	public MeritList getMeritList(Logon logon, Account account, long start, long limit) throws IOException {
		delayer.delay();
		return control.getMeritList(logon, account, start, limit);
	}

	@Override
	public long getMeritSize(Logon logon, Account account) throws IOException {
		delayer.delay();
		return control.getMeritSize(logon, account);
	}

	@Override
	public MeritList getMeritList(Logon logon, Quality quality, long start, long limit) throws IOException {
		delayer.delay();
		return control.getMeritList(logon, quality, start, limit);
	}

	@Override
	public long getMeritSize(Logon logon, Quality quality) throws IOException {
		delayer.delay();
		return control.getMeritSize(logon, quality);
	}

}
