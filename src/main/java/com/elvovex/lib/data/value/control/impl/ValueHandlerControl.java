/*
 * Serves one request per call: reads a command byte, decodes that command's arguments, closes the
 * input, calls the wrapped ValueControl and encodes its result on the output. Commands 0 to 4 work
 * on qualities and 5 to 11 on merits. Create, update and remove reply with a boolean flag, then
 * the new id (create only) or the ValueException message. List and size commands write their
 * result with no flag. IOExceptions are logged, not rethrown, and both streams are closed in the
 * finally block.
 */
package com.elvovex.lib.data.value.control.impl;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.value.control.ValueControl;
import com.elvovex.lib.data.value.control.ValueException;
import com.elvovex.lib.data.value.model.Merit;
import com.elvovex.lib.data.value.model.Quality;
import com.elvovex.lib.data.value.transfer.MeritIO;
import com.elvovex.lib.data.value.transfer.MeritListIO;
import com.elvovex.lib.data.value.transfer.QualityIO;
import com.elvovex.lib.data.value.transfer.QualityListIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * IO handler for value control used to serialize/deserialize the streams.
 */
public class ValueHandlerControl implements IOHandler {
	
	// class variables
	
	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	
	// instance variables

	private ValueControl control;
	
	
	// constructors

	public ValueHandlerControl(ValueControl control) {
		// Every command is delegated to this control; the handler keeps no other per-request
		// state.
		this.control = control;
	}
	
	
	// implemented methods

	@Override
	public void handle(Input input, Output output) throws IOException {
		try {
			// read and select command
			int method = input.readByte();
			
			switch (method) {
			// quality-related method calls
			case 0:
				{
					Logon logon = LogonIO.read(input);
					Quality quality = QualityIO.read(input);
					// Every argument is read before the control runs, so the request is fully
					// consumed before any reply is written.
					input.close();
					
					try {
						control.createQuality(logon, quality);
						output.writeBool(true);
						// The id is read from the quality after createQuality returns, so the
						// reply carries whatever id the object holds once the control has run; the
						// client reads true, then this long.
						output.writeLong(quality.getId());
					} catch (ValueException e) {
						// write cause of problem
						output.writeBool(false);
						// On failure the reply is false followed by the message string, and no id.
						output.writeString(e.getMessage());
					}
					output.close();
				}
				break;
				
			case 1:
				{
					Logon logon = LogonIO.read(input);
					Quality quality = QualityIO.read(input);
					input.close();
					
					try {
						control.updateQuality(logon, quality);
						output.writeBool(true);
					} catch (ValueException e) {
						// write cause of problem
						output.writeBool(false);
						output.writeString(e.getMessage());
					}
					output.close();
				}
				break;

			case 2:
				{
					Logon logon = LogonIO.read(input);
					Quality quality = QualityIO.read(input);
					input.close();
					
					try {
						control.removeQuality(logon, quality);
						output.writeBool(true);
					} catch (ValueException e) {
						// write cause of problem
						output.writeBool(false);
						output.writeString(e.getMessage());
					}
					output.close();
				}
				break;
				
			case 3:
				{
					Logon logon = LogonIO.read(input);
					// Start and limit are passed to the control unchanged, with no range check
					// here.
					long start = input.readLong();
					long limit = input.readLong();
					input.close();
					
					// QualityListIO writes a presence flag first, so a null list reaches the
					// client as a single false.
					QualityListIO.write(output, control.getQualityList(logon, start, limit));
					output.close();
				}
				break;

			case 4:
				{
					Logon logon = LogonIO.read(input);
					input.close();
					
					// The size goes out as a bare long with no success flag, unlike the create,
					// update and remove replies.
					output.writeLong(control.getQualitySize(logon));
					output.close();
				}
				break;
				
			// merit-related method calls
			case 5:
				{
					Logon logon = LogonIO.read(input);
					Merit merit = MeritIO.read(input);
					input.close();
					
					try {
						control.createMerit(logon, merit);
						output.writeBool(true);
						// Same reply layout as command 0: true, then the merit's id.
						output.writeLong(merit.getId());
					} catch (ValueException e) {
						// write cause of problem
						output.writeBool(false);
						output.writeString(e.getMessage());
					}
					output.close();
				}
				break;
				
			case 6:
				{
					Logon logon = LogonIO.read(input);
					Merit merit = MeritIO.read(input);
					input.close();
					
					try {
						control.updateMerit(logon, merit);
						output.writeBool(true);
					} catch (ValueException e) {
						// write cause of problem
						output.writeBool(false);
						output.writeString(e.getMessage());
					}
					output.close();
				}
				break;
				
			case 7:
				{
					Logon logon = LogonIO.read(input);
					Merit merit = MeritIO.read(input);
					input.close();
					
					try {
						control.removeMerit(logon, merit);
						output.writeBool(true);
					} catch (ValueException e) {
						// write cause of problem
						output.writeBool(false);
						output.writeString(e.getMessage());
					}
					output.close();
				}
				break;
				
			case 8:
				{
					Logon logon = LogonIO.read(input);
					// AccountIO.read honours a null marker, so the account passed to the control
					// may be null.
					Account account = AccountIO.read(input);
					long start = input.readLong();
					long limit = input.readLong();
					input.close();
					
					MeritListIO.write(output, control.getMeritList(logon, account, start, limit));
					output.close();
				}
				break;

			case 9:
				{
					Logon logon = LogonIO.read(input);
					Account account = AccountIO.read(input);
					input.close();
					
					output.writeLong(control.getMeritSize(logon, account));
					output.close();
				}
				break;
				
			case 10:
				{
					Logon logon = LogonIO.read(input);
					// Commands 8 and 10 both call getMeritList, and the argument type read here
					// (Account or Quality) selects the overload.
					Quality quality = QualityIO.read(input);
					long start = input.readLong();
					long limit = input.readLong();
					input.close();
					
					MeritListIO.write(output, control.getMeritList(logon, quality, start, limit));
					output.close();
				}
				break;
				
			case 11:
				{
					Logon logon = LogonIO.read(input);
					Quality quality = QualityIO.read(input);
					input.close();
					
					// Like command 4, the count goes out with no status flag.
					output.writeLong(control.getMeritSize(logon, quality));
					output.close();
				}
				break;
			
			default:
				// An unknown command is not an IOException, so it escapes the catch below and
				// reaches the caller, after the finally block has run.
				throw new RuntimeException("Method not implemented: " + method);
			}
		} catch (IOException e) {
			// The failure is only logged, so the caller of handle is not told that the request
			// failed.
			logger.log(Level.WARNING, "Processing problem.", e);
		} finally {
			// Runs on every path, including the unknown-command exception, so neither stream is
			// left open.
			IOUtil.closeResources(input, output);	
		}
	}
	
}
