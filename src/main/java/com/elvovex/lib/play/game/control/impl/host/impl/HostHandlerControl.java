/*
 * Serves the host protocol on the server side: it reads one method byte, hands codes below 9 to
 * the base game handler, and decodes codes 9 to 12 itself as get info, publish, started and
 * report. Each host request is read in full and its input closed before the wrapped HostControl is
 * called. The reply is then written as a success flag, followed by the encoded info or the
 * GameException message. The same HostControl supplies both the operations and the HostCoder for
 * the info, advert and report payloads.
 */
package com.elvovex.lib.play.game.control.impl.host.impl;

import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.impl.GameHandlerControl;
import com.elvovex.lib.play.game.control.impl.host.HostControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements the host server protocol.
 */
public class HostHandlerControl extends GameHandlerControl {
	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	/**
	 * This is the same object handed to the superclass, kept here typed as HostControl so the host
	 * operations and getCoder can be reached.
	 */
	private HostControl control;

    /**
     * Constructs a new server using the specified host control.
     * @param control the host control to use.
     */
    public HostHandlerControl(HostControl control) {
    	super(control);
    	this.control = control;
    }

    @Override
    public void handle(Input input, Output output) throws IOException {
      try {
    	  int method = input.readByte();
    	  if (method < 9) {
    		  // methods of the base game protocol
    		  handle(input, output, method);
    	  } else {
    		  // shift by the first value to get for a zero-based alternative
    		  method -= 9;

    		  switch (method) {
			  case 0: { // get info
			     Logon logon = LogonIO.read(input);
			     Game game = GameIO.read(input);
			     // The request is consumed before the control runs, so a GameException only
			     // changes the reply and never leaves request bytes unread.
			     input.close();

			     try {
			   	    Object info = control.getInfo(logon, game);
				   	output.writeBool(true);
				   	control.getCoder().encodeInfo(output, info);
			     } catch (GameException e) {
				   	output.writeBool(false);
				   	output.writeString(e.getMessage());
			     }
				 output.close();

			     break;
			  } case 1: { // publish
			     Logon logon = LogonIO.read(input);
			     Game game = GameIO.read(input);
			     Object advert = control.getCoder().decodeAdvert(input);
			     input.close();

			     try {
			   	    control.publish(logon, game, advert);
			   	    output.writeBool(true);
			     } catch (GameException e) {
				   	output.writeBool(false);
				   	output.writeString(e.getMessage());
			     }
				 output.close();

			     break;
			  } case 2: { // started
			     Logon logon = LogonIO.read(input);
			     Game game = GameIO.read(input);
			     input.close();

			     try {
			   	    control.started(logon, game);
			   	    output.writeBool(true);
			     } catch (GameException e) {
				   	output.writeBool(false);
				   	output.writeString(e.getMessage());
			     }
				 output.close();

			     break;
			  } case 3: { // report
			     Logon logon = LogonIO.read(input);
			     Game game = GameIO.read(input);
			     Object report = control.getCoder().decodeReport(input);
			     input.close();

			     try {
			   	    control.report(logon, game, report);
			   	    output.writeBool(true);
			     } catch (GameException e) {
				   	output.writeBool(false);
				   	output.writeString(e.getMessage());
			     }
				 output.close();

			     break;
		      } default:
			  	 // unknown method...
			     throw new RuntimeException("Method not implemented: " + method);
    		  }

    	  }
      } catch (IOException e) {
        // I/O failures are logged and not rethrown, so the caller never sees them.
        logger.log(Level.WARNING, "Processing problem.", e);
      } finally {
        IOUtil.closeResources(input, output);
      }
    }

}
