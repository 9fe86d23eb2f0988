/*
 * Buys an unowned province for the requesting entity, at a price the market derives from the
 * province's population, economy and military as they stand at execution. The purchase costs 25
 * movement points. Success or failure is reported as a notice the entity sends to itself.
 */
package com.fentador.core.model.event;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.talk.Message;
import com.fentador.core.model.world.Market;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;
import com.elvovex.lib.text.translate.Translator;

/**
 * Purchase a neutral province.
 *
 */
public class PurchaseEvent extends EntityEvent {

	private int province;
	
	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}
	
	public Province getProvince(World world) {
		ProvinceList provinceList = world.getProvinceList();
		return provinceList.get(province);
	}

	@Override
	protected int getMoves() {
		return 25;
	}

	@Override
	protected void executeEvent(World world) {
		Market market = world.getMarket();
		
		Province province = getProvince(world);
		Entity entity = getEntity(world);
		
		// The price is computed when the event runs, not when it was ordered, so growth in between
		// changes the cost.
		long cost = market.getProvinceCost(province.getPopulation(), province.getEconomy(), province.getMilitary());
	
		String text;
		// The purchase needs both an unowned province and enough money. If either check fails,
		// nothing changes except the failure notice.
		if (province.getOwner() == null && entity.getMoney() >= cost) {
			// buy
			province.setOwner(entity);
			// balance
			entity.setMoney(entity.getMoney() - cost);
			
			// notify player
			text = Translator.getString("text.PurchaseProvinceSuccess[i18n]: You have successfully purchased province {0} for {1} gold.", province.getName(), cost);

		} else {
			// report failure
			text = Translator.getString("text.PurchaseProvinceFailure[i18n]: You have failed to purchase province {0}. The province is not neutral anymore.", province.getName());

		}
		
		// create and send notice
		Message message = new Message();
		message.setRecipient(entity);
		message.setSender(entity);
		message.setText(text);
		// The notice is stamped with the world turn minus one, as the other events' notices are.
		message.setTurn(world.getTurn()-1);
		entity.getNoticeList().addIncoming(message);
	}

}
