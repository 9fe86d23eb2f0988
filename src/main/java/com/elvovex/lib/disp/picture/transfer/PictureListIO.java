package com.elvovex.lib.disp.picture.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.disp.picture.model.PictureList;

import java.io.IOException;

/**
 * This provides binary transfer of picture lists.
 * 
 */
public final class PictureListIO {

	private PictureListIO() {
	}

	/**
	 * Reads a list of objects from the input stream.
	 */
	public static PictureList read(Input input) throws IOException {
		PictureList object; 
		if (input.readBool()) {
			object = new PictureList();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	/**
	 * Writes a list of objects into the output stream.
	 */
	public static void write(Output output, PictureList object) throws IOException {
		if (object!=null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}

	public static void readObject(Input input, PictureList object) throws IOException {
		// The element count comes from the stream; a negative count reads no elements.
		int size = input.readInt();
		for (int i=0; i<size; i++) {
			// Elements may be null, since each carries its own null marker from PictureIO.
			object.add(PictureIO.read(input));
		}
	}
	
	public static void writeObject(Output output, PictureList object) throws IOException {
		int size = object.size();
		// The count precedes the elements so the reader knows how many to read.
		output.writeInt(size);
		for (int i=0; i<size; i++) {
			PictureIO.write(output, object.get(i));
		}
	}

}
