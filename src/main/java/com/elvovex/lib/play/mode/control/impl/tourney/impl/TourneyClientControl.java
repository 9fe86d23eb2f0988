/*
 * Sends each tourney operation to a remote server as one request on a fresh channel opened from
 * the IOClient: a one-byte command code, the logon, then the operation's arguments in a fixed
 * order, after which the output is closed and the reply is read from the same channel. The create,
 * delete, join and disjoin commands expect a boolean reply and, on false, read a message and throw
 * ModeException; queries decode their result directly with the matching IO helper or with the game
 * control's coder. Each request method closes its channel in a finally block, so a failed write or
 * read still releases it. Every Tourney argument passes through cleanup first, so the server
 * receives a copy without its bulky fields.
 */
package com.elvovex.lib.play.mode.control.impl.tourney.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.disp.picture.model.Picture;
import com.elvovex.lib.disp.picture.transfer.PictureIO;
import com.elvovex.lib.play.game.control.GameControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.play.game.transfer.GameListIO;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.impl.ModeClientControl;
import com.elvovex.lib.play.mode.control.impl.tourney.TourneyControl;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.model.tourney.TourneyCoder;
import com.elvovex.lib.play.mode.model.tourney.TourneyFilter;
import com.elvovex.lib.play.mode.model.tourney.TourneyList;
import com.elvovex.lib.play.mode.transfer.tourney.TourneyFilterIO;
import com.elvovex.lib.play.mode.transfer.tourney.TourneyIO;
import com.elvovex.lib.play.mode.transfer.tourney.TourneyListIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of a TourneyControl using an IOClient.
 */
public class TourneyClientControl extends ModeClientControl implements TourneyControl {
	
	/**
	 * Opens a new channel for every request; no channel is kept between calls.
	 */
	private IOClient client;
	/**
	 * Encodes the join option in joinTourney and is handed out by getCoder.
	 */
	private TourneyCoder coder;
	
	/**
	 * The GameControl goes to the superclass; its coder, reached through getGameControl(), encodes
	 * and decodes worlds here.
	 */
	public TourneyClientControl(IOClient client, TourneyCoder coder, GameControl control) {
		super(client, control);
		this.client = client;
		this.coder = coder;
	}
	
	/**
	 * Returns the coder used by this control.
	 * @return the coder. 
	 */
	@Override
	public TourneyCoder getCoder() {
		return coder;
	}
	
	@Override
	public void createTourney(Logon logon, String name, String password, Account host, Object world, Picture icon, Picture image, String description, String website, String parameter, DateTime start) throws ModeException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			
			Output output = channel.getOutput();
			// The command byte selects the operation at the receiver; each method here uses its
			// own code, from 16 to 33, and the fields after it must follow in exactly the order
			// the receiver reads them.
			output.writeByte((byte) 16);
			LogonIO.write(output, logon);
			output.writeString(name);
			output.writeString(password);
			AccountIO.write(output, host);
			// The world is encoded by the game control's coder, not by this control's
			// TourneyCoder.
			getGameControl().getCoder().encodeWorld(output, world);
			PictureIO.write(output, icon);
			PictureIO.write(output, image);
			output.writeString(description);
			output.writeString(website);
			output.writeString(parameter);
			output.writeDateTime(start);
			// The request is finished and the output closed before the input is requested, so the
			// reply is only read after all arguments are written.
			output.close();
			
