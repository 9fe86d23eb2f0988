/*
 * Converts an AssetInfo to and from a stream as a fixed sequence of twelve fields, handing the
 * owner and the picture to AccountIO and PictureIO. read and write add a leading presence boolean,
 * and readObject fills an existing object, so the read and write orders must stay identical.
 */
package com.elvovex.lib.data.asset.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.asset.model.AssetInfo;
import com.elvovex.lib.disp.picture.transfer.PictureIO;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

public final class AssetInfoIO {

	private AssetInfoIO() {
		// not used
	}

	public static AssetInfo read(Input input) throws IOException {
		if (input.readBool()) {
			AssetInfo object = new AssetInfo();
			readObject(input, object);
			return object;
		} else {
			return null;
		}
	}

	public static void write(Output output, AssetInfo object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}

	/**
	 * Every value is positional with no tags, so inserting, removing or reordering a field here
	 * without the same change in writeObject misaligns every later field.
	 */
	public static void readObject(Input input, AssetInfo object) throws IOException {
		object.setId(input.readLong());
		object.setName(input.readString());
		object.setOwner(AccountIO.read(input));
		// Unlike AssetFilterIO, enabled is a plain boolean here with no presence marker.
		object.setEnabled(input.readBool());
		object.setDescription(input.readString());
		object.setPicture(PictureIO.read(input));
		object.setWebsite(input.readString());
		object.setParameters(input.readString());
		object.setCondition(input.readBitGroup());
		object.setVersion(input.readVersion());
		object.setDateTime(input.readDateTime());
		object.setSize(input.readLong());
	}

	public static void writeObject(Output output, AssetInfo object) throws IOException {
		output.writeLong(object.getId());
		output.writeString(object.getName());
		AccountIO.write(output, object.getOwner());
		output.writeBool(object.isEnabled());
		output.writeString(object.getDescription());
		PictureIO.write(output, object.getPicture());
		output.writeString(object.getWebsite());
		output.writeString(object.getParameters());
		output.writeBitGroup(object.getCondition());
		output.writeVersion(object.getVersion());
		output.writeDateTime(object.getDateTime());
		output.writeLong(object.getSize());
	}

}
