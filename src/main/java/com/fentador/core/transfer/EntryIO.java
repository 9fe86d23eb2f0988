/*
 * Converts a turn's orders, an ActionList of EntityAction subclasses, to and from the Input and
 * Output streams. write puts a present flag and a count. writeAction then emits each order as a
 * byte code, chosen through instanceof checks, followed by the entity, the sequence and the
 * order's own fields. readAction reads the code, picks the class through a switch and fills in
 * fields in that same order. ChangeIO also calls readAction and writeAction for orders kept among
 * a turn's events, so the codes and field order here form part of both formats.
 */
package com.fentador.core.transfer;

import com.fentador.core.model.action.ActionList;
import com.fentador.core.model.action.AdjustAction;
import com.fentador.core.model.action.BuildAction;
import com.fentador.core.model.action.CancelAction;
import com.fentador.core.model.action.DestroyAction;
import com.fentador.core.model.action.DiplomacyAction;
import com.fentador.core.model.action.DisbandAction;
import com.fentador.core.model.action.EntityAction;
import com.fentador.core.model.action.EspionageAction;
import com.fentador.core.model.action.GatherAction;
import com.fentador.core.model.action.InquiryAction;
import com.fentador.core.model.action.MessageAction;
import com.fentador.core.model.action.MoveAction;
import com.fentador.core.model.action.PurchaseAction;
import com.fentador.core.model.action.RecruitAction;
import com.fentador.core.model.action.SabotageAction;
import com.fentador.core.model.action.SupportAction;
import com.fentador.core.model.action.TradeAction;
import com.fentador.core.model.talk.DiplomacyRequest;
import com.fentador.core.model.world.Building;
import com.fentador.core.model.world.Espionage;
import com.fentador.core.model.world.Sabotage;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;

import java.io.IOException;

/**
 * Reads and writes an entry (the orders of a turn): a present flag, the size, then each order as
 * a type code, entity, sequence and its fields. Enumerations travel as ordinals.
 */
public final class EntryIO {

	private EntryIO() {
	}

	public static ActionList read(Input in) throws IOException {
		// The list is null when the present flag is false, so a missing entry comes back as null
		// while an empty entry comes back as an empty list.
		ActionList list = null;
		if (in.readBool()) {
			list = new ActionList();
			// A size of zero or less reads no orders and leaves an empty list.
			int size = in.readInt();
			for (int i = 0; i < size; i++) {
				list.add(readAction(in));
			}
		}
		return list;
	}

	public static void write(Output out, ActionList list) throws IOException {
		// The flag goes first so that read can distinguish a null list from an empty one.
		out.writeBool(list != null);
		if (list != null) {
			out.writeInt(list.size());
			for (int i = 0; i < list.size(); i++) {
				writeAction(out, list.get(i));
			}
		}
	}

	public static EntityAction readAction(Input in) throws IOException {
		// The type byte decides the class. Every case reads entity and sequence before its own
		// fields, mirroring writeAction exactly.
		byte type = in.readByte();
		switch (type) {
		case 0: {
			AdjustAction a = new AdjustAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			// The tax rate and the two spending values are plain ints, read in the order
			// writeAction writes them.
			a.setTaxRate(in.readInt());
			a.setSpendingEconomy(in.readInt());
			a.setSpendingMilitary(in.readInt());
			return a;
		}
		case 1: {
			MoveAction a = new MoveAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			a.setSource(in.readInt());
			a.setTarget(in.readInt());
			// The ruler flag sits between target and military. This is the same layout MoveEvent
			// uses in ChangeIO, minus the sequence.
			a.setRuler(in.readBool());
			a.setMilitary(in.readInt());
			return a;
		}
		case 2: {
			BuildAction a = new BuildAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			a.setProvince(in.readInt());
			// Building travels as a one-byte ordinal. Adding or reordering Building constants
			// changes what stored bytes mean, and a byte beyond the last constant throws
			// ArrayIndexOutOfBoundsException.
			a.setBuilding(Building.values()[in.readByte()]);
			return a;
		}
		case 3: {
			DestroyAction a = new DestroyAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			a.setProvince(in.readInt());
			// Destroy has exactly the same layout as Build. Only the type code tells the two
			// apart.
			a.setBuilding(Building.values()[in.readByte()]);
			return a;
		}
		case 4: {
			RecruitAction a = new RecruitAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			a.setProvince(in.readInt());
			// Recruit and Disband share this layout: a province int, then a military int.
			a.setMilitary(in.readInt());
			return a;
		}
		case 5: {
			GatherAction a = new GatherAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			a.setProvince(in.readInt());
			// The amount is a long here, as it is for SupportAction, while military counts are
			// ints.
			a.setMoney(in.readLong());
			return a;
		}
		case 6: {
			DisbandAction a = new DisbandAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			a.setProvince(in.readInt());
			a.setMilitary(in.readInt());
			return a;
		}
		case 7: {
			DiplomacyAction a = new DiplomacyAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			a.setRecipient(in.readInt());
			// The request is a DiplomacyRequest ordinal, so the order of that enum's constants is
			// part of this format.
			a.setRequest(DiplomacyRequest.values()[in.readByte()]);
			return a;
		}
		case 8: {
			CancelAction a = new CancelAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			// Cancel carries only a recipient, with no request attached.
			a.setRecipient(in.readInt());
			return a;
		}
		case 9: {
			TradeAction a = new TradeAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			a.setRecipient(in.readInt());
			// After the recipient, Trade carries two ints: source first, then target.
			a.setSource(in.readInt());
			a.setTarget(in.readInt());
			return a;
		}
		case 10: {
			InquiryAction a = new InquiryAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			// The inquiry is referred to by an int and followed by the confirm flag, so the reply
			// does not carry the Inquiry itself.
			a.setInquiry(in.readInt());
			a.setConfirm(in.readBool());
			return a;
		}
		case 11: {
			MessageAction a = new MessageAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			a.setRecipient(in.readInt());
			a.setText(in.readString());
			return a;
		}
		case 12: {
			SupportAction a = new SupportAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			a.setRecipient(in.readInt());
			a.setMoney(in.readLong());
			return a;
		}
		case 13: {
			EspionageAction a = new EspionageAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			a.setObjective(in.readInt());
			// As with Sabotage below, the objective comes before the enum byte. SabotageEvent in
			// ChangeIO writes its byte first.
			a.setEspionage(Espionage.values()[in.readByte()]);
			return a;
		}
		case 14: {
			SabotageAction a = new SabotageAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			a.setObjective(in.readInt());
			a.setSabotage(Sabotage.values()[in.readByte()]);
			return a;
		}
		case 15: {
			PurchaseAction a = new PurchaseAction();
			a.setEntity(in.readInt());
			a.setSequence(in.readInt());
			// Purchase carries only a province. Apart from the sequence, this matches
			// PurchaseEvent in ChangeIO.
			a.setProvince(in.readInt());
			return a;
		}
		default:
			// An unknown code stops the read, because the size of its fields cannot be known.
			throw new IOException("Action not implemented: " + type);
		}
	}

