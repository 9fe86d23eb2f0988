package com.elvovex.lib.comm.vote.model;

/**
 * The tally of the votes on one subject: how many votes were cast and the sum of their choices.
 */
public class Vote {

	private long id;
	private long count;
	/**
	 * This is the sum of the choices. The mean is total / count: 3 votes totalling 12 give 4. A
	 * count of 0 has no mean.
	 */
	private long total;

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

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}
}
