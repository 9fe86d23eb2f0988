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
		ActionList list = null;
		if (in.readBool()) {
			list = new ActionList();
			int size = in.readInt();
			for (int i = 0; i < size; i++) {
				list.add(readAction(in));
			}
		}
		return list;
	}

	public static void write(Output out, ActionList list) throws IOException {
		out.writeBool(list != null);
		if (list != null) {
			out.writeInt(list.size());
			for (int i = 0; i < list.size(); i++) {
				writeAction(out, list.get(i));
			}
		}
	}

	public static EntityAction readAction(Input in) throws IOException {
		byte type = in.readByte();
		switch (type) {
		case 0:
			AdjustAction a0 = new AdjustAction();
			a0.setEntity(in.readInt());
			a0.setSequence(in.readInt());
			a0.setTaxRate(in.readInt());
			a0.setSpendingEconomy(in.readInt());
			a0.setSpendingMilitary(in.readInt());
			return a0;
		case 1:
			MoveAction a1 = new MoveAction();
			a1.setEntity(in.readInt());
			a1.setSequence(in.readInt());
			a1.setSource(in.readInt());
			a1.setTarget(in.readInt());
			a1.setRuler(in.readBool());
			a1.setMilitary(in.readInt());
			return a1;
		case 2:
			BuildAction a2 = new BuildAction();
			a2.setEntity(in.readInt());
			a2.setSequence(in.readInt());
			a2.setProvince(in.readInt());
			a2.setBuilding(Building.values()[in.readByte()]);
			return a2;
		case 3:
			DestroyAction a3 = new DestroyAction();
			a3.setEntity(in.readInt());
			a3.setSequence(in.readInt());
			a3.setProvince(in.readInt());
			a3.setBuilding(Building.values()[in.readByte()]);
			return a3;
		case 4:
			RecruitAction a4 = new RecruitAction();
			a4.setEntity(in.readInt());
			a4.setSequence(in.readInt());
			a4.setProvince(in.readInt());
			a4.setMilitary(in.readInt());
			return a4;
		case 5:
			GatherAction a5 = new GatherAction();
			a5.setEntity(in.readInt());
			a5.setSequence(in.readInt());
			a5.setProvince(in.readInt());
			a5.setMoney(in.readLong());
			return a5;
		case 6:
			DisbandAction a6 = new DisbandAction();
			a6.setEntity(in.readInt());
			a6.setSequence(in.readInt());
			a6.setProvince(in.readInt());
			a6.setMilitary(in.readInt());
			return a6;
		case 7:
			DiplomacyAction a7 = new DiplomacyAction();
			a7.setEntity(in.readInt());
			a7.setSequence(in.readInt());
			a7.setRecipient(in.readInt());
			a7.setRequest(DiplomacyRequest.values()[in.readByte()]);
			return a7;
		case 8:
			CancelAction a8 = new CancelAction();
			a8.setEntity(in.readInt());
			a8.setSequence(in.readInt());
			a8.setRecipient(in.readInt());
			return a8;
		case 9:
			TradeAction a9 = new TradeAction();
			a9.setEntity(in.readInt());
			a9.setSequence(in.readInt());
			a9.setRecipient(in.readInt());
			a9.setSource(in.readInt());
			a9.setTarget(in.readInt());
			return a9;
		case 10:
			InquiryAction a10 = new InquiryAction();
			a10.setEntity(in.readInt());
			a10.setSequence(in.readInt());
			a10.setInquiry(in.readInt());
			a10.setConfirm(in.readBool());
			return a10;
		case 11:
			MessageAction a11 = new MessageAction();
			a11.setEntity(in.readInt());
			a11.setSequence(in.readInt());
			a11.setRecipient(in.readInt());
			a11.setText(in.readString());
			return a11;
		case 12:
			SupportAction a12 = new SupportAction();
			a12.setEntity(in.readInt());
			a12.setSequence(in.readInt());
			a12.setRecipient(in.readInt());
			a12.setMoney(in.readLong());
			return a12;
		case 13:
			EspionageAction a13 = new EspionageAction();
			a13.setEntity(in.readInt());
			a13.setSequence(in.readInt());
			a13.setObjective(in.readInt());
			a13.setEspionage(Espionage.values()[in.readByte()]);
			return a13;
		case 14:
			SabotageAction a14 = new SabotageAction();
			a14.setEntity(in.readInt());
			a14.setSequence(in.readInt());
			a14.setObjective(in.readInt());
			a14.setSabotage(Sabotage.values()[in.readByte()]);
			return a14;
		case 15:
			PurchaseAction a15 = new PurchaseAction();
			a15.setEntity(in.readInt());
			a15.setSequence(in.readInt());
			a15.setProvince(in.readInt());
			return a15;
		default:
			throw new IOException("Action not implemented: " + type);
		}
	}

	public static void writeAction(Output out, EntityAction action) throws IOException {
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
			out.writeBool(a.isConfirm());
		} else if (action instanceof MessageAction) {
			MessageAction a = (MessageAction) action;
			out.writeByte((byte) 11);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getRecipient());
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
			PurchaseAction a = (PurchaseAction) action;
			out.writeByte((byte) 15);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSequence());
			out.writeInt(a.getProvince());
		}
	}

}
