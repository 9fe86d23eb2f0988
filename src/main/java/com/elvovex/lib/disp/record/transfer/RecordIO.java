/*
 * Converts a Record to and from the library's binary Input/Output streams. write and read add a
 * leading boolean so that a null record round-trips. writeObject and readObject handle the fields
 * alone, in the fixed order date-time, type ordinal, source, message, which both sides must keep
 * in step. The id is not part of this encoding.
 */
package com.elvovex.lib.disp.record.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.disp.record.model.Record;
import com.elvovex.lib.disp.record.model.RecordType;

import java.io.IOException;

public final class RecordIO {

	private RecordIO() { }

	public static Record read(Input input) throws IOException {
		Record record;
		
		boolean exists = input.readBool();
		if (exists) {
			record = new Record();
			RecordIO.readObject(input, record);
		} else {
			record = null;
		}
		return record;
	}

	public static void write(Output output, Record object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			RecordIO.writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}

	public static void readObject(Input input, Record object) throws IOException {
		//attributes
		object.setDateTime(new DateTime(input.readLong()));
		// Both ends must have the same RecordType constant order for the ordinal to decode to the
		// same type.
		object.setRecordType(RecordType.values()[input.readInt()]);
		object.setSource(input.readString());
		object.setMessage(input.readString());
	}

	public static void writeObject(Output output, Record object) throws IOException {
		//attributes
		output.writeLong(object.getDateTime().getTimestamp());
		output.writeInt(object.getRecordType().ordinal());
		output.writeString(object.getSource());
		output.writeString(object.getMessage());
	}
	
}
