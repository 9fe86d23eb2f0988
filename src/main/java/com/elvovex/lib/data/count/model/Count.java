/*
 * A mutable pair of a counter's id and its current value, read and written whole by CountDao.
 */
package com.elvovex.lib.data.count.model;

/**
 * A counter with an id.
 */
public class Count {

	private long id;
	private long count;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

}
