package com.elvovex.lib.text.formatter;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class LoggerUtil {
	
	private LoggerUtil() {
		// no instances
	}

	/**
	 * (Return the stack trace from the given throwable.)
	 */
	public static String getStackTrace(Throwable t) {
		StringWriter stringWritter = new StringWriter();
		PrintWriter printWritter = new PrintWriter(stringWritter, true);
		// This resets the trace to the current call point, so the printed trace shows where this
		// method was called rather than where t was created.
		t.fillInStackTrace();
		t.printStackTrace(printWritter);
		printWritter.flush();
		stringWritter.flush();
		return stringWritter.toString();
	}

}
