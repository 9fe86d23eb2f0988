package com.elvovex.lib.disp.record.control;

import java.io.IOException;

/**
 * Server-side records (log entries) of what went wrong, for the updaters of the logics.
 */
public interface RecordAdapter {

	/** Records an error of the given source. */
	void recordError(String source, String message) throws IOException;

}
