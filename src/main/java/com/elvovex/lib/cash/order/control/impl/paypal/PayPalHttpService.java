/*
 * Serves two HTTP commands for PayPal payments, chosen by the last path segment of the request
 * URI. "button" reads article and account ids from the query, asks the ExchangeCoordinator for the
 * article and referrer, and writes an HTML form that posts a Buy Now payment to the live or
 * sandbox PayPal server. "notify" receives a PayPal IPN message, loads or creates the Order keyed
 * by the transaction id, and maps the payment status to an OrderStatus. It then checks the amount,
 * currency and business account and appends a Transaction log entry for each step. It posts the
 * message back with cmd=_notify-validate and stores the order through the coordinator, and the
 * VERIFIED, INVALID or other answer decides its final status.
 */
package com.elvovex.lib.cash.order.control.impl.paypal;

import com.elvovex.lib.base.net.http.HttpException;
import com.elvovex.lib.base.net.http.HttpRequest;
import com.elvovex.lib.base.net.http.HttpResponse;
import com.elvovex.lib.base.net.http.HttpService;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.StringList;
import com.elvovex.lib.base.type.map.StringMap;
import com.elvovex.lib.cash.order.control.ExchangeCoordinator;
import com.elvovex.lib.cash.order.model.Order;
import com.elvovex.lib.cash.order.model.OrderStatus;
import com.elvovex.lib.cash.order.model.Transaction;
import com.elvovex.lib.cash.order.model.TransactionList;
import com.elvovex.lib.cash.product.model.Article;
import com.elvovex.lib.role.user.model.Account;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A IPN HttpService implementation.
 */
public class PayPalHttpService implements HttpService {

	/**
	 * Shared by all instances; every notification step and error is written here with the resolved
	 * order identifier in parentheses.
	 */
	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	/**
	 * Used as the form action and as the notify-validate endpoint when live is true; the sandbox
	 * URL below serves both roles when it is false.
	 */
	private final String PAYPAL_LIVE_SERVER = "https://www.paypal.com/cgi-bin/webscr"; 
	private final String PAYPAL_TEST_SERVER = "https://www.sandbox.paypal.com/cgi-bin/webscr"; 
	
	/**
	 * Supplies articles, accounts, referrers, the exchange and order storage; both commands go
	 * through it.
	 */
	private ExchangeCoordinator coordinator;
	/**
	 * Returned unchanged by context().
	 */
	private String context;
	/**
	 * Chosen once at construction, so button forms and IPN validation always go to the same PayPal
	 * server for this instance.
	 */
	private boolean live;

	public PayPalHttpService(ExchangeCoordinator coordinator, String context, boolean live) {
		this.coordinator = coordinator;
		this.context = context;
		this.live = live; // live or test server
	}
	
	/**
	 * Convenience constructor that targets the live PayPal server.
	 */
	public PayPalHttpService(ExchangeCoordinator coordinator, String context) {
		this(coordinator, context, true); // by default, use live server
	}
	
