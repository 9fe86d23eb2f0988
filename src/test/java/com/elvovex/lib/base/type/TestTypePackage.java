package com.elvovex.lib.base.type;

import org.junit.Assert;
import org.junit.Test;

/**
 * The date arithmetic of the subscription and trial checks, and the bit indices of the game
 * conditions and filters.
 */
public class TestTypePackage {

	@Test
	public void testDateTimeArithmetic() {
		// a subscription from February 2012 for one month ends just before March 1st (UTC)
		DateTime end = DateTime.createUTC(2012, 2, 1);
		// February 1st plus one month is March 1st; one millisecond less is the last millisecond
		// of February, 1330559999999.
		end.addMonths(1);
		end.addMilliseconds(-1);
		Assert.assertEquals(DateTime.createUTC(2012, 3, 1).getTimestamp() - 1, end.getTimestamp());
		Assert.assertEquals(1330559999999L, end.getTimestamp());

		// days roll over month ends, leap day included
		DateTime day = DateTime.createUTC(2012, 2, 28);
		// 2012 is a leap year: February 28th plus two days is March 1st, and one day back is the
		// 29th.
		day.addDays(2);
		Assert.assertEquals(DateTime.createUTC(2012, 3, 1), day);
		day.addDays(-1);
		Assert.assertEquals(DateTime.createUTC(2012, 2, 29), day);

		Assert.assertTrue(end.after(day) && !end.before(day));
		Assert.assertFalse(day.before(day) || day.after(day));
	}

	@Test
	public void testBitGroupIndices() {
		BitGroup group = new BitGroup();
		group.setOn(0, true);
		group.setOn(31, true);
		// Index 31 is the sign bit, so the bits are 0x80000001.
		Assert.assertEquals(0x80000001, group.getBits());
		group.setOn(0, false);
		Assert.assertFalse(group.isOn(0));
		Assert.assertTrue(group.isOn(31));
		// The constructor takes raw bits: 1 << 4 turns on index 4 only.
		Assert.assertTrue(new BitGroup(1 << 4).isOn(4));
		Assert.assertFalse(new BitGroup(1 << 4).isOn(2));
	}
}
