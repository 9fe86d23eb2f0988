package com.elvovex.lib.comm.news.model;

import java.util.ArrayList;

/**
 * News message list object.
 */
public class NewsMessageList extends ArrayList<NewsMessage> {
}
