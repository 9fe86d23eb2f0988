package com.elvovex.lib.disp.avatar.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.disp.avatar.model.Avatar;

import java.io.IOException;

/**
 * Serializes an Avatar as a presence flag followed by only its long id.
 */
public final class AvatarIO {

    private AvatarIO() { }

    // particular methods
    
    /**
     * Reads the object from the input stream.
     * @param input the stream to read from.
     * @return the newly created object instances read from the stream or null if the object to be read was empty/null.
     */
    public static Avatar read(final Input input) throws IOException {
        Avatar object = null;
        // The flag distinguishes null from a present Avatar, so a null written by write reads back
        // as null.
        if (input.readBool()) {
	        object = new Avatar();
	        readObject(input, object);
        }
        return object;
    }
    
    /**
     * Writes the object to the output stream.
     * @param output the stream to write to.
     * @param object the object to be written to the stream or null.
     */
    public static void write(final Output output, final Avatar object) throws IOException {
    	if (object != null) {
	        output.writeBool(true);
	        writeObject(output, object);
    	} else {
    		output.writeBool(false);
    	}
    }

    
    // helper methods
    
    public static void readObject(final Input input, final Avatar object) throws IOException {
    	// Only the id travels; any other Avatar state keeps the value set by its constructor after
    	// reading.
    	object.setId(input.readLong());
    }

    public static void writeObject(final Output output, final Avatar object) throws IOException {
        output.writeLong(object.getId());
    }

}