	/** Escapes text for use inside an HTML attribute value. */
	private static String escapeHtml(String text) {
		// A null URL or custom value yields null, which the string concatenation in handle writes
		// as the text "null" inside the attribute.
		if (text == null) {
			return null;
		}
		// The ampersand is replaced first so that the entities produced by the later replacements
		// are not escaped a second time.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	@Override
	public void handle(HttpRequest request, HttpResponse response) throws HttpException {
		String uri = request.getRequestURI();
		if (!uri.startsWith("http://")) {
			uri = "http://" + request.getServerAddress() + ":" + request.getServerPort() + uri;
		}
		if (uri.indexOf("?")>=0) uri = uri.substring(0,uri.indexOf("?"));
		String command = uri.substring(uri.lastIndexOf("/")+1);
		
		// get parameters
		StringMap parameters = request.getParameters();
		
		// The input is closed before either command runs, and a failure only logs a warning so the
		// request is still handled.
		try {
			// close input stream since we will provide our own output
			// (don't complain if fails)
			request.getInputStream().close();
		} catch (IOException e) {
			logger.log(Level.WARNING, "Error closing input.", e);
		}
		
		// Any exception in this block, such as a non-numeric id or a missing article parameter, is
		// logged and the response is left without a form.
		if (command.equals("button")) {
			try {
				// get parameters
				String articleId = parameters.get("article");
				// Ids stay strings because they are copied verbatim into the custom field that the
				// notify command later splits on commas.
				String buyerId = parameters.get("buyer");
				String receiverId = parameters.get("receiver"); // (null=buyer)
				String referrerId = parameters.get("referrer"); // (null=auto)
				String successURL = parameters.get("successURL");
				String failureURL = parameters.get("failureURL");
				
				// setup defaults (unknown=0)
				if (buyerId == null) {
					// Unknown buyers are recorded as account 0, and the receiver and referrer
					// defaults below are derived from this value.
					buyerId = "0";
				}
				if (receiverId == null) {
					// we self-receive
					receiverId = buyerId;
				}
				// A referrer given in the query is used as is; otherwise it comes from the
				// receiver's account, and "0" is used when the coordinator returns no referrer.
				if (referrerId == null) {
					// we get the referrer from receiver
					Account referrer = coordinator.getReferrer(coordinator.getAccount(Long.parseLong(receiverId)));
					if (referrer != null) {
						referrerId = String.valueOf(referrer.getId());
					} else {
						referrerId = "0";
					}
				} 
						
				// get article data
				Article article = coordinator.getArticle(Long.parseLong(articleId));
				
				// set up general output
				OutputStream out = response.getOutputStream();
				// Output is UTF-8 to match the charset field sent in the form and the charset in
				// contentType().
				PrintWriter writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(out, "UTF8")));
				
				DateTime now = new DateTime();
				// The article is rejected once now has reached its expiration, with no grace. The
				// notify command allows one extra day, so a button shown just before expiry can
				// still be paid.
				if (article == null || (article.getExpiration() != null && !now.before(article.getExpiration()))) {
					// article doesn't exist
					// or an expired article was requested -> never same as in order receive! (add grace?)
					writer.println("ERROR: invalid input!");
				} else {
					// generate PayPal button
					
					// we pass buyer and receiver via custom (allow exchange order for external person)
					int price = article.getPrice(); // in itemized cents
					// Converts integer cents to a dollar string with two decimals. 1205 gives 12 +
					// "." + "0" + 5 = "12.05", and 1250 gives "12.50". This format is what the
					// notify command parses back into cents.
					String amount = (price / 100) + "." + ((price % 100<10) ? "0" : "") + (price % 100); // always 2 digits after "."
					// The three ids travel through PayPal unchanged in custom and come back in the
					// IPN message as "buyer,receiver,referrer", for example "42,42,0".
					String custom = buyerId + "," + receiverId + "," + referrerId;
					
					// The notify endpoint is a sibling of this one: ".../pay/button" becomes
					// ".../pay/notify".
					String payPalNotifyURL = uri.substring(0, uri.lastIndexOf("/")) + "/notify";
					
					String payPalServer = "";
					if (live) payPalServer = PAYPAL_LIVE_SERVER;
					else payPalServer = PAYPAL_TEST_SERVER;
					
					// build button form
					writer.println("<form action=\"" + payPalServer + "\" method=\"post\">");
					writer.println("<input type=\"hidden\" name=\"cmd\" value=\"_xclick\">");
					// The business account written here is the same value the notify command later
					// compares against the IPN business field.
					writer.println("<input type=\"hidden\" name=\"business\" value=\"" + coordinator.getExchange().getExchangeAccount() + "\">");
					writer.println("<input type=\"hidden\" name=\"item_name\" value=\"" + article.getTitle() + "\">");
					// item_number carries the article id, which the notify command parses to look
					// the article up again.
					writer.println("<input type=\"hidden\" name=\"item_number\" value=\"" + article.getId() + "\">");
					writer.println("<input type=\"hidden\" name=\"custom\" value=\"" + escapeHtml(custom) + "\">");
					writer.println("<input type=\"hidden\" name=\"amount\" value=\"" + amount + "\">");
					writer.println("<input type=\"hidden\" name=\"no_shipping\" value=\"1\">");
					writer.println("<input type=\"hidden\" name=\"cbt\" value=\"Return to Seller\">");
					writer.println("<input type=\"hidden\" name=\"return\" value=\"" + escapeHtml(successURL) + "\">"); // default url
					writer.println("<input type=\"hidden\" name=\"cancel_return\" value=\"" + escapeHtml(failureURL) + "\">"); // default url
					writer.println("<input type=\"hidden\" name=\"notify_url\" value=\"" + escapeHtml(payPalNotifyURL) + "\">"); // default url
					writer.println("<input type=\"hidden\" name=\"no_note\" value=\"1\">");
					// Fixed to USD; the notify command marks any other mc_currency as a failure.
					writer.println("<input type=\"hidden\" name=\"currency_code\" value=\"USD\">");
					writer.println("<input type=\"hidden\" name=\"charset\" value=\"utf-8\">");
					writer.println("<input type=\"hidden\" name=\"bn\" value=\"PP-BuyNowBF\">");
					writer.println("<input type=\"image\" src=\"https://www.paypal.com/en_US/i/btn/btn_buynowCC_LG.gif\" border=\"0\" style=\"border: 0; background-color: transparent;\" name=\"submit\" alt=\"Make payments with PayPal - it's fast, free and secure!\">");
					writer.println("<img alt=\"\" border=\"0\" src=\"https://www.paypal.com/en_US/i/scr/pixel.gif\" width=\"1\" height=\"1\">");
					writer.println("<br>");
					writer.println(article.getTitle());
					writer.println("($" + amount + ")");
					writer.println("</form>");
				}

				// flush write
				writer.flush();
				// Closing the writer after flushing pushes the buffered UTF-8 bytes to the
				// response before the stream itself is closed below.
				writer.close();
				
				// close output
				try {
					out.close();
				} catch (IOException e) {
					logger.log(Level.WARNING, "Error closing output.", e);
				}
				
			} catch (Exception e) {
				logger.log(Level.WARNING, "Error generating button.", e);
			}
		
		} else if (command.equals("notify")) {
						
			// get PayPal parameters from message
			String itemName = parameters.get("item_name");
			// All fields are read as raw strings and may be null when PayPal omits them; most are
			// only logged and copied into the order.
			String itemNumber = parameters.get("item_number");
			String paymentStatus = parameters.get("payment_status");
			String pendingReason = parameters.get("pending_reason");
			String mcGross = parameters.get("mc_gross");
			String mcFee = parameters.get("mc_fee");
			String mcCurrency = parameters.get("mc_currency");
			String paymentType = parameters.get("payment_type");
			String txnId = parameters.get("txn_id");
			String txnType = parameters.get("txn_type");
			String parentTxnId = parameters.get("parent_txn_id");
			String verifySign = parameters.get("verify_sign");
			String receiverEmail = parameters.get("receiver_email");
			String business = parameters.get("business");
			String payerId = parameters.get("payer_id");
			String payerEmail = parameters.get("payer_email");
			String payerStatus = parameters.get("payer_status");
			String firstName = parameters.get("first_name");
			String lastName = parameters.get("last_name");
			String addressStreet = parameters.get("address_street");
			String addressState = parameters.get("address_state");
			String addressCity = parameters.get("address_city");
			String addressZip = parameters.get("address_zip");
			String residenceCountry = parameters.get("residence_country");
			String custom = parameters.get("custom"); // (see button)
			String charset = parameters.get("charset");
			String quantity = parameters.get("quantity");
	
			// log IPN
			logger.log(Level.INFO, 
					"PayPal (" + txnId + ") Notification:\n"+
						"  item_number="+itemNumber+"\n"+
						"  item_name="+itemName+"\n"+
						"  payment_status="+paymentStatus+"\n"+
						"  pending_reason="+pendingReason+"\n"+
						"  mc_gross="+mcGross+"\n"+
						"  mc_fee="+mcFee+"\n"+
						"  mc_currency="+mcCurrency+"\n"+
						"  payment_type="+paymentType+"\n"+
						"  txn_id="+txnId+"\n"+
						"  txn_type="+txnType+"\n"+
						"  parent_txn_id="+parentTxnId+"\n"+
						"  verify_sign="+verifySign+"\n"+
						"  receiver_email="+receiverEmail+"\n"+
						"  business="+business+"\n"+
						"  payer_id="+payerId+"\n"+
						"  payer_email="+payerEmail+"\n"+
						"  payer_status="+payerStatus+"\n"+
						"  first_name="+firstName+"\n"+
						"  last_name="+lastName+"\n"+
						"  address_street="+addressStreet+"\n"+
						"  address_state="+addressState+"\n"+
						"  address_city="+addressCity+"\n"+
						"  address_zip="+addressZip+"\n"+
						"  residence_country="+residenceCountry+"\n"+
						"  custom="+custom+" (buyer ID,receier ID[,referrer ID])\n"+
						"  charset="+charset+"\n"+
						"  quantity="+quantity);
			
			// get article
			Article article = null;
			try {
				// A missing or non-numeric item_number leaves article null, which is recorded
				// later as an "Article not found" failure instead of stopping the notification.
				article = coordinator.getArticle(Long.parseLong(itemNumber));
			} catch (IOException | NumberFormatException e) {
				// (don't complain)
			}
			
			// compute order id
			String identifier = (parentTxnId!=null && !parentTxnId.equals("")) ? parentTxnId : txnId;
					
			// we need to extend or create
			Order order = null;
			// With no identifier match a fresh Order with an empty transaction list is created.
			// For a refund or reversal, parent_txn_id is set, so the notice updates the order
			// stored under the original payment's txn_id.
			try {
				order = coordinator.getOrder(identifier);
			} catch (IOException e) {
				// cannot tell whether the order exists, so leave any stored order untouched
				logger.log(Level.SEVERE, "PayPal (" + identifier + ") order could not be loaded.", e);
				// Returning here stores nothing, so a storage error never replaces an existing
				// order with a blank one.
				return;
			}
			if (order==null) {
				order = new Order();
				order.setTransactions(new TransactionList());
			}
			
			// add notification transaction log
			order.getTransactions().add(new Transaction(new DateTime(), "PayPal Notication", 				
					"PayPal notification received (" +
					"item_number="+itemNumber+", "+
					"item_name="+itemName+", "+
					"payment_status="+paymentStatus+", "+
					"pending_reason="+pendingReason+", "+
					"mc_gross="+mcGross+", "+
					"mc_fee="+mcFee+", "+
					"mc_currency="+mcCurrency+", "+
					"payment_type="+paymentType+", "+
					"txn_id="+txnId+", "+
					"txn_type="+txnType+", "+
					"parent_txn_id="+parentTxnId+", "+
					"verify_sign="+verifySign+", "+
					"receiver_email="+receiverEmail+", "+
					"business="+business+", "+
					"payer_id="+payerId+", "+
					"payer_email="+payerEmail+", "+
					"payer_status="+payerStatus+", "+
					"first_name="+firstName+", "+
					"last_name="+lastName+", "+
					"address_street="+addressStreet+", "+
					"address_state="+addressState+", "+
					"address_city="+addressCity+", "+
					"address_zip="+addressZip+", "+
					"residence_country="+residenceCountry+", "+
					"charset="+charset+", "+
					"quantity="+quantity
					+")"));
			
			// let's fill order with the new PayPal data
			// (note: if anything fails, we will still note the PayPal notice even though
			//        it will result in incomplete payment and error for the seller)
			try {
				
				// determine order status
				if ("Completed".equals(paymentStatus)) {
					// order complete
					order.setStatus(OrderStatus.COMPLETED);
				} else if ("Canceled_Reversal".equals(paymentStatus)) {
					// A cancelled reversal restores the payment, so the order goes back to
					// completed.
					order.setStatus(OrderStatus.COMPLETED);
				} else if ("Refunded".equals(paymentStatus)) {
					order.setStatus(OrderStatus.REFUNDED);
				} else if ("Reversed".equals(paymentStatus)) {
					order.setStatus(OrderStatus.REFUNDED);
				} else if ("Denied".equals(paymentStatus)) {
					// payment failed
					order.setStatus(OrderStatus.INCOMPLETE);
				} else if ("Expired".equals(paymentStatus)) {
					// payment failed
					order.setStatus(OrderStatus.INCOMPLETE);
				} else if ("Failed".equals(paymentStatus)) {
					// payment failed
					order.setStatus(OrderStatus.INCOMPLETE);
				} else if ("Voided".equals(paymentStatus)) {
					// payment failed
					order.setStatus(OrderStatus.INCOMPLETE);
				} else if ("Pending".equals(paymentStatus)) {
					// wait for completed or failed
					order.setStatus(OrderStatus.COMPLETING);
				} else if ("Processed".equals(paymentStatus)) {
					// wait for completed or failed
					order.setStatus(OrderStatus.COMPLETING);
				} else if ("Created".equals(paymentStatus)) {
					// wait for completed or failed
					order.setStatus(OrderStatus.COMPLETING);
				} else {
					// Unknown statuses become FAILURE but processing continues, so the order data
					// and the validation response are still recorded.
					logger.log(Level.SEVERE, "PayPal (" + identifier + ") Payment status not implemented: " + paymentStatus);
					order.getTransactions().add(new Transaction(new DateTime(), "PayPal Error", 				
						"Payment status not implemented: " + paymentStatus));
					order.setStatus(OrderStatus.FAILURE);
				}
				
				// set data
				order.setExchange(coordinator.getExchange());
				// Every later check can only lower the status set above to FAILURE; none raises it
				// again.
				order.setIdentifier(identifier);
				// Expects at least three comma-separated ids as written by the button form. Fewer
				// parts or a null custom throws, and the catch below marks the order FAILURE.
				String[] customs = custom.split(","); // pass buyer and receiver via custom
				Account buyer = coordinator.getAccount(Long.parseLong(customs[0]));
				Account receiver = coordinator.getAccount(Long.parseLong(customs[1]));
				Account referrer = coordinator.getAccount(Long.parseLong(customs[2]));
				// Parses the gross amount into cents by splitting at the decimal point: "12.05"
				// gives 12 * 100 + 5 = 1205. Signs are dropped via abs, so a refund of "-12.05"
				// also gives 1205. A value without "." throws and ends in FAILURE.
				int amountGross = Math.abs(Integer.parseInt(mcGross.substring(0, mcGross.indexOf(".")))) * 100 +   // round and add to itemized cents
								  Math.abs(Integer.parseInt(mcGross.substring(mcGross.indexOf(".") + 1)));
				order.setBuyer(buyer);
				order.setReferrer(referrer);
				order.setFirstName(firstName);
				order.setLastName(lastName);
				order.setAddress1(addressStreet);
				order.setPostal(addressZip);
				order.setCity(addressCity);
				order.setState(addressState);
				order.setCountry(residenceCountry);
				order.setEmail(payerEmail);
				order.setOrigin(payerId);
				// An order updated by a later notice keeps the time of its first processing.
				order.setDateTime((order.getDateTime()==null) ? new DateTime() : order.getDateTime()); // use existing or here (for API, it comes later)
				order.setReceiver(receiver);
				order.setTitle(itemName);			
				
				// Without an article the price, count and duration are zeroed so the order does
				// not keep values from an earlier notice.
				if (article == null) {
					logger.log(Level.SEVERE, "PayPal (" + identifier + ") Article not found: " + itemNumber);
					order.getTransactions().add(new Transaction(new DateTime(), "PayPal Error", 				
						"Article not found: " + itemNumber));
					order.setStatus(OrderStatus.FAILURE);
					order.setProduct(null); // TODO - why deleting the product here?
					order.setUpgrade(null);
					order.setPrice(0);
					order.setCount(0L);
					order.setDuration(0L);
				} else {
					order.setProduct(article.getProduct());
					order.setUpgrade(article.getUpgrade());
					order.setPrice(article.getPrice());
					order.setCount(article.getCount());
					order.setDuration(article.getDuration());
					
					// Subtracting a day from now means an article only counts as expired once its
					// expiration lies more than a day in the past.
					DateTime nowWithGracePeriod = new DateTime();
					nowWithGracePeriod.addDays(-1); // 1 day grace period
					if (article.getExpiration() != null && nowWithGracePeriod.after(article.getExpiration())) {
						logger.log(Level.SEVERE, "PayPal (" + identifier + ") Article expired: " + article.getExpiration());
						order.getTransactions().add(new Transaction(new DateTime(), "PayPal Error", 				
							"Article expired: " + article.getExpiration()));
						order.setStatus(OrderStatus.FAILURE);
					}
				}
				
				if (quantity != null) {
					// A non-numeric quantity throws here and the catch marks the order FAILURE.
					order.setQuantity(Integer.parseInt(quantity));
				}
				
				// let's check the payment values match
				if (amountGross != order.getTotal()) {
					logger.log(Level.SEVERE, "PayPal (" + identifier + ") payment amount wrong: " + amountGross + "<>" + order.getTotal());
					order.getTransactions().add(new Transaction(new DateTime(), "PayPal Error", 				
						"Wrong payment amount: " + amountGross + "<>" + order.getTotal()));
					order.setStatus(OrderStatus.FAILURE);
				}
				if (!mcCurrency.equals("USD")) {
					logger.log(Level.SEVERE, "PayPal (" + identifier + ") payment currency wrong: " + mcCurrency);
					order.getTransactions().add(new Transaction(new DateTime(), "PayPal Error", 				
						"Wrong payment currency: " + mcCurrency));
					order.setStatus(OrderStatus.FAILURE);
				}
				// Compares the IPN business field with the exchange account placed in the button
				// form; a null business throws and ends in FAILURE via the catch.
				if (!business.equals(coordinator.getExchange().getExchangeAccount())) {
					logger.log(Level.SEVERE, "PayPal (" + identifier + ") receiver email wrong: " + receiverEmail);
					order.getTransactions().add(new Transaction(new DateTime(), "PayPal Error", 				
						"Wrong receiver email: " + receiverEmail));
					order.setStatus(OrderStatus.FAILURE);
				}
	
			} catch (Exception e) {
				// The exception text is stored in the order's log, and processing continues so the
				// validation round trip still happens.
				logger.log(Level.SEVERE, "PayPal (" + identifier + ") order error.", e);
				order.getTransactions().add(new Transaction(new DateTime(), "PayPal Error", 				
					"Order exception encountered: " + e));
				order.setStatus(OrderStatus.FAILURE);
			}
			
			// send return notification to PayPal
			String payPalResponse = null;
			try {
				// build url query string
				StringList keys = parameters.keyList();
				// Echoes every received parameter back, URL-encoded, after cmd=_notify-validate so
				// PayPal can confirm it sent this message.
				String str = "cmd=_notify-validate";
				for (int i=0; i<keys.size(); i++) {
					String paramName = keys.get(i);
					String paramValue = parameters.get(paramName);
					str += "&" + paramName + "=" + URLEncoder.encode(paramValue, "UTF-8");
				}
				logger.log(Level.INFO, "PayPal (" + identifier + ") IPN Notify-Validate URI: " + str);
				
			    // send the contents through URL to PayPal
				String s = "";
				if (live) s = PAYPAL_LIVE_SERVER;
				else s = PAYPAL_TEST_SERVER;
				
				// setDoOutput makes the connection send the body as a POST; the same server choice
				// as the button form is used.
				URLConnection uc = new URL(s).openConnection();
			    uc.setDoOutput(true);
			    uc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			    
			    PrintWriter pw = new PrintWriter(uc.getOutputStream());
			    pw.println(str);
			    pw.close();
			  
			    // read the response from PayPal
			    BufferedReader ppIn = new BufferedReader(new InputStreamReader(uc.getInputStream()));
			    // Only the first line of the reply is read; it is expected to be VERIFIED or
			    // INVALID.
			    payPalResponse = ppIn.readLine();
			    ppIn.close();
				
				logger.log(Level.INFO, "PayPal (" + identifier + ") IPN Notify-Validate Response: " + payPalResponse);
				order.getTransactions().add(new Transaction(new DateTime(), "PayPal Response", 				
					"PayPal IPN Validate Response Received: " + payPalResponse));
			    
			} catch (Exception e) {
				logger.log(Level.SEVERE, "PayPal (" + identifier + ") notify-validate error encountered.", e);
				order.getTransactions().add(new Transaction(new DateTime(), "PayPal Error", 				
					"PayPal notify-validate error encountered: " + e));
				// A network or encoding error leaves payPalResponse null, so the null branch below
				// also runs and adds its own log entry.
				order.setStatus(OrderStatus.FAILURE);
			}
			
			// determine what PayPal answered
			if (payPalResponse == null) {
				// Without a response the order is still stored by the final putOrder call, now
				// with status FAILURE.
				logger.log(Level.SEVERE, "PayPal (" + identifier + ") response not available");				
				order.getTransactions().add(new Transaction(new DateTime(), "PayPal Error", 				
					"No PayPal response available"));
				order.setStatus(OrderStatus.FAILURE);
	    		
			} else if (payPalResponse.equals("VERIFIED")) {

				// payment is successful!
				coordinator.putOrder(order);
				// The order is stored once here and again after the branches, so it is saved even
				// if closing the response fails.
				logger.log(Level.INFO, "PayPal (" + identifier + ") Order Processed");
				
				// well done, we don't need IPN anymore, let's tell paypal
				// to stop with IPN check list request
				// (note: this is done here since there could be an exception and we want to be sure
				//        the IPN request is done -> we will also update the order at the end)
				try {					
					// get output stream and close, so that PayPal stops sending <check list>
					OutputStream out = response.getOutputStream();
					// Only the VERIFIED branch closes the response stream; the other branches
					// leave it to the caller.
					out.flush();
					out.close();
					
				} catch (Exception e) {
					logger.log(Level.SEVERE, "PayPal (" + identifier + ") error sending stop IPN command.", e);
					
					// log IPN error!
					order.getTransactions().add(new Transaction(new DateTime(), "PayPal Error", 				
						"Error sending stop IPN command: " + e));
				}
	    		
			} else if (payPalResponse.equals("INVALID")) {

				// INVALID means PayPal did not confirm the message, so the order becomes
				// INCOMPLETE whatever status the payment fields gave.
				logger.log(Level.SEVERE, "PayPal (" + identifier + ") INVALID response received");				
				order.getTransactions().add(new Transaction(new DateTime(), "PayPal Error", 				
					"INVALID Response from PayPal"));
				order.setStatus(OrderStatus.INCOMPLETE);
	    		
			} else {
				
	    		// unknown response
	    		logger.log(Level.SEVERE, "PayPal (" + identifier + ") unknown response received: " + payPalResponse);
				order.getTransactions().add(new Transaction(new DateTime(), "PayPal Error", 				
					"Unknown PayPal Response: " + payPalResponse));
				order.setStatus(OrderStatus.FAILURE);
			}
			
			// put our new or updated order
			coordinator.putOrder(order);
			// Each notify request therefore ends with a putOrder, except when loading the order
			// failed.
			logger.log(Level.INFO, "PayPal (" + identifier + ") Order Finalized");
		}
	}

	@Override
	public String context() {
		return context;
	}

	@Override
	public String contentType() {
		// Fixed for both commands, although a notify request that is answered writes no body.
		return "text/html; charset=utf-8"; // always the same - not up to the doPost contents
	}

}
