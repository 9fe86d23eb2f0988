package com.elvovex.lib.data.value.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.value.model.MeritList;

import java.io.IOException;

/**
 * A list is written as a presence flag, an int count, then each Merit in index order.
 */
public final class MeritListIO {

    private MeritListIO() { }

    // particular methods
    
    /**
     * Reads the object from the input stream.
     * @param input the stream to read from.
     * @return the newly created object instances read from the stream or null if the object to be read was empty/null.
     */
    public static MeritList read(final Input input) throws IOException {
        MeritList object = null;
        if (input.readBool()) {
	        object = new MeritList();
	        readObject(input, object);
        }
        return object;
    }
    
    /**
     * Writes the object to the output stream.
     * @param output the stream to write to.
     * @param object the object to be written to the stream or null.
     */
    public static void write(final Output output, final MeritList object) throws IOException {
        // A null list writes only a false flag, which differs from an empty list (true flag and
        // count 0).
        if (object != null) {
	        output.writeBool(true);
	        writeObject(output, object);
	    } else {
	    	output.writeBool(false);
	    }
    }

    
    // helper methods
    
    public static void readObject(final Input input, final MeritList object) throws IOException {
        // read all
        int size = input.readInt();
	    // The count comes from the stream; zero or a negative value adds nothing.
	    for (int i = 0; i < size; i++) {
            // Each element has its own presence flag, so null entries survive the round trip and
            // keep their positions.
            object.add(MeritIO.read(input));
        }
    }

    public static void writeObject(final Output output, final MeritList object) throws IOException {
        // write all
        int size = object.size();
        // The count must precede the elements so readObject knows how many to read.
        output.writeInt(size);
        for (int i = 0; i < size; i++) {
            MeritIO.write(output, object.get(i));
        }
    }

}
