/*
 * Encodes a Petition in binary as a presence flag, then its id, clan, account, request time,
 * request text, response time, response text and accepted flag. The clan and account go through
 * their own IO classes, each with a presence flag. readObject and writeObject must list the fields
 * in the same order, because the stream holds no field names.
 */
package com.elvovex.lib.role.clan.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.clan.model.Petition;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

/**
 * @see com.elvovex.lib.role.clan.model.Petition
 */
public final class PetitionIO {

	private PetitionIO() {
	}
	
	///////////////////////////////////
	/// Binary Input/Output methods ///
	///////////////////////////////////

	public static Petition read(Input input) throws IOException {
		Petition object;
		if (input.readBool()) {
			object = new Petition();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(Output output, Petition object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);			
		}
	}

	public static void readObject(Input input, Petition object) throws IOException {
		object.setId(input.readLong());  //long
		object.setClan(ClanIO.read(input));  //Clan
		object.setAccount(AccountIO.read(input));  //Account
		// The four request and response reads alternate a DateTime and a String. Reordering them
		// on one side only would assign the values to the wrong fields or misread the stream.
		object.setRequestTime(input.readDateTime());  //DateTime
		object.setRequest(input.readString());  //String
		object.setResponseTime(input.readDateTime());  //DateTime
		object.setResponse(input.readString());  //String
		object.setAccepted(input.readBool());  //boolean
	}
	
	public static void writeObject(Output output, Petition object) throws IOException {
		output.writeLong(object.getId());  //long
		ClanIO.write(output, object.getClan());  //Clan
		AccountIO.write(output, object.getAccount());  //Account
		output.writeDateTime(object.getRequestTime());  //DateTime
		output.writeString(object.getRequest());  //String
		output.writeDateTime(object.getResponseTime());  //DateTime
		output.writeString(object.getResponse());  //String
		output.writeBool(object.isAccepted());  //boolean
	}

}