			// read reply 
			Input input = channel.getInput();
			// The reply starts with a success flag; on true nothing more is read, on false a
			// message string follows and becomes the ModeException text.
			if (!input.readBool()) {
				String message = input.readString();
				throw new ModeException(message);
			}
		} finally {
			// Runs on success and on both exception types; the channel is still null here when
			// client.open() itself threw.
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public void deleteTourney(Logon logon, Tourney tourney) throws ModeException, IOException {
		IOChannel channel = null;
		try {
			// Cleanup runs before the channel is opened, so a null tourney fails with a
			// NullPointerException from clone() without any channel being opened.
			Tourney cleanTourney = cleanup(tourney);
			channel = client.open();
			
			Output output = channel.getOutput();
			// Uses the same flag-then-message reply as createTourney.
			output.writeByte((byte) 17);
			LogonIO.write(output, logon);
			TourneyIO.write(output, cleanTourney);
			output.close();
			
			// read reply 
			Input input = channel.getInput();
			if (!input.readBool()) {
				String message = input.readString();
				throw new ModeException(message);
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public void joinTourney(Logon logon, Tourney tourney, String password, Account account, Object option) throws ModeException, IOException {
		IOChannel channel = null;
		try {
			Tourney cleanTourney = cleanup(tourney);
			channel = client.open();
			
			Output output = channel.getOutput();
			output.writeByte((byte) 18);
			LogonIO.write(output, logon);
			TourneyIO.write(output, cleanTourney);
			output.writeString(password);
			AccountIO.write(output, account);
			// The option is encoded with this control's TourneyCoder, while worlds use the game
			// control's coder.
			coder.encodeOption(output, option);
			output.close();
			
			// read reply 
			Input input = channel.getInput();
			if (!input.readBool()) {
				String message = input.readString();
				throw new ModeException(message);
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public void disjoinTourney(Logon logon, Tourney tourney, Account account) throws ModeException, IOException {
		IOChannel channel = null;
		try {
			Tourney cleanTourney = cleanup(tourney);
			channel = client.open();
			
			Output output = channel.getOutput();
			output.writeByte((byte) 19);
			LogonIO.write(output, logon);
			TourneyIO.write(output, cleanTourney);
			AccountIO.write(output, account);
			output.close();
			
			// read reply 
			Input input = channel.getInput();
			if (!input.readBool()) {
				String message = input.readString();
				throw new ModeException(message);
			}
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public Object getWorld(Logon logon, Tourney tourney) throws IOException {
		IOChannel channel = null;
		try {
			Tourney cleanTourney = cleanup(tourney);
			channel = client.open();
			
			Output output = channel.getOutput();
			output.writeByte((byte) 20);
			LogonIO.write(output, logon);
			TourneyIO.write(output, cleanTourney);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			// The reply carries the encoded world alone with no success flag, so this method never
			// throws ModeException.
			return getGameControl().getCoder().decodeWorld(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public Tourney getTourney(Logon logon, String name) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			
			Output output = channel.getOutput();
			output.writeByte((byte) 21);
			LogonIO.write(output, logon);
			output.writeString(name);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			// The reply is a tourney read by TourneyIO with no success flag before it.
			return TourneyIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public Tourney getTourney(Logon logon, long id) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			
			Output output = channel.getOutput();
			// A distinct code from the name lookup, since both overloads share the method name and
			// only the code tells the receiver which key follows.
			output.writeByte((byte) 22);
			LogonIO.write(output, logon);
			output.writeLong(id);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			return TourneyIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public TourneyList getTourneyList(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			
			Output output = channel.getOutput();
			output.writeByte((byte) 23);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			// Status set and mask are written as two bit groups, then start and limit as longs for
			// paging.
			output.writeBitGroup(statusSet);
			output.writeBitGroup(statusMask);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			return TourneyListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public long getTourneySize(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			
			Output output = channel.getOutput();
			// Same arguments as the list request without paging; the reply is a single long count.
			output.writeByte((byte) 24);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeBitGroup(statusSet);
			output.writeBitGroup(statusMask);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			return input.readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public TourneyList getTourneyList(Logon logon, TourneyFilter filter, long start, long limit) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
	
			Output output = channel.getOutput();
			// Filter-based variant of the list request; the filter replaces the account and status
			// arguments.
			output.writeByte((byte) 25);
			LogonIO.write(output, logon);
			TourneyFilterIO.write(output, filter);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();

			// read reply
			Input input = channel.getInput();
			return TourneyListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public long getTourneySize(Logon logon, TourneyFilter filter) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			
			Output output = channel.getOutput();
			output.writeByte((byte) 26);
			LogonIO.write(output, logon);
			// Count counterpart of the filter list; the reply is one long.
			TourneyFilterIO.write(output, filter);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			return input.readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public AccountList getPlayerList(Logon logon, Tourney tourney, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		IOChannel channel = null;
		try {
			// Lists accounts of players in the tourney, with status bit groups and paging written
			// after the tourney.
			Tourney cleanTourney = cleanup(tourney);
			channel = client.open();
			
			Output output = channel.getOutput();
			output.writeByte((byte) 27);
			LogonIO.write(output, logon);
			TourneyIO.write(output, cleanTourney);
			output.writeBitGroup(statusSet);
			output.writeBitGroup(statusMask);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			return AccountListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public long getPlayerSize(Logon logon, Tourney tourney, BitGroup statusSet, BitGroup statusMask) throws IOException {
		IOChannel channel = null;
		try {
			Tourney cleanTourney = cleanup(tourney);
			channel = client.open();
			
			Output output = channel.getOutput();
			// Count counterpart of getPlayerList, with the same arguments except start and limit.
			output.writeByte((byte) 28);
			LogonIO.write(output, logon);
			TourneyIO.write(output, cleanTourney);
			output.writeBitGroup(statusSet);
			output.writeBitGroup(statusMask);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			return input.readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public BitGroup getStatus(Logon logon, Tourney tourney, Account account) throws IOException {
		IOChannel channel = null;
		try {
			Tourney cleanTourney = cleanup(tourney);
			channel = client.open();
			
			Output output = channel.getOutput();
			output.writeByte((byte) 29);
			LogonIO.write(output, logon);
			TourneyIO.write(output, cleanTourney);
			AccountIO.write(output, account);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			// The account's status within the tourney comes back as a bit group.
			return input.readBitGroup();
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public Tourney getTourney(Logon logon, Game game) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			
			Output output = channel.getOutput();
			output.writeByte((byte) 30);
			LogonIO.write(output, logon);
			// The game is written whole by GameIO; only Tourney arguments are cleaned.
			GameIO.write(output, game);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			return TourneyIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public GameList getGameList(Logon logon, Tourney tourney, Account account) throws IOException {
		IOChannel channel = null;
		try {
			Tourney cleanTourney = cleanup(tourney);
			channel = client.open();
			
			Output output = channel.getOutput();
			// Games of one account in the tourney, with no paging.
			output.writeByte((byte) 31);
			LogonIO.write(output, logon);
			TourneyIO.write(output, cleanTourney);
			AccountIO.write(output, account);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			return GameListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public GameList getGameList(Logon logon, Tourney tourney, long start, long limit) throws IOException {
		IOChannel channel = null;
		try {
			Tourney cleanTourney = cleanup(tourney);
			channel = client.open();
			
			Output output = channel.getOutput();
			// All games of the tourney, paged by start and limit.
			output.writeByte((byte) 32);
			LogonIO.write(output, logon);
			TourneyIO.write(output, cleanTourney);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			return GameListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	@Override
	public long getGameSize(Logon logon, Tourney tourney) throws IOException {
		IOChannel channel = null;
		try {
			Tourney cleanTourney = cleanup(tourney);
			channel = client.open();
			
			Output output = channel.getOutput();
			// The game count is read as one long.
			output.writeByte((byte) 33);
			LogonIO.write(output, logon);
			TourneyIO.write(output, cleanTourney);
			output.close();
			
			// read reply
			Input input = channel.getInput();
			return input.readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}
	
	/**
	 * Cleans the tourney object. That is, large or not-required information is removed from a copy of the object.
	 */
	private Tourney cleanup(Tourney tourney) {
		// The clone keeps the caller's object unchanged; only icon, image, description, statement
		// and website are set to null, and every other field is sent as cloned.
		Tourney cleanTourney = tourney.clone();
		cleanTourney.setIcon(null);
		cleanTourney.setImage(null);
		cleanTourney.setDescription(null);
		cleanTourney.setStatement(null);
		cleanTourney.setWebsite(null);
		return cleanTourney;
	}

}
