package com.elvovex.lib.data.value.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.value.model.Merit;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

/**
 * Serializes a Merit as a presence flag followed by id, account, quality and value; read and write
 * must keep the same field order.
 */
public final class MeritIO {

    private MeritIO() { }

    // particular methods
    
    /**
     * Reads the object from the input stream.
     * @param input the stream to read from.
     * @return the newly created object instances read from the stream or null if the object to be read was empty/null.
     */
    public static Merit read(final Input input) throws IOException {
        // Stays null when the leading flag is false, so a null written by write reads back as
        // null.
        Merit object = null;
        if (input.readBool()) {
	        object = new Merit();
	        readObject(input, object);
        }
        return object;
    }
    
    /**
     * Writes the object to the output stream.
     * @param output the stream to write to.
     * @param object the object to be written to the stream or null.
     */
    public static void write(final Output output, final Merit object) throws IOException {
    	if (object != null) {
	        output.writeBool(true);
	        writeObject(output, object);
    	} else {
    		output.writeBool(false);
    	}
    }

    
    // helper methods
    
    public static void readObject(final Input input, final Merit object) throws IOException {
    	// Field order mirrors writeObject exactly; reordering either side shifts every later field
    	// in the stream.
    	object.setId(input.readLong());
    	// Account and quality carry their own presence flags, so either may come back null.
    	object.setAccount(AccountIO.read(input));
    	object.setQuality(QualityIO.read(input));
    	object.setValue(input.readDouble());
    }

    public static void writeObject(final Output output, final Merit object) throws IOException {
        output.writeLong(object.getId());
        AccountIO.write(output, object.getAccount());
        QualityIO.write(output, object.getQuality());
        output.writeDouble(object.getValue());
    }

}
