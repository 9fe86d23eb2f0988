/*
 * Implements the value service as a remote client. Each method opens a fresh channel from the
 * IOClient and writes a one-byte method code, the logon and the call's arguments, then closes the
 * output and reads the reply from the same channel. Codes run from 0 to 11 in the order the
 * methods are declared in ValueControl, so both ends must keep that order. Replies to create,
 * update and remove start with a success flag, followed by an error message on refusal; a
 * successful create then carries the new id. Queries read a list or a long directly, and the
 * channel is closed in a finally block on every path.
 */
package com.elvovex.lib.data.value.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.value.control.ValueControl;
import com.elvovex.lib.data.value.control.ValueException;
import com.elvovex.lib.data.value.model.Merit;
import com.elvovex.lib.data.value.model.MeritList;
import com.elvovex.lib.data.value.model.Quality;
import com.elvovex.lib.data.value.model.QualityList;
import com.elvovex.lib.data.value.transfer.MeritIO;
import com.elvovex.lib.data.value.transfer.MeritListIO;
import com.elvovex.lib.data.value.transfer.QualityIO;
import com.elvovex.lib.data.value.transfer.QualityListIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of a ValueControl using an IOClient: one channel per call, whose
 * method code is the position of the method in ValueControl.
 */
public class ValueClientControl implements ValueControl {

	/**
	 * Source of channels; each call opens its own, so no channel is shared between calls.
	 */
	private IOClient client;

	public ValueClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public void createQuality(Logon logon, Quality quality) throws ValueException, IOException {
		// Declared outside the try so the finally block can reach it; it is still null there if
		// client.open throws.
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// The leading byte selects the method: 0 is createQuality, the first method of
			// ValueControl.
			output.writeByte((byte) 0);
			LogonIO.write(output, logon);
			QualityIO.write(output, quality);
			// The request is complete once the output is closed; only then is the input read.
			output.close();

			Input input = channel.getInput();
			// A false flag means refusal: the string that follows becomes the ValueException
			// message, and no id is read.
			if (!input.readBool()) {
				throw new ValueException(input.readString());
			}
			// On success the reply carries the id given to the new quality, and it is written back
			// into the caller's object.
			quality.setId(input.readLong());
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void updateQuality(Logon logon, Quality quality) throws ValueException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 1 is updateQuality; its reply holds only the success flag and, on refusal, a
			// message.
			output.writeByte((byte) 1);
			LogonIO.write(output, logon);
			QualityIO.write(output, quality);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new ValueException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void removeQuality(Logon logon, Quality quality) throws ValueException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 2 is removeQuality, with the same request and reply shape as update.
			output.writeByte((byte) 2);
			LogonIO.write(output, logon);
			QualityIO.write(output, quality);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new ValueException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public QualityList getQualityList(Logon logon, long start, long limit) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 3 is getQualityList; start and then limit follow the logon as longs, and the
			// reply is read as a whole list.
			output.writeByte((byte) 3);
			LogonIO.write(output, logon);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();

			Input input = channel.getInput();
			return QualityListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getQualitySize(Logon logon) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 4);
			LogonIO.write(output, logon);
			output.close();

			Input input = channel.getInput();
			// The reply is a bare count with no success flag.
			return input.readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void createMerit(Logon logon, Merit merit) throws ValueException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Codes 5 to 7 repeat the quality pattern for merits; here, as with qualities, create
			// sets the id from the reply.
			output.writeByte((byte) 5);
			LogonIO.write(output, logon);
			MeritIO.write(output, merit);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new ValueException(input.readString());
			}
			merit.setId(input.readLong());
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void updateMerit(Logon logon, Merit merit) throws ValueException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 6);
			LogonIO.write(output, logon);
			MeritIO.write(output, merit);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new ValueException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void removeMerit(Logon logon, Merit merit) throws ValueException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 7);
			LogonIO.write(output, logon);
			MeritIO.write(output, merit);
			output.close();

			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new ValueException(input.readString());
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public MeritList getMeritList(Logon logon, Account account, long start, long limit) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 8 filters by account, which is written before start and limit; code 10 filters
			// by quality in the same way.
			output.writeByte((byte) 8);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();

			Input input = channel.getInput();
			return MeritListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getMeritSize(Logon logon, Account account) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 9 counts the merits of the account, the total that the code 8 list pages over.
			output.writeByte((byte) 9);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.close();

			Input input = channel.getInput();
			return input.readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public MeritList getMeritList(Logon logon, Quality quality, long start, long limit) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			output.writeByte((byte) 10);
			LogonIO.write(output, logon);
			QualityIO.write(output, quality);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();

			Input input = channel.getInput();
			return MeritListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getMeritSize(Logon logon, Quality quality) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 11, the last one, counts the merits of the quality.
			output.writeByte((byte) 11);
			LogonIO.write(output, logon);
			QualityIO.write(output, quality);
			output.close();

			Input input = channel.getInput();
			return input.readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

}
