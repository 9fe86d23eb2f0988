package com.fentador.core.transfer;

import com.fentador.core.model.action.EntityAction;
import com.fentador.core.model.event.AnnounceEvent;
import com.fentador.core.model.event.EconomyEvent;
import com.fentador.core.model.event.Event;
import com.fentador.core.model.event.EventList;
import com.fentador.core.model.event.MoveEvent;
import com.fentador.core.model.event.PlagueEvent;
import com.fentador.core.model.event.PurchaseEvent;
import com.fentador.core.model.event.RulerEvent;
import com.fentador.core.model.event.SabotageEvent;
import com.fentador.core.model.event.SupportEvent;
import com.fentador.core.model.event.UpdateEvent;
import com.fentador.core.model.world.Sabotage;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;

import java.io.IOException;

/**
 * Reads and writes a change (the events of a turn): a present flag, the size, then each event as
 * a type code and its fields; an order that is its own event travels as in EntryIO.
 */
public final class ChangeIO {

	private ChangeIO() {
	}

	public static EventList read(Input in) throws IOException {
		EventList list = null;
		if (in.readBool()) {
			list = new EventList();
			int size = in.readInt();
			for (int i = 0; i < size; i++) {
				list.add(readEvent(in));
			}
		}
		return list;
	}

	public static void write(Output out, EventList list) throws IOException {
		out.writeBool(list != null);
		if (list != null) {
			out.writeInt(list.size());
			for (int i = 0; i < list.size(); i++) {
				writeEvent(out, list.get(i));
			}
		}
	}

	public static Event readEvent(Input in) throws IOException {
		byte type = in.readByte();
		switch (type) {
		case 0:
			return new UpdateEvent();
		case 1:
			RulerEvent a1 = new RulerEvent();
			a1.setEntity(in.readInt());
			a1.setActor(in.readInt());
			a1.setReAssigned(in.readInt());
			return a1;
		case 2:
			MoveEvent a2 = new MoveEvent();
			a2.setEntity(in.readInt());
			a2.setSource(in.readInt());
			a2.setTarget(in.readInt());
			a2.setRuler(in.readBool());
			a2.setMilitary(in.readInt());
			return a2;
		case 3:
			PurchaseEvent a3 = new PurchaseEvent();
			a3.setEntity(in.readInt());
			a3.setProvince(in.readInt());
			return a3;
		case 4:
			SupportEvent a4 = new SupportEvent();
			a4.setEntity(in.readInt());
			a4.setRecipient(in.readInt());
			a4.setMoney(in.readLong());
			return a4;
		case 5:
			SabotageEvent a5 = new SabotageEvent();
			a5.setEntity(in.readInt());
			a5.setSabotage(Sabotage.values()[in.readByte()]);
			a5.setObjective(in.readInt());
			return a5;
		case 6:
			AnnounceEvent a6 = new AnnounceEvent();
			a6.setText(in.readString());
			return a6;
		case 7:
			EconomyEvent a7 = new EconomyEvent();
			a7.setAdjustment(in.readLong());
			return a7;
		case 8:
			PlagueEvent a8 = new PlagueEvent();
			a8.setEffect(in.readFloat());
			return a8;
		case 9:
			return EntryIO.readAction(in);
		default:
			throw new IOException("Event not implemented: " + type);
		}
	}

	public static void writeEvent(Output out, Event event) throws IOException {
		if (event instanceof UpdateEvent) {
			out.writeByte((byte) 0);
		} else if (event instanceof RulerEvent) {
			RulerEvent a = (RulerEvent) event;
			out.writeByte((byte) 1);
			out.writeInt(a.getEntity());
			out.writeInt(a.getActor());
			out.writeInt(a.getReAssigned());
		} else if (event instanceof MoveEvent) {
			MoveEvent a = (MoveEvent) event;
			out.writeByte((byte) 2);
			out.writeInt(a.getEntity());
			out.writeInt(a.getSource());
			out.writeInt(a.getTarget());
			out.writeBool(a.isRuler());
			out.writeInt(a.getMilitary());
		} else if (event instanceof PurchaseEvent) {
			PurchaseEvent a = (PurchaseEvent) event;
			out.writeByte((byte) 3);
			out.writeInt(a.getEntity());
			out.writeInt(a.getProvince());
		} else if (event instanceof SupportEvent) {
			SupportEvent a = (SupportEvent) event;
			out.writeByte((byte) 4);
			out.writeInt(a.getEntity());
			out.writeInt(a.getRecipient());
			out.writeLong(a.getMoney());
		} else if (event instanceof SabotageEvent) {
			SabotageEvent a = (SabotageEvent) event;
			out.writeByte((byte) 5);
			out.writeInt(a.getEntity());
			out.writeByte((byte) a.getSabotage().ordinal());
			out.writeInt(a.getObjective());
		} else if (event instanceof AnnounceEvent) {
			AnnounceEvent a = (AnnounceEvent) event;
			out.writeByte((byte) 6);
			out.writeString(a.getText());
		} else if (event instanceof EconomyEvent) {
			EconomyEvent a = (EconomyEvent) event;
			out.writeByte((byte) 7);
			out.writeLong(a.getAdjustment());
		} else if (event instanceof PlagueEvent) {
			PlagueEvent a = (PlagueEvent) event;
			out.writeByte((byte) 8);
			out.writeFloat(a.getEffect());
		} else {
			out.writeByte((byte) 9);
			EntryIO.writeAction(out, (EntityAction) event);
		}
	}

}
