/*
 * Encodes a Member in binary as a presence flag followed by its id, clan, account, title and
 * position. The clan, account and position are each written by their own IO class with their own
 * presence flag. read and write handle the outer flag, and readObject and writeObject handle the
 * body, keeping the same field order.
 */
package com.elvovex.lib.role.clan.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.clan.model.Member;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

/**
 * @see com.elvovex.lib.role.clan.model.Member
 */
public final class MemberIO {

	private MemberIO() {
	}

	///////////////////////////////////
	/// Binary Input/Output methods ///
	///////////////////////////////////
	
	public static Member read(Input input) throws IOException {
		Member object;
		if (input.readBool()) {
			object = new Member();
			readObject(input, object);
		} else {
			object = null;
		}
		return object;
	}

	public static void write(Output output, Member object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);			
		}
	}

	public static void readObject(Input input, Member object) throws IOException {
		object.setId(input.readLong());  //long
		// Clan, account and position may each come back null when the stream holds a false flag
		// for them.
		object.setClan(ClanIO.read(input));  //Clan
		object.setAccount(AccountIO.read(input));  //Account
		object.setTitle(input.readString());  //String
		object.setPosition(PositionIO.read(input));  //Position
	}
	
	public static void writeObject(Output output, Member object) throws IOException {
		output.writeLong(object.getId());  //long
		ClanIO.write(output, object.getClan());  //Clan
		AccountIO.write(output, object.getAccount());  //Account
		output.writeString(object.getTitle());  //String
		PositionIO.write(output, object.getPosition());  //Position
	}

}
