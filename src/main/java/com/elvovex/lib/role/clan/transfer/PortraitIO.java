/*
 * Encodes a Portrait in binary as a presence flag, then its id, avatar, picture, four text fields,
 * inception time, parameters string, preferences bit group and creation time. The avatar and
 * picture go through their own IO classes with their own presence flags. read and write handle the
 * outer flag, and readObject and writeObject carry the body in one fixed order that both must
 * keep.
 */
package com.elvovex.lib.role.clan.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.disp.avatar.transfer.AvatarIO;
import com.elvovex.lib.disp.picture.transfer.PictureIO;
import com.elvovex.lib.role.clan.model.Portrait;

import java.io.IOException;

/**
 * @see com.elvovex.lib.role.clan.model.Portrait
 */
public final class PortraitIO {

	private PortraitIO() {
	}
	
	///////////////////////////////////
	/// Binary Input/Output methods ///
	///////////////////////////////////

	public static Portrait read(Input input) throws IOException {
		Portrait object;
		if (input.readBool()) {
			object = new Portrait();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}
	
	public static void write(Output output, Portrait object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);			
		}
	}

	public static void readObject(Input input, Portrait object) throws IOException {
		object.setId(input.readLong());  //long
		// Avatar and picture may each come back null when their presence flag is false.
		object.setAvatar(AvatarIO.read(input));  //Avatar
		object.setPicture(PictureIO.read(input));  //Picture
		object.setWebsite(input.readString());  //String
		object.setStatement(input.readString());  //String
		object.setLocation(input.readString());  //String
		object.setContact(input.readString());  //String
		object.setInception(input.readDateTime());  //DateTime
		object.setParameters(input.readString());  //String
		// Preferences use the stream's BitGroup encoding. Creation is the last field, so any new
		// field must be added at the same position in both readObject and writeObject.
		object.setPreferences(input.readBitGroup());  //BitGroup
		object.setCreation(input.readDateTime());  //DateTime
	}
	
	public static void writeObject(Output output, Portrait object) throws IOException {
		output.writeLong(object.getId());  //long
		AvatarIO.write(output, object.getAvatar());  //Avatar
		PictureIO.write(output, object.getPicture());  //Picture
		output.writeString(object.getWebsite());  //String
		output.writeString(object.getStatement());  //String
		output.writeString(object.getLocation());  //String
		output.writeString(object.getContact());  //String
		output.writeDateTime(object.getInception());  //DateTime
		output.writeString(object.getParameters());  //String
		output.writeBitGroup(object.getPreferences());  //BitGroup
		output.writeDateTime(object.getCreation());  //DateTime
	}

}
