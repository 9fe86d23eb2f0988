/*
 * Writes a picture to a binary stream and reads it back, keeping its concrete type. write emits a
 * presence flag, then a type byte (0 for local, 1 for remote), then that type's fields through
 * writeObject; read consumes the same items in the same order to rebuild the object. Changing the
 * order or the tags on one side breaks reading on the other.
 */
package com.elvovex.lib.disp.picture.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.disp.picture.model.LocalPicture;
import com.elvovex.lib.disp.picture.model.Picture;
import com.elvovex.lib.disp.picture.model.RemotePicture;

import java.io.IOException;

/**
 * This transfers objects to IO streams and vice versa. 
 * <br />
 * <br />
 * This implements binary transfer.
 * 
 */
public final class PictureIO {

	private PictureIO() {
	}

	/**
	 * Reads a binary picture from the input stream.
	 */
	public static Picture read(Input input) throws IOException {
		Picture object;
		// A false flag stands for a null picture, and no more bytes follow it.
		if (input.readBool()) {
			int objectType = input.readByte();
			switch (objectType) {
			case 0: object = new LocalPicture(); readObject(input, (LocalPicture) object); break;
			case 1: object = new RemotePicture(); readObject(input, (RemotePicture) object); break;
			// Any tag other than 0 or 1 stops reading with an unchecked exception.
			default: throw new RuntimeException("Type not supported: " + objectType);
			}
		} else {
			object = null;
		}
		return object;
	}

	/**
	 * Writes the picture into the output stream.
	 */
	public static void write(Output output, Picture object) throws IOException {
		if (object!=null) {
			output.writeBool(true);
			// Checked against the two known subclasses; any other Picture type throws below.
			if (object instanceof LocalPicture) {
				output.writeByte((byte) 0);
				writeObject(output, (LocalPicture) object);
			} else
			if (object instanceof RemotePicture) {
				output.writeByte((byte) 1);
				writeObject(output, (RemotePicture) object);
			} else {
				throw new RuntimeException("Type not supported: " + object);
			}
		} else {
			output.writeBool(false);
		}
	}

	/**
	 * Reads payload bytes then id, the same order writeObject uses for LocalPicture.
	 */
	public static void readObject(Input input, LocalPicture object) throws IOException {
		object.setPayload(input.readBytes());
		object.setId(input.readLong());
	}
	
	/**
	 * Reads path then id, mirroring writeObject for RemotePicture.
	 */
	public static void readObject(Input input, RemotePicture object) throws IOException {
		object.setPath(input.readString());
		object.setId(input.readLong());
	}

	public static void writeObject(Output output, LocalPicture object) throws IOException {
		output.writeBytes(object.getPayload());
		output.writeLong(object.getId());
	}

	public static void writeObject(Output output, RemotePicture object) throws IOException {
		output.writeString(object.getPath());
		output.writeLong(object.getId());
	}

}
