package com.elvovex.lib.data.value.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.value.model.Quality;

import java.io.IOException;

/**
 * Serializes a Quality as a presence flag followed by its long id and its name string.
 */
public final class QualityIO {

    private QualityIO() { }

    // particular methods
    
    /**
     * Reads the object from the input stream.
     * @param input the stream to read from.
     * @return the newly created object instances read from the stream or null if the object to be read was empty/null.
     */
    public static Quality read(final Input input) throws IOException {
        Quality object = null;
        // A false flag means null was written, and nothing else follows for this object.
        if (input.readBool()) {
	        object = new Quality();
	        readObject(input, object);
        }
        return object;
    }
    
    /**
     * Writes the object to the output stream.
     * @param output the stream to write to.
     * @param object the object to be written to the stream or null.
     */
    public static void write(final Output output, final Quality object) throws IOException {
    	if (object != null) {
	        output.writeBool(true);
	        writeObject(output, object);
    	} else {
    		output.writeBool(false);
    	}
    }

    
    // helper methods
    
    public static void readObject(final Input input, final Quality object) throws IOException {
    	// Id then name, matching writeObject; both sides must change together to stay compatible.
    	object.setId(input.readLong());
    	object.setName(input.readString());
    }

    public static void writeObject(final Output output, final Quality object) throws IOException {
        output.writeLong(object.getId());
        output.writeString(object.getName());
    }

}
