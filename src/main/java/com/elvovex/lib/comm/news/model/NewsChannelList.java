package com.elvovex.lib.comm.news.model;

import java.util.ArrayList;

/**
 * News channel list object.
 */
public class NewsChannelList extends ArrayList<NewsChannel> {
}
