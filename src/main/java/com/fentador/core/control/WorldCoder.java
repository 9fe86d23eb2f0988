/*
 * Serializes a game's turn data by passing each kind to its IO helper. The world goes to WorldIO,
 * changes as an EventList to ChangeIO, entries as an ActionList to EntryIO, and the option is a
 * single int. Commands carry no data, so decoding one returns null and encoding one writes
 * nothing.
 */
package com.fentador.core.control;

import com.fentador.core.model.World;
import com.fentador.core.model.action.ActionList;
import com.fentador.core.model.event.EventList;
import com.fentador.core.transfer.ChangeIO;
import com.fentador.core.transfer.EntryIO;
import com.fentador.core.transfer.WorldIO;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.model.turn.TurnCoder;

import java.io.IOException;

/**
 * Coder for world and events.
 * 
 *
 */
public class WorldCoder implements TurnCoder {

	@Override
	public Object decodeWorld(Input input) throws IOException {
		return WorldIO.read(input);
	}

	@Override
	public void encodeWorld(Output output, Object value) throws IOException {
		// Casts without checking, so a value of another type fails with ClassCastException; the
		// change and entry encoders behave the same.
		WorldIO.write(output, (World)value);
	}

	/**
	 * The option is the Integer index of the chosen entity.
	 */
	@Override
	public Object decodeOption(Input input) throws IOException {
		return input.readInt();
	}

	@Override
	public void encodeOption(Output output, Object value) throws IOException {
		// A null value fails on unboxing; the int written here is what decodeOption reads back.
		output.writeInt((Integer)value);
	}

	@Override
	public Object decodeChange(Input input) throws IOException {
		return ChangeIO.read(input);
	}

	@Override
	public void encodeChange(Output output, Object value) throws IOException {
		ChangeIO.write(output, (EventList)value);
	}

	@Override
	public Object decodeEntry(Input input) throws IOException {
		return EntryIO.read(input);
	}

	@Override
	public void encodeEntry(Output output, Object value) throws IOException {
		EntryIO.write(output, (ActionList)value);
	}

	@Override
	public Object decodeCommand(Input input) throws IOException {
		return null;
	}

	@Override
	public void encodeCommand(Output output, Object value) throws IOException {
	}

}
