package com.elvovex.lib.play.mode.model.tourney;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;

import java.io.IOException;

/**
 * Encodes and decodes the options of tourney players.
 */
public interface TourneyCoder {

    /**
     * Writes a player's option to the output; decodeOption must read back exactly what this
     * writes, in the same order.
     */
    public void encodeOption(Output output, Object option) throws IOException;
    
    /**
     * Reads an option written by encodeOption; the two must stay symmetric or stored options
     * cannot be restored.
     */
    public Object decodeOption(Input input) throws IOException;

}
