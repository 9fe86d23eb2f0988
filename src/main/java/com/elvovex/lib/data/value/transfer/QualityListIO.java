package com.elvovex.lib.data.value.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.value.model.QualityList;

import java.io.IOException;

/**
 * A list is written as a presence flag, an int count, then each Quality in index order.
 */
public final class QualityListIO {

    private QualityListIO() { }

    // particular methods
    
    /**
     * Reads the object from the input stream.
     * @param input the stream to read from.
     * @return the newly created object instances read from the stream or null if the object to be read was empty/null.
     */
    public static QualityList read(final Input input) throws IOException {
        QualityList object = null;
        if (input.readBool()) {
	        object = new QualityList();
	        readObject(input, object);
        }
        return object;
    }
    
    /**
     * Writes the object to the output stream.
     * @param output the stream to write to.
     * @param object the object to be written to the stream or null.
     */
    public static void write(final Output output, final QualityList object) throws IOException {
        if (object != null) {
	        output.writeBool(true);
	        writeObject(output, object);
	    } else {
	    	output.writeBool(false);
	    }
    }

    
    // helper methods
    
    public static void readObject(final Input input, final QualityList object) throws IOException {
        // read all
        int size = input.readInt();
	    // The loop trusts the count read from the stream; zero or negative yields an empty list.
	    for (int i = 0; i < size; i++) {
            // Null elements read back as null, since each item carries its own flag.
            object.add(QualityIO.read(input));
        }
    }

    public static void writeObject(final Output output, final QualityList object) throws IOException {
        // write all
        int size = object.size();
        // Writing the size first lets the reader stop without a terminator, e.g. count 2 then two
        // flagged entries.
        output.writeInt(size);
        for (int i = 0; i < size; i++) {
            QualityIO.write(output, object.get(i));
        }
    }

}
