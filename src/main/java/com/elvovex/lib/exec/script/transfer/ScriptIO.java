/*
 * Serializes a Script as a presence flag followed by id, lang and code. read and write use the
 * flag to carry null. readObject and writeObject move only the fields and must keep the same order
 * on both sides.
 */
package com.elvovex.lib.exec.script.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.exec.script.model.Script;

import java.io.IOException;

/**
 * Gateway for the exchange of Script objects.
 * 
 *
 */
public final class ScriptIO {
	
	private ScriptIO() {
		super();
	}
	
	public static Script read(Input input) throws IOException {
		// A false flag means a null Script was written, and no fields follow it.
		if (input.readBool()) {
			Script object = new Script();
			readObject(input, object);
			return object;
		} else {
			return null;
		}
	}
	
	public static void write(Output output, Script object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}
	
	public static void readObject(Input input, Script object) throws IOException {
		object.setId(input.readLong());
		object.setLang(input.readString());
		object.setCode(input.readString());
	}
	
	/**
	 * Field order here must match readObject exactly: long id, then lang, then code.
	 */
	public static void writeObject(Output output, Script object) throws IOException {
		output.writeLong(object.getId());
		output.writeString(object.getLang());
		output.writeString(object.getCode());
	}

}
