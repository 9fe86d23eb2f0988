package com.elvovex.lib.role.user.model;

import com.elvovex.lib.cash.product.control.ProductAdapter;
import com.elvovex.lib.comm.mail.control.MailAdapter;
import com.elvovex.lib.data.event.control.EventAdapter;
import com.elvovex.lib.data.honor.control.HonorAdapter;
import com.elvovex.lib.data.score.control.ScoreAdapter;
import com.elvovex.lib.data.value.control.ValueAdapter;
import com.elvovex.lib.disp.record.control.RecordAdapter;
import com.elvovex.lib.role.user.control.UserAdapter;
import com.elvovex.lib.role.user.control.UserNotifier;

import java.io.IOException;

/**
 * UserStore specifies the interface for all adapters/objects within the user's account.
 * 
 */
public interface UserStore {

	/**
	 * Returns the user account for this user.
	 */
	public Account getAccount() throws IOException;
	
	/**
	 * Returns the class instance for this event adapter. Note that for each unique
	 * value id parameter a new class instance is returned. It is possible to use
	 * the same value id to get several class instances.
	 */
	public EventAdapter getEventAdapter(long valueId) throws IOException;
	
	/**
	 * Returns the class instance for this honor adapter. Note that for each unique
	 * value id parameter a new class instance is returned. It is possible to use
	 * the same value id to get several class instances.
	 */
	public HonorAdapter getHonorAdapter(long valueId) throws IOException;
	
	/**
	 * Returns the class instance for this mail adapter.
	 */
	public MailAdapter getMailAdapter() throws IOException;

	/**
	 * Returns the class instance for this product adapter.
	 */
	public ProductAdapter getProductAdapter() throws IOException;
	
	/**
	 * Returns the class instance for this record adapter.
	 */
	public RecordAdapter getRecordAdapter() throws IOException;

	/**
	 * Returns the class instance for this score adapter. Note that for each unique
	 * value id parameter a new class instance is returned. It is possible to use
	 * the same value id to get several class instances.
	 */
	public ScoreAdapter getScoreAdapter(long valueId) throws IOException;

	/**
	 * Returns the class instance for this user adapter.
	 */
	public UserAdapter getUserAdapter() throws IOException;
	
	/**
	 * Returns the class instance for this user notifier.
	 */
	public UserNotifier getUserNotifier() throws IOException;

	/**
	 * Returns the class instance for this value adapter. Note that for each unique
	 * id parameter a new class instance is returned. It is possible to use
	 * the same id to get several class instances.
	 */
	public ValueAdapter getValueAdapter(long id) throws IOException;

}
