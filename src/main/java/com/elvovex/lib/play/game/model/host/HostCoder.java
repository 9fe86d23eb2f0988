package com.elvovex.lib.play.game.model.host;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.store.WorldCoder;

import java.io.IOException;

/**
 * Encodes and decodes what a hosted game sends: besides the world, its info, the host's advert
 * and the host's report.
 */
public interface HostCoder extends WorldCoder {

	/**
	 * Info is what HostEngine.getInfo returns; decodeInfo reads it back from encodeInfo's output.
	 */
	Object decodeInfo(Input input) throws IOException;

	void encodeInfo(Output output, Object info) throws IOException;

	Object decodeAdvert(Input input) throws IOException;

	void encodeAdvert(Output output, Object advert) throws IOException;

	Object decodeReport(Input input) throws IOException;

	void encodeReport(Output output, Object report) throws IOException;

}
