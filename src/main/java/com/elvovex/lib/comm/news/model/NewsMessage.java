/*
 * Mutable holder for one news post: id, timestamp, channel, author account, title, text, picture
 * and website. The accessors store and return references exactly as given, with no copying and no
 * validation.
 */
package com.elvovex.lib.comm.news.model;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.disp.picture.model.Picture;
import com.elvovex.lib.role.user.model.Account;

/**
 * A news message posted to a channel.
 */
public class NewsMessage {

	/**
	 * Stays 0 until setId is called; nothing in this class assigns it.
	 */
	private long id;
	private DateTime dateTime;
	private NewsChannel channel;
	private Account author;
	private String title;
	private String text;
	private Picture picture;
	private String website;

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

	public NewsChannel getChannel() {
		return channel;
	}

	public void setChannel(NewsChannel channel) {
		this.channel = channel;
	}

	public Account getAuthor() {
		return author;
	}

	public void setAuthor(Account author) {
		this.author = author;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Picture getPicture() {
		return picture;
	}

	public void setPicture(Picture picture) {
		this.picture = picture;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
