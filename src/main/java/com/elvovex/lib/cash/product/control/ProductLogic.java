package com.elvovex.lib.cash.product.control;

import com.elvovex.lib.cash.product.model.Article;
import com.elvovex.lib.cash.product.model.ArticleList;
import com.elvovex.lib.cash.product.model.Product;

import java.io.IOException;

/**
 * Server logic of the products and the articles they are sold as, as the exchange coordinators
 * use it.
 */
public interface ProductLogic {

	public Product getProduct(long id) throws IOException;

	public Article getArticle(long id) throws IOException;

	/** Lists the articles that sell the product. */
	public ArticleList getArticleList(Product product, long start, long limit) throws IOException;

	/**
	 * The total number of articles that sell the product, the range that start and limit page
	 * through.
	 */
	public long getArticleSize(Product product) throws IOException;

}
