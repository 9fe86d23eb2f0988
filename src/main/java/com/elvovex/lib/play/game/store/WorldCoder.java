package com.elvovex.lib.play.game.store;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;

import java.io.IOException;

/**
 * Encodes and decodes the world of a game, for storing and sending it.
 */
public interface WorldCoder {

	/**
	 * Must read back exactly what encodeWorld writes, in the same order.
	 */
	Object decodeWorld(Input input) throws IOException;

	/**
	 * The world is written with this coder's own layout, which decodeWorld reads back.
	 */
	void encodeWorld(Output output, Object world) throws IOException;

}
