package com.elvovex.lib.base.type;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A mutable point in time, held as milliseconds since the epoch; equal when the timestamps are.
 */
public class DateTime {

	/**
	 * The earliest date time, the epoch.
	 */
	public static final DateTime MIN_DATE_TIME = new DateTime(0);

	private long timestamp;

	/**
	 * Creates the current date time.
	 */
	public DateTime() {
		this(System.currentTimeMillis());
	}

	public DateTime(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Creates midnight UTC of the given day; the month is 1-based.
	 */
	public static DateTime createUTC(int year, int month, int day) {
		Calendar calendar = utc();
		// clear zeroes the hour, minute, second and millisecond, which set would otherwise keep
		// from the current time.
		calendar.clear();
		// Calendar months count from 0, so month 1 is stored as 0.
		calendar.set(year, month - 1, day);
		return new DateTime(calendar.getTimeInMillis());
	}

	private static Calendar utc() {
		return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
	}

	public long getTimestamp() {
		return timestamp;
	}

	private void add(int field, int amount) {
		Calendar calendar = utc();
		calendar.setTimeInMillis(timestamp);
		// add keeps the day within the new month, so one month after the 31st gives the last day
		// of a shorter month.
		calendar.add(field, amount);
		timestamp = calendar.getTimeInMillis();
	}

	/**
	 * Adds the given number of days (UTC calendar days).
	 */
	public void addDays(int days) {
		add(Calendar.DAY_OF_MONTH, days);
	}

	/**
	 * Adds the given number of months (UTC calendar months).
	 */
	public void addMonths(int months) {
		add(Calendar.MONTH, months);
	}

	public void addMilliseconds(int milliseconds) {
		// Plain arithmetic on the timestamp, so no time zone or month lengths are involved.
		timestamp += milliseconds;
	}

	public boolean before(DateTime dateTime) {
		// Only the timestamps are compared, so equal times are neither before nor after each
		// other.
		return timestamp < dateTime.timestamp;
	}

	public boolean after(DateTime dateTime) {
		return timestamp > dateTime.timestamp;
	}

	/**
	 * Formats with a SimpleDateFormat pattern in the default time zone.
	 */
	public String formatLocal(String pattern) {
		// A new format for each call, so no instance is shared between threads.
		return new SimpleDateFormat(pattern).format(new Date(timestamp));
	}

	@Override
	public boolean equals(Object object) {
		return (object instanceof DateTime) && ((DateTime)object).timestamp == timestamp;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(timestamp);
	}

	@Override
	public String toString() {
		// Uses the default time zone, so the same timestamp prints differently on hosts set to
		// other zones.
		return formatLocal("yyyy-MM-dd HH:mm:ss z");
	}
}
