/*
 * Serializes a ScriptList as a presence flag, then an int element count, then each element through
 * ScriptIO.write. Every element therefore carries its own flag, so null elements come back as
 * null. For two scripts the stream is true, 2, then two flagged Script records.
 */
package com.elvovex.lib.exec.script.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.exec.script.model.ScriptList;

import java.io.IOException;

/**
 * Gateway for the exchange of ScriptList objects.
 * 
 *
 */
public final class ScriptListIO {
	
	private ScriptListIO() {
		super();
	}
	
	public static ScriptList read(Input input) throws IOException {
		if (input.readBool()) {
			ScriptList object = new ScriptList();
			readObject(input, object);
			return object;
		} else {
			return null;
		}
	}
	
	public static void write(Output output, ScriptList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}
	
	public static void readObject(Input input, ScriptList object) throws IOException {
		// The count read here drives the loop; a count of 0 leaves the list empty.
		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			object.add(ScriptIO.read(input));
		}
	}
	
	public static void writeObject(Output output, ScriptList object) throws IOException {
		int size = object.size();
		output.writeInt(size);
		for (int i = 0; i < size; i++) {
			ScriptIO.write(output, object.get(i));
		}
	}

}
