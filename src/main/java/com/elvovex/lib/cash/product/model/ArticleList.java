package com.elvovex.lib.cash.product.model;

import java.util.ArrayList;

/**
 * A list of articles.
 */
public class ArticleList extends ArrayList<Article> {
}
