/*
 * Holds one log record: a numeric id, the date and time it was made, its type, the source string
 * that produced it and its message. Every field is read and written through plain getters and
 * setters with no checks.
 */
package com.elvovex.lib.disp.record.model;

import com.elvovex.lib.base.type.DateTime;

/**
 * A log record: when, its type, its source and its message.
 */
public class Record {

	private long id;
	private DateTime dateTime;
	private RecordType recordType;
	private String source;
	private String message;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public RecordType getRecordType() {
		return recordType;
	}

	public void setRecordType(RecordType recordType) {
		this.recordType = recordType;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
