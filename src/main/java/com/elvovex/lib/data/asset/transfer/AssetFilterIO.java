/*
 * Converts an AssetFilter to and from a stream as owner account, optional enabled flag, condition
 * set, condition mask and sort, in that order. read and write wrap the body with a presence
 * boolean, using null for an absent filter.
 */
package com.elvovex.lib.data.asset.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.asset.model.AssetFilter;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

public final class AssetFilterIO {

	private AssetFilterIO() {
		// not used
	}

	public static AssetFilter read(Input input) throws IOException {
		if (input.readBool()) {
			AssetFilter object = new AssetFilter();
			readObject(input, object);
			return object;
		} else {
			return null;
		}
	}
	
	public static void write(Output output, AssetFilter object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}

	public static void readObject(Input input, AssetFilter object) throws IOException {
		object.setOwner(AccountIO.read(input));
		// Enabled is tri-state: a false marker means null; otherwise a second boolean carries true
		// or false, matching writeObject.
		if (input.readBool()) {
			object.setEnabled(input.readBool());
		} else {
			object.setEnabled(null);
		}
		// Set and mask are two separate bit groups, read in the order writeObject emits them.
		object.setConditionSet(input.readBitGroup());
		object.setConditionMask(input.readBitGroup());
		object.setSort(AssetSortIO.read(input));
	}

	public static void writeObject(Output output, AssetFilter object) throws IOException {
		AccountIO.write(output, object.getOwner());
		if (object.getEnabled() != null) {
			output.writeBool(true);
			output.writeBool(object.getEnabled());
		} else {
			output.writeBool(false);
		}
		output.writeBitGroup(object.getConditionSet());
		output.writeBitGroup(object.getConditionMask());
		AssetSortIO.write(output, object.getSort());
	}

}
