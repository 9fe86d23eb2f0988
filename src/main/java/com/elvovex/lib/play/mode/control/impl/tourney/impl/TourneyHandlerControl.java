/*
 * Serves the tourney operations of a request stream: handle reads one method byte, passes codes
 * below 16 on to the inherited handler, and otherwise subtracts 16 and picks a case. Each case
 * reads that operation's arguments in a fixed order, closes the input, calls the TourneyControl
 * and writes the answer. State-changing cases reply with a success flag, plus the error message on
 * failure; query cases write the returned value with the matching IO helper. An IOException is
 * logged, not thrown, and both streams go to IOUtil.closeResources in every outcome, so each
 * handle call serves one request.
 */
package com.elvovex.lib.play.mode.control.impl.tourney.impl;

import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.disp.picture.model.Picture;
import com.elvovex.lib.disp.picture.transfer.PictureIO;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.play.game.transfer.GameListIO;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.impl.ModeHandlerControl;
import com.elvovex.lib.play.mode.control.impl.tourney.TourneyControl;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.model.tourney.TourneyFilter;
import com.elvovex.lib.play.mode.transfer.tourney.TourneyFilterIO;
import com.elvovex.lib.play.mode.transfer.tourney.TourneyIO;
import com.elvovex.lib.play.mode.transfer.tourney.TourneyListIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TourneyHandlerControl extends ModeHandlerControl {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	/**
	 * The same object is also handed to the superclass; it is kept here under its tourney type so
	 * the tourney-specific calls below can reach it.
	 */
	private TourneyControl control;

	public TourneyHandlerControl(TourneyControl control) {
		super(control);

		this.control = control;
	}
	
	/**
	 * The reads in each case must match the order in which the requesting side writes its fields;
	 * adding or reordering a read here without the writer changing too shifts every later field.
	 */
	@Override
	public void handle(final Input input, final Output output) throws IOException {
		try {
			// read method code first
			int method = input.readByte();

			// methods implemented at sup-classes? (codes below 16)
			if (method < 16) {
				// Codes 0 to 15 belong to ModeHandlerControl; the code is passed on unchanged, and
				// the inherited handler does all reading and writing for that request before the
				// finally block closes both streams.
				handle(input, output, method);
				return;

			} else {
				// skip the method codes of the sup-classes
				method -= 16;
			}
			
			// execute right function: 
			switch (method) {
			
			// Wire code 16 lands here after the shift, and wire code 33 lands in case 17; a new
			// operation appended at the end takes the next free case number.
			case 0: {
				// create tourney
				Logon logon = LogonIO.read(input); 
				String name = input.readString();
				String password = input.readString();
				Account host = AccountIO.read(input);
				// The world is decoded with the game control's coder, the same coder case 4 uses
				// to encode it, so the two stay symmetrical.
				Object world = control.getGameControl().getCoder().decodeWorld(input);
				Picture icon = PictureIO.read(input);
				Picture image = PictureIO.read(input);
				String description = input.readString();
				String website = input.readString();
				String parameter = input.readString();
				DateTime start = input.readDateTime();
				
				// finish reading before making calls (otherwise sockets have problems!!)
				input.close();

				// execute
				try {
					// On success the reply is the single flag true; on ModeException it is false
					// followed by the message, so the reader must expect a string only after a
					// false flag, and cases 1 to 3 use the same format.
					control.createTourney(logon, name, password, host, world, icon, image, description, website, parameter, start);
				
					// success
					output.writeBool(true);
				} catch (ModeException e) {
					// failure
					output.writeBool(false);
					output.writeString(e.getMessage());
				}
				
				// finish
				output.close();
				break;
			}
			
			case 1: {
				// delete tourney
				Logon logon = LogonIO.read(input);
				Tourney tourney = TourneyIO.read(input);
				
				// finish reading before making calls (otherwise sockets have problems!!)
				input.close();

				// execute
				try {
					control.deleteTourney(logon, tourney);
				
					// success
					output.writeBool(true);
				} catch (ModeException e) {
					// failure
					output.writeBool(false);
					output.writeString(e.getMessage());
				}
				
				// finish
				output.close();
				break;
			}
			
			case 2: {
				// join tourney
				Logon logon = LogonIO.read(input);
				Tourney tourney = TourneyIO.read(input);
				String password = input.readString();
				Account account = AccountIO.read(input);
				// Unlike the world in case 0, the join option is decoded by the tourney coder from
				// control.getCoder(), not the game control's coder.
				Object option = control.getCoder().decodeOption(input);
				
				// finish reading before making calls (otherwise sockets have problems!!)
				input.close();

				// execute
				try {
					control.joinTourney(logon, tourney, password, account, option);
				
					// success
					output.writeBool(true);
				} catch (ModeException e) {
					// failure
					output.writeBool(false);
					output.writeString(e.getMessage());
				}
				
				// finish
				output.close();
				break;
			}
			
			// The account to remove is read from the request and need not be the caller's own;
			// TourneyControl decides whether the caller may do this.
			case 3: {
				// disjoin tourney
				Logon logon = LogonIO.read(input);
				Tourney tourney = TourneyIO.read(input);
				Account account = AccountIO.read(input);
				
				// finish reading before making calls (otherwise sockets have problems!!)
				input.close();

				// execute
				try {
					control.disjoinTourney(logon, tourney, account);
				
					// success
					output.writeBool(true);
				} catch (ModeException e) {
					// failure
					output.writeBool(false);
					output.writeString(e.getMessage());
				}
				
				// finish
				output.close();
				break;
			}
				
			case 4: {
				// get world
				Logon logon = LogonIO.read(input);
				Tourney tourney = TourneyIO.read(input);
				input.close();

				// The world is fetched only after the input is closed, then encoded straight into
				// the output with the game control's coder.
				control.getGameControl().getCoder().encodeWorld(output, control.getWorld(logon, tourney));
				output.close();
				break;
			}
			
			// Cases 5, 6 and 14 each look up a single tourney, by name, id or game, and write it
			// with TourneyIO.
			case 5: {
				// get tourney by name
				Logon logon = LogonIO.read(input);
				String name = input.readString();
				input.close();

				TourneyIO.write(output, control.getTourney(logon, name));
				output.close();
				break;
			}
	
			case 6: {
				// get tourney by id
				Logon logon = LogonIO.read(input);
				long id = input.readLong();
				input.close();

				TourneyIO.write(output, control.getTourney(logon, id));
				output.close();
				break;
			}
			
			// Paged listing: start and limit follow the two status bit groups, and case 8 takes
			// the same account and status fields without them to report the total count.
			case 7: {
				// get tourney list
				Logon logon = LogonIO.read(input);
				Account account = AccountIO.read(input);
				BitGroup statusSet = input.readBitGroup();
				BitGroup statusMask = input.readBitGroup();
				long start = input.readLong();
				long limit = input.readLong();
				input.close();

				TourneyListIO.write(output, control.getTourneyList(logon, account, statusSet, statusMask, start, limit));
				output.close();
				break;
			}
				
			case 8: {
				// get tourney size
				Logon logon = LogonIO.read(input);
				Account account = AccountIO.read(input);
				BitGroup statusSet = input.readBitGroup();
				BitGroup statusMask = input.readBitGroup();
				input.close();

				output.writeLong(control.getTourneySize(logon, account, statusSet, statusMask));
				output.close();
				break;
			}
			
			// Filter-based counterparts of cases 7 and 8, with the filter read by TourneyFilterIO
			// in place of the account and status fields.
			case 9: {
				// get filtered tourney list
				Logon logon = LogonIO.read(input);
				TourneyFilter filter = TourneyFilterIO.read(input);
				long start = input.readLong();
				long limit = input.readLong();
				input.close();

				TourneyListIO.write(output, control.getTourneyList(logon, filter, start, limit));
				output.close();
				break;
			}
				
			case 10: {
				// get filtered tourney size
				Logon logon = LogonIO.read(input);
				TourneyFilter filter = TourneyFilterIO.read(input);
				input.close();

				output.writeLong(control.getTourneySize(logon, filter));
				output.close();
				break;
			}
			
			// Players of one tourney, following the same status set/mask and start/limit pattern,
			// with case 12 as the count.
			case 11: {
				// get player list
				Logon logon = LogonIO.read(input);
				Tourney tourney = TourneyIO.read(input);
				BitGroup statusSet = input.readBitGroup();
				BitGroup statusMask = input.readBitGroup();
				long start = input.readLong();
				long limit = input.readLong();
				input.close();

				AccountListIO.write(output, control.getPlayerList(logon, tourney, statusSet, statusMask, start, limit));
				output.close();
				break;
			}
			
			case 12: {
				// get player size
				Logon logon = LogonIO.read(input);
				Tourney tourney = TourneyIO.read(input);
				BitGroup statusSet = input.readBitGroup();
				BitGroup statusMask = input.readBitGroup();
				input.close();

				output.writeLong(control.getPlayerSize(logon, tourney, statusSet, statusMask));
				output.close();
				break;
			}
			
			case 13: {
				// get status
				Logon logon = LogonIO.read(input);
				Tourney tourney = TourneyIO.read(input);
				Account account = AccountIO.read(input);
				input.close();

				output.writeBitGroup(control.getStatus(logon, tourney, account));
				output.close();
				break;
			}
				
			case 14: {
				// get tourney by game
				Logon logon = LogonIO.read(input);
				Game game = GameIO.read(input);
				input.close();

				TourneyIO.write(output, control.getTourney(logon, game));
				output.close();
				break;
			}
			
			// Games of one account in a tourney, written without paging; cases 16 and 17 cover all
			// of the tourney's games with start and limit and a total count.
			case 15: {
				// get game list of account
				Logon logon = LogonIO.read(input);
				Tourney tourney = TourneyIO.read(input);
				Account account = AccountIO.read(input);
				input.close();

				GameListIO.write(output, control.getGameList(logon, tourney, account));
				output.close();
				break;
			}

			case 16: {
				// get all games list
				Logon logon = LogonIO.read(input);
				Tourney tourney = TourneyIO.read(input);
				long start = input.readLong();
				long limit = input.readLong();
				input.close();

				GameListIO.write(output, control.getGameList(logon, tourney, start, limit));
				output.close();
				break;
			}

			case 17: {
				// get all games size
				Logon logon = LogonIO.read(input);
				Tourney tourney = TourneyIO.read(input);
				input.close();

				output.writeLong(control.getGameSize(logon, tourney));
				output.close();
				break;
			}

			// An unknown code throws a RuntimeException, which the IOException catch does not
			// take; it leaves handle after the finally block closes both streams, and nothing is
			// written as a reply.
			default:
				// TODO: should really return an error code!!
				throw new RuntimeException("Method not implemented: " + method);
			}
			
		} catch (IOException e) {
			// handled by logger... (socket might be gone)
			logger.log(Level.WARNING, "Processing problem.", e);
		} finally {
			// *** LOGOUT (disconnect Input/Output) ***
			IOUtil.closeResources(input, output);
		}
	}

}
