package com.elvovex.lib.data.honor.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.honor.model.Reward;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

/**
 * Utility class for reading and writing of reward objects.
 * 
 */
public final class RewardIO {

	// no creation of this class
	private RewardIO() {}

	/**
	 * Reads an reward object from an input stream.
	 */
	public static Reward read(Input input) throws IOException {
		// A leading boolean flags whether a reward follows; false decodes to null.
		Reward object = null;
		// null?
		if (input.readBool()) {
			object = new Reward();
			readObject(input, object);
		}
		return object;
	}

	/**
	 * Write rewards to an output stream.
	 */
	public static void write(Output output, Reward object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			// null:
			output.writeBool(false);
		}
	}

	/**
	 * Reads an reward object from an input stream.
	 */
	public static void readObject(Input input, Reward object) throws IOException {
		// read id
		object.setId(input.readLong());
		// read account:
		object.setAccount(AccountIO.read(input));
		// read award:
		object.setAward(AwardIO.read(input));
		// read count:
		object.setCount(input.readLong());
	}
	
	/**
	 * Writes an reward to an output stream.
	 */
	public static void writeObject(Output output, Reward object) throws IOException {
		// write id:
		output.writeLong(object.getId());
		// write account object.
		AccountIO.write(output, object.getAccount());		
		// write award object.
		AwardIO.write(output, object.getAward());		
		// write count:
		output.writeLong(object.getCount());
	}

}
