/*
 * Carries out an accepted diplomacy request by rewriting the relation and duration that sender and
 * recipient hold toward each other, always writing both directions so the two diplomacy views stay
 * mirrored. Alliance and peace set a plain relation with duration 0. Vassalization first breaks
 * the recipient's existing master ties and notifies each old master. Every other request becomes a
 * cease fire whose duration is picked from the request. Requests are never refused here, since
 * isValid returns true.
 */
package com.fentador.core.model.talk;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Relation;
import com.elvovex.lib.text.translate.Translator;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DiplomacyInquiry extends Inquiry {

	private static Logger logger = Logger.getLogger("com.fentador.core");
	
	private DiplomacyRequest request;

	public DiplomacyRequest getRequest() {
		return request;
	}

	public void setRequest(DiplomacyRequest request) {
		this.request = request;
	}
	
	@Override
	public void execute(World world) {
		// Requests are enum constants, so identity comparison selects the branch; a null request
		// reaches the final cease-fire branch.
		if (request == DiplomacyRequest.ALLIANCE) {
			// alliance
			sender.getDiplomacy().putRelation(recipient, Relation.ALLIANCE);
			sender.getDiplomacy().putDuration(recipient, 0);
			recipient.getDiplomacy().putRelation(sender, Relation.ALLIANCE);
			recipient.getDiplomacy().putDuration(sender, 0);
		} else if (request == DiplomacyRequest.PEACE) {
			// peace
			sender.getDiplomacy().putRelation(recipient, Relation.AT_PEACE);
			sender.getDiplomacy().putDuration(recipient, 0);
			recipient.getDiplomacy().putRelation(sender, Relation.AT_PEACE);
			recipient.getDiplomacy().putDuration(sender, 0);
		} else if (request == DiplomacyRequest.VASSALIZATION) {
			// release the recipient from its current masters
			EntityList masters = recipient.getDiplomacy().getEntitiesForRelation(Relation.VASSAL_MASTER);
			// The masters list is read before the new master relation is written below, so it
			// holds only the recipient's earlier masters; each one gets a two-way cease fire of 3
			// and a message from the recipient.
			for (int i=0; i<masters.size(); i++) {
				Entity master = masters.get(i);
				master.getDiplomacy().putRelation(recipient, Relation.CEASE_FIRE);
				master.getDiplomacy().putDuration(recipient, 3);
				recipient.getDiplomacy().putRelation(master, Relation.CEASE_FIRE);
				recipient.getDiplomacy().putDuration(master, 3);
				Message message = new Message();
				message.setRecipient(master);
				message.setSender(recipient);
				message.setText(Translator.getString("text.NotYourVassalAnymore[i18n]: I have change allegiance. I am not your vassal anymore."));
				// The message is stamped with the turn before the world's current one.
				message.setTurn(world.getTurn() - 1);
				// addOutgoing files the sender's copy by turn and sender, while addIncoming simply
				// appends it to the master's list.
				message.getSender().getNoticeList().addOutgoing(message); 
				message.getRecipient().getNoticeList().addIncoming(message);
			}
			// update new
			sender.getDiplomacy().putRelation(recipient, Relation.VASSAL_SLAVE);
			sender.getDiplomacy().putDuration(recipient, 0);
			recipient.getDiplomacy().putRelation(sender, Relation.VASSAL_MASTER);
			recipient.getDiplomacy().putDuration(sender, 0);			
		} else {
			// duration varies
			int duration = 1;
			// Each listed constant maps to one more than its numeric suffix, e.g. CEASE_FIRE_10
			// gives 11; any other request keeps the default of 1 and is logged as SEVERE, yet
			// still becomes a cease fire.
			if (request == DiplomacyRequest.CEASE_FIRE_2) {
				duration = 3;
			} else if (request == DiplomacyRequest.CEASE_FIRE_3) {
				duration = 4;
			} else if (request == DiplomacyRequest.CEASE_FIRE_4) {
				duration = 5;
			} else if (request == DiplomacyRequest.CEASE_FIRE_5) {
				duration = 6;
			} else if (request == DiplomacyRequest.CEASE_FIRE_6) {
				duration = 7;
			} else if (request == DiplomacyRequest.CEASE_FIRE_7) {
				duration = 8;
			} else if (request == DiplomacyRequest.CEASE_FIRE_8) {
				duration = 9;
			} else if (request == DiplomacyRequest.CEASE_FIRE_10) {
				duration = 11;
			} else if (request == DiplomacyRequest.CEASE_FIRE_12) {
				duration = 13;
			} else if (request == DiplomacyRequest.CEASE_FIRE_15) {
				duration = 16;
			} else if (request == DiplomacyRequest.CEASE_FIRE_20) {
				duration = 21;
			} else if (request == DiplomacyRequest.CEASE_FIRE_25) {
				duration = 26;
			} else {
				logger.log(Level.SEVERE, "Request not implemented: " + request);
			}
			//cease fire
			sender.getDiplomacy().putRelation(recipient, Relation.CEASE_FIRE);
			sender.getDiplomacy().putDuration(recipient, duration);
			recipient.getDiplomacy().putRelation(sender, Relation.CEASE_FIRE);
			recipient.getDiplomacy().putDuration(sender, duration);
		}
	}
	
	@Override
	public boolean isValid(World world) {
		return true;
	}
	
	@Override
	public String getText() {
		return Translator.getString("label.Request[i18n]: Request")+": "+Translator.getString(request.getText());
	}

	@Override
	public String getText(boolean confirm) {
		return (confirm ? Translator.getString("text.RequestAccepted[i18n]: Request Accepted") : Translator.getString("text.RequestDeclined[i18n]: Request Declined"))+": "+Translator.getString(request.getText());
	}
}
