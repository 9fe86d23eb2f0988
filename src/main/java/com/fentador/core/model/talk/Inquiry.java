package com.fentador.core.model.talk;

import com.fentador.core.model.World;

/**
 * A request to the recipient, who confirms or declines it (InquiryAction) within a turn.
 */
public abstract class Inquiry extends Notice {

	/**
	 * Applies the request, once confirmed, to the world.
	 */
	public abstract void execute(World world);

	/**
	 * Whether the request still applies to the given world.
	 */
	public abstract boolean isValid(World world);

	/**
	 * The text of the reply.
	 */
	public abstract String getText(boolean confirm);

}
