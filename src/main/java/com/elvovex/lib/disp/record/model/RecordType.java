package com.elvovex.lib.disp.record.model;

/**
 * The type of a log record (stored and sent by ordinal).
 */
public enum RecordType {
	/**
	 * Order matters because records hold the ordinal. Add new types only at the end.
	 */
	INFO,
	WARNING,
	ERROR;
}
