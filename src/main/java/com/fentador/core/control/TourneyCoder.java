/*
 * Tourney option coder that carries no option data: decoding returns null without reading, and
 * encoding writes nothing.
 */
package com.fentador.core.control;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;

import java.io.IOException;

public class TourneyCoder implements com.elvovex.lib.play.mode.model.tourney.TourneyCoder {

	@Override
	public Object decodeOption(Input input) throws IOException {
		return null;
	}

	@Override
	public void encodeOption(Output output, Object option) throws IOException {
	}

}
