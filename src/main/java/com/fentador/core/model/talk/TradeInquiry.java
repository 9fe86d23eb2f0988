/*
 * Swaps the owners of two provinces when a trade between the inquiry's sender and recipient is
 * carried out, and builds the request and reply texts from both province names.
 */
package com.fentador.core.model.talk;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.world.Province;
import com.elvovex.lib.text.translate.Translator;

public class TradeInquiry extends Inquiry {

	private Province source;
	private Province target;
		
	public Province getSource() {
		return source;
	}

	public void setSource(Province source) {
		this.source = source;
	}

	public Province getTarget() {
		return target;
	}

	public void setTarget(Province target) {
		this.target = target;
	}

	@Override
	public void execute(World world) {
		// Both owners are read before either is written; writing source first and then reading it
		// would give target the new owner instead of the old one.
		final Entity sourceEntity = source.getOwner();
		final Entity targetEntity = target.getOwner();
		source.setOwner(targetEntity);
		target.setOwner(sourceEntity);
	}

	@Override
	public boolean isValid(World world) {
		// Owners are compared by identity, and execute does not run this check itself.
		return source.getOwner() == sender && target.getOwner() == recipient; 
	}
	
	@Override
	public String getText() {
		return Translator.getString("text.TradeRequested[i18n]: Trade requested")+": "+source.getName()+" <-> "+target.getName(); 
	}

	@Override
	public String getText(boolean confirm) {
		return (confirm ? Translator.getString("text.TradeAccepted[i18n]: Trade Accepted") : Translator.getString("text.TradeRejected[i18n]: Trade Rejected"))+": "+source.getName()+" <-> "+target.getName();
	}
	
}
