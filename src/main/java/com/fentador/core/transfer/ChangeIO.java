/*
 * Converts a turn's change, an EventList together with its booked Finances, to and from the Input
 * and Output streams. read and write mirror each other field for field, so any change to one side
 * must be made on the other as well. writeEvent picks a byte code for each event through a chain
 * of instanceof checks. readEvent dispatches that code back through a switch. Code 9 hands the
 * event on to EntryIO as an EntityAction.
 */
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
import com.fentador.core.model.player.Finances;
import com.fentador.core.model.world.Sabotage;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;

import java.io.IOException;

/**
 * Reads and writes a change (the events of a turn): a present flag, the size, then each event as
 * a type code and its fields; an order that is its own event travels as in EntryIO. The booked
 * incomes follow: their size, then each one's treasury and its five items.
 */
public final class ChangeIO {

	private ChangeIO() {
	}

	public static EventList read(Input in) throws IOException {
		// The list stays null when the present flag is false, so a null change comes back as null
		// rather than as an empty list.
		EventList list = null;
		if (in.readBool()) {
			list = new EventList();
			int size = in.readInt();
			for (int i = 0; i < size; i++) {
				list.add(readEvent(in));
			}
			// This loop counts down from the stored size, so a count of zero or less adds no
			// finances. Each record is six longs in a fixed order: money, tax income, vassal
			// income, economy spending, military spending and vassal payment.
			for (int i = in.readInt(); i > 0; i--) {
				Finances finances = new Finances();
				finances.setMoney(in.readLong());
				finances.setTaxIncome(in.readLong());
				finances.setVassalIncome(in.readLong());
				finances.setEconomySpending(in.readLong());
				finances.setMilitarySpending(in.readLong());
				finances.setVassalPayment(in.readLong());
				list.getFinances().add(finances);
			}
		}
		return list;
	}

	public static void write(Output out, EventList list) throws IOException {
		// The flag is written first so that read can tell a null list apart from an empty one.
		out.writeBool(list != null);
		if (list != null) {
			out.writeInt(list.size());
			for (int i = 0; i < list.size(); i++) {
				writeEvent(out, list.get(i));
			}
			// The finances come only after all events. read consumes exactly size events before it
			// reads this count.
			out.writeInt(list.getFinances().size());
			for (Finances finances : list.getFinances()) {
				out.writeLong(finances.getMoney());
				out.writeLong(finances.getTaxIncome());
				out.writeLong(finances.getVassalIncome());
				out.writeLong(finances.getEconomySpending());
				out.writeLong(finances.getMilitarySpending());
				out.writeLong(finances.getVassalPayment());
			}
		}
	}

	public static Event readEvent(Input in) throws IOException {
		// The first byte picks the event class. The fields that follow are read in the same order
		// that writeEvent wrote them.
		byte type = in.readByte();
		switch (type) {
		case 0:
			return new UpdateEvent();
		case 1: {
			RulerEvent a = new RulerEvent();
			a.setEntity(in.readInt());
			a.setActor(in.readInt());
			a.setReAssigned(in.readInt());
			return a;
		}
		case 2: {
			MoveEvent a = new MoveEvent();
			a.setEntity(in.readInt());
			a.setSource(in.readInt());
			a.setTarget(in.readInt());
			a.setRuler(in.readBool());
			a.setMilitary(in.readInt());
			return a;
		}
		case 3: {
			PurchaseEvent a = new PurchaseEvent();
			a.setEntity(in.readInt());
			a.setProvince(in.readInt());
			return a;
		}
		case 4: {
			SupportEvent a = new SupportEvent();
			a.setEntity(in.readInt());
			a.setRecipient(in.readInt());
			a.setMoney(in.readLong());
			return a;
		}
		case 5: {
			SabotageEvent a = new SabotageEvent();
			a.setEntity(in.readInt());
			// The sabotage kind arrives as an ordinal byte. A byte beyond the enum's range makes
			// values() indexing throw ArrayIndexOutOfBoundsException.
			a.setSabotage(Sabotage.values()[in.readByte()]);
			a.setObjective(in.readInt());
			return a;
		}
		case 6: {
			AnnounceEvent a = new AnnounceEvent();
			a.setText(in.readString());
			return a;
		}
		case 7: {
			EconomyEvent a = new EconomyEvent();
			a.setAdjustment(in.readLong());
			return a;
		}
		case 8: {
			PlagueEvent a = new PlagueEvent();
			a.setEffect(in.readFloat());
			return a;
		}
		case 9:
			// An order stored as an event carries a second type code, which EntryIO reads right
			// after this one.
			return EntryIO.readAction(in);
		default:
			// An unknown code aborts the read, because the length of the fields that follow it
			// cannot be known.
			throw new IOException("Event not implemented: " + type);
		}
	}

	public static void writeEvent(Output out, Event event) throws IOException {
		// The checks run in this order, and a class matches through instanceof. A subclass of any
		// class tested here would therefore get that class's code.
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
			// Here the sabotage byte precedes the objective. SabotageAction in EntryIO uses the
			// opposite order.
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
			// Every event that reaches this branch must be an EntityAction, or the cast throws
			// ClassCastException.
			out.writeByte((byte) 9);
			EntryIO.writeAction(out, (EntityAction) event);
		}
	}

}
