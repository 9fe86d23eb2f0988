/*
 * Reads and writes Profile in the binary format only: a presence flag, then the id, nested avatar
 * and picture records, several strings, a gender, date-times and a bit group in a fixed sequence.
 * Avatar and picture are delegated to AvatarIO and PictureIO, so any change in their encoding
 * shifts every field that follows them.
 */
package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.disp.avatar.transfer.AvatarIO;
import com.elvovex.lib.disp.picture.transfer.PictureIO;
import com.elvovex.lib.role.user.model.Profile;

import java.io.IOException;

/**
 * Object input/output utility for the Profile class. Supports the default binary format
 * for this data object.
 *
 */
public final class ProfileIO {

	private ProfileIO() {
	}
	
	public static Profile read(final Input input) throws IOException {
		Profile object;
		if (input.readBool()) {
			object = new Profile();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(final Output output, final Profile object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}

	
	/**
	 * Must mirror writeObject field for field. Birthday and creation are both date-times, and
	 * website, statement, location and contact are all strings, so reordering within them would
	 * misread values without any type mismatch to reveal it.
	 */
	public static void readObject(final Input input, final Profile object) throws IOException {
		object.setId(input.readLong());
		object.setAvatar(AvatarIO.read(input));
		object.setPicture(PictureIO.read(input));
		object.setWebsite(input.readString());
		object.setStatement(input.readString());
		object.setLocation(input.readString());
		object.setContact(input.readString());
		object.setGender(input.readGender());
		object.setBirthday(input.readDateTime());
		object.setParameters(input.readString());
		object.setPreferences(input.readBitGroup());
		object.setCreation(input.readDateTime());
	}
	
	public static void writeObject(final Output output, final Profile object) throws IOException {
		output.writeLong(object.getId());
		AvatarIO.write(output, object.getAvatar());
		PictureIO.write(output, object.getPicture());
		output.writeString(object.getWebsite());
		output.writeString(object.getStatement());
		output.writeString(object.getLocation());
		output.writeString(object.getContact());
		output.writeGender(object.getGender());
		output.writeDateTime(object.getBirthday());
		output.writeString(object.getParameters());
		output.writeBitGroup(object.getPreferences());
		output.writeDateTime(object.getCreation());
	}
}
