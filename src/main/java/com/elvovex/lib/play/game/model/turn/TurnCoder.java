package com.elvovex.lib.play.game.model.turn;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.store.WorldCoder;

import java.io.IOException;

/**
 * Encodes and decodes what a turn-based game sends: besides the world, a player's join option,
 * a turn's change, a player's entry (orders) and a command. Each decode reads exactly what its
 * encode writes.
 */
public interface TurnCoder extends WorldCoder {

	/**
	 * An option as passed to TurnEngine.join, which may be null there.
	 */
	Object decodeOption(Input input) throws IOException;

	void encodeOption(Output output, Object option) throws IOException;

	/**
	 * A change as TurnStore keeps one per turn index.
	 */
	Object decodeChange(Input input) throws IOException;

	void encodeChange(Output output, Object change) throws IOException;

	/**
	 * An entry as TurnStore.putEntry keeps it, one per player.
	 */
	Object decodeEntry(Input input) throws IOException;

	void encodeEntry(Output output, Object entry) throws IOException;

	/**
	 * A command as passed to TurnEngine.command.
	 */
	Object decodeCommand(Input input) throws IOException;

	void encodeCommand(Output output, Object command) throws IOException;

}