	public static void writeAction(Output out, EntityAction action) throws IOException {
		// Each code here must match a switch case in readAction one for one. The order of the
		// instanceof checks decides which code a subclass would get.
		if (action instanceof AdjustAction) {
			AdjustAction a = (AdjustAction) action;
			out.writeByte((byte) 0);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getTaxRate());
			out.writeInt(a.getSpendingEconomy());
			out.writeInt(a.getSpendingMilitary());
		} else if (action instanceof MoveAction) {
			MoveAction a = (MoveAction) action;
			out.writeByte((byte) 1);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getSource());
			out.writeInt(a.getTarget());
			out.writeBool(a.isRuler());
			out.writeInt(a.getMilitary());
		} else if (action instanceof BuildAction) {
			BuildAction a = (BuildAction) action;
			out.writeByte((byte) 2);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getProvince());
			// The cast keeps only the low eight bits. An ordinal above 127 would read back as a
			// negative index and fail, so each enum sent this way must have at most 128 constants.
			out.writeByte((byte) a.getBuilding().ordinal());
		} else if (action instanceof DestroyAction) {
			DestroyAction a = (DestroyAction) action;
			out.writeByte((byte) 3);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getProvince());
			out.writeByte((byte) a.getBuilding().ordinal());
		} else if (action instanceof RecruitAction) {
			RecruitAction a = (RecruitAction) action;
			out.writeByte((byte) 4);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getProvince());
			out.writeInt(a.getMilitary());
		} else if (action instanceof GatherAction) {
			GatherAction a = (GatherAction) action;
			out.writeByte((byte) 5);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getProvince());
			out.writeLong(a.getMoney());
		} else if (action instanceof DisbandAction) {
			DisbandAction a = (DisbandAction) action;
			out.writeByte((byte) 6);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getProvince());
			out.writeInt(a.getMilitary());
		} else if (action instanceof DiplomacyAction) {
			DiplomacyAction a = (DiplomacyAction) action;
			out.writeByte((byte) 7);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getRecipient());
			// DiplomacyRequest has 15 constants, so every ordinal fits in a positive byte.
			out.writeByte((byte) a.getRequest().ordinal());
		} else if (action instanceof CancelAction) {
			CancelAction a = (CancelAction) action;
			out.writeByte((byte) 8);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getRecipient());
		} else if (action instanceof TradeAction) {
			TradeAction a = (TradeAction) action;
			out.writeByte((byte) 9);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getRecipient());
			out.writeInt(a.getSource());
			out.writeInt(a.getTarget());
		} else if (action instanceof InquiryAction) {
			InquiryAction a = (InquiryAction) action;
			out.writeByte((byte) 10);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getInquiry());
			// The confirm flag follows the inquiry int, matching readAction.
			out.writeBool(a.isConfirm());
		} else if (action instanceof MessageAction) {
			MessageAction a = (MessageAction) action;
			out.writeByte((byte) 11);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getRecipient());
			// The text is written with Output.writeString and read back with Input.readString.
			out.writeString(a.getText());
		} else if (action instanceof SupportAction) {
			SupportAction a = (SupportAction) action;
			out.writeByte((byte) 12);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getRecipient());
			out.writeLong(a.getMoney());
		} else if (action instanceof EspionageAction) {
			EspionageAction a = (EspionageAction) action;
			out.writeByte((byte) 13);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getObjective());
			out.writeByte((byte) a.getEspionage().ordinal());
		} else if (action instanceof SabotageAction) {
			SabotageAction a = (SabotageAction) action;
			out.writeByte((byte) 14);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getObjective());
			out.writeByte((byte) a.getSabotage().ordinal());
		} else if (action instanceof PurchaseAction) {
			// This is the highest code in use. A new action class needs a branch here and a
			// matching case in readAction, both using the same next code.
			PurchaseAction a = (PurchaseAction) action;
			out.writeByte((byte) 15);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getProvince());
		}
	}

}
