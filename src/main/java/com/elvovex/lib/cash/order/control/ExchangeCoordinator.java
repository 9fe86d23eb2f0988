package com.elvovex.lib.cash.order.control;

import com.elvovex.lib.base.mail.Mailer;
import com.elvovex.lib.base.mail.Sender;
import com.elvovex.lib.cash.order.model.Exchange;
import com.elvovex.lib.cash.order.model.Order;
import com.elvovex.lib.cash.order.model.OrderStatus;
import com.elvovex.lib.cash.order.model.Transaction;
import com.elvovex.lib.cash.order.model.TransactionList;
import com.elvovex.lib.cash.product.control.ProductLogic;
import com.elvovex.lib.cash.product.model.Article;
import com.elvovex.lib.cash.product.model.ArticleList;
import com.elvovex.lib.cash.product.model.Product;
import com.elvovex.lib.role.user.control.UserLogic;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Contact;
import com.elvovex.lib.text.formatter.LoggerUtil;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Coordinates account, product, and order information with exchanges.
 */
public class ExchangeCoordinator {
	
	// class fields
	
	/** Logger to use. */
	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	/** Members. */
	private UserLogic userLogic;
	/**
	 * All collaborators are supplied by the caller. monitor is the address that receives the
	 * failure emails.
	 */
	private ProductLogic productLogic;
	private OrderLogic orderLogic;
	private Exchange exchange;
	private Sender sender;
	private String monitor;

	public ExchangeCoordinator(Exchange exchange, UserLogic userLogic, ProductLogic productLogic, OrderLogic orderLogic, Sender sender, String monitor) {
		this.userLogic = userLogic;
		this.productLogic = productLogic;
		this.orderLogic = orderLogic;
		this.exchange = exchange;
		this.sender = sender;
		this.monitor = monitor;
	}
	
	/**
	 * Returns the user/account with given id.
	 */
	public Account getAccount(long id) throws IOException {
		return userLogic.getAccount(id);
	}
	
	/**
	 * Returns the given account's contact data.
	 */
	public Contact getContact(Account account) throws IOException {
		return userLogic.getContact(account);
	}
	
	/**
	 * Returns the referrer (if any) of the given account. This will return an
	 * account that has created/sponsored the provided account. If there is no
	 * referrer, this method will return null.
	 */
	public Account getReferrer(Account dependent) {
		// NOTE: for now always null...
		return null;
	}
	
	/**
	 * Returns the product with given id.
	 */
	public Product getProduct(long id) throws IOException {
		return productLogic.getProduct(id);
	}
	
	/**
	 * Return the article with given id.
	 */
	public Article getArticle(long id) throws IOException {
		return productLogic.getArticle(id);
	}
	
	/**
	 * Returns a list of articles for an item.
	 */
	public ArticleList getArticleList(Product item, long start, long limit) throws IOException {
		return productLogic.getArticleList(item, start, limit);
	}
	
	/**
	 * Return the number of articles in the product/item.
	 */
	public long getArticleSize(Product item) throws IOException {
		return productLogic.getArticleSize(item);
	}
	
	/**
	 * Returns the order with given identifier for this coordinator's exchange.
	 */
	public Order getOrder(String identifier) throws IOException {
		return orderLogic.getOrder(exchange, identifier);
	}
	
	/**
	 *  Saves the order. If the order failed or could not be saved, the monitor is informed by email.
	 */
	public void putOrder(Order order) {
		// create or update order (give monitor id information)
		try {
			// An id of 0 marks an order that has not been stored yet; any other id is updated in
			// place.
			if (order.getId() == 0) {
				orderLogic.createOrder(order);
			} else {
				orderLogic.updateOrder(order);
			}
			// if failed, inform the "monitor" of the error
			if (order.getStatus() == OrderStatus.FAILURE) {
				String subject = "Order Failure (Exchange)";
				// transform price to text for email...
				String total = "$" + order.getTotal()/100 + "." + ((order.getTotal()%100 < 10) ? "0" : "") + order.getTotal()%100;
				String body = "The following order has failed and needs " + "immediate attention:\n" +
						"  Order ID: " + order.getId() + "\n" +
						"  Status: " + order.getStatus().getName() + "\n" +
						"  Title: " + order.getTitle() + "\n" +
						"  Total: " + total + "\n" +
						"\n" +
						"Transaction Log:\n";
				TransactionList transactions = order.getTransactions();
				for (int t=0; t<transactions.size(); t++) {
					Transaction transaction = transactions.get(t);
					body += transaction.getDateTime().toString() + " | " + transaction.getName() + " | " + transaction.getInformation() + "\n";
				}
				// A mail error is logged and swallowed so that the saved order is not reported as
				// a database failure.
				try {
					Mailer.send(monitor, "Order Monitor", subject, body, sender);
				} catch (Exception ex2) {
					logger.log(Level.SEVERE, "Error sending order error (Exchange).", ex2);
				}
			}
		} catch (Exception ex) {
			// The persistence failure is never rethrown; callers learn of it only through the log
			// and the monitor email.
			logger.log(Level.SEVERE, "Error for order.", ex);
			String subject = "Order Failure (Database)";
			
			// Uses price, not total, in the same cents-to-dollars format as above.
			String price = "$" + order.getPrice()/100 + "." + ((order.getPrice()%100 < 10) ? "0" : "") + order.getPrice()%100;
			// This report itself dereferences exchange, date/time and product; if any is null, the
			// exception escapes putOrder.
			String body = "The following order has failed and needs immediate attention:\n" + 
				"  Order Exchange: " + order.getExchange().getName() + "\n" +
				"  Order Identifier: " + order.getIdentifier() + "\n" + 
				"  First Name: " + order.getFirstName() + "\n" + 
				"  Last Name: " + order.getLastName() + "\n" +
				"  Email: " + order.getEmail() + "\n" +
				"  Phone: " + order.getPhone() + "\n" +
				"  Date/Time: " + order.getDateTime().formatLocal("yyyy-MM-dd G 'at' HH:mm:ss z") + "\n" +
				"  Receiver: " + ((order.getReceiver() == null) ? "N/A" : (order.getReceiver().getUsername() + " (Account ID: " + order.getReceiver().getId() + ")")) + "\n" +
				"  Title: " + order.getTitle() + "\n" +
				"  Product: " + order.getProduct().getName() + "\n" +
				"  Upgrade: " + ((order.getUpgrade() == null) ? "N/A" : order.getUpgrade().getName()) + "\n" +
				"  Count: " + order.getCount() + "\n" + 
				"  Duration: " + order.getDuration() + "\n" + 
				"  Quantity: " + order.getQuantity() + "\n" + 
				"  Price: " + price + "\n" +
				"\n" +
				"Exception:\n" + LoggerUtil.getStackTrace(ex);
			try {
				Mailer.send(monitor, "Order Monitor", subject, body, sender);
			} catch (Exception ex2) {
				logger.log(Level.SEVERE, "Error sending order error (Database).", ex2);
			}
		}
	}
	
	/**
	 * Returns the registration code for the product (from the given order).
	 */
	public String getLicenseCode(Order order) {
		return orderLogic.getLicenseCode(order);
	}

	/** Return the exchange of this coordinator. */
	public Exchange getExchange() {
		return exchange;
	}
	
}
