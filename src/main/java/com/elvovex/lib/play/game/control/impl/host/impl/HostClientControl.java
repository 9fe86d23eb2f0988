package com.elvovex.lib.play.game.control.impl.host.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.impl.GameClientControl;
import com.elvovex.lib.play.game.control.impl.host.HostControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.host.HostCoder;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * Implements the host client protocol.
 */
public class HostClientControl extends GameClientControl implements HostControl {

	/**
	 * Kept apart from the superclass reference so the host methods can open their own channels on
	 * the same end-point.
	 */
	private IOClient client;

	/**
	 * Encodes and decodes the game-specific info, advert and report payloads; the server side must
	 * use a matching coder.
	 */
	private HostCoder coder;

    /**
     * Constructs a new host control client for coder support.
     * @param client the I/O client defines the connection end-point to use.
     */
    public HostClientControl(IOClient client, HostCoder coder) {
    	super(client);
    	this.client = client;
    	this.coder = coder;
    }

    @Override
    public HostCoder getCoder() {
    	return coder;
    }

    /**
     * Method byte 9 is the first value past the base game protocol; the handler subtracts 9 to get
     * case 0.
     */
    @Override
    public Object getInfo(Logon logon, Game game) throws GameException, IOException {
	  	IOChannel channel = null;

		try {
		   // open a channel to the server
		   channel = client.open();

		   // contact server with method and pass on parameters...
		   Output output = channel.getOutput();

		   // write method (get info)...
		   output.writeByte((byte) 9);
		   // write parameters...
		   LogonIO.write(output, logon);
		   GameIO.write(output, game);
		   // The request is closed before the reply is read, so the server sees the end of its
		   // input before it answers.
		   output.close();

		   // parse response...
		   Input input = channel.getInput();
		   // Reply layout: a success flag, then either the coded info or an error message string.
		   if (input.readBool() == true) {
		      return coder.decodeInfo(input);
		   } else {
		      throw new GameException(input.readString());
		   }

		} finally {
		   // Runs on success, on a GameException and on I/O failure; channel stays null if open()
		   // failed.
		   IOUtil.closeResource(channel);
		}
    }

    /**
     * Method byte 10; the advert is written last, after logon and game, in the order the handler
     * decodes it.
     */
    @Override
    public void publish(Logon logon, Game game, Object advert) throws GameException, IOException {
	  	IOChannel channel = null;

		try {
		   // open a channel to the server
		   channel = client.open();

		   // contact server with method and pass on parameters...
		   Output output = channel.getOutput();

		   // write method (publish)...
		   output.writeByte((byte) 10);
		   // write parameters...
		   LogonIO.write(output, logon);
		   GameIO.write(output, game);
		   coder.encodeAdvert(output, advert);
		   output.close();

		   // parse response...
		   Input input = channel.getInput();
		   // On success nothing but the flag follows; on failure the message becomes the
		   // GameException text.
		   if (input.readBool() != true) {
		      throw new GameException(input.readString());
		   }

		} finally {
		   IOUtil.closeResource(channel);
		}
    }

    /**
     * Method byte 11; carries only logon and game, like get info but with no payload in the reply.
     */
    @Override
    public void started(Logon logon, Game game) throws GameException, IOException {
	  	IOChannel channel = null;

		try {
		   // open a channel to the server
		   channel = client.open();

		   // contact server with method and pass on parameters...
		   Output output = channel.getOutput();

		   // write method (started)...
		   output.writeByte((byte) 11);
		   // write parameters...
		   LogonIO.write(output, logon);
		   GameIO.write(output, game);
		   output.close();

		   // parse response...
		   Input input = channel.getInput();
		   if (input.readBool() != true) {
		      throw new GameException(input.readString());
		   }

		} finally {
		   IOUtil.closeResource(channel);
		}
    }

    /**
     * Method byte 12; the report is coded after logon and game, matching decodeReport on the
     * server.
     */
    @Override
    public void report(Logon logon, Game game, Object report) throws GameException, IOException {
	  	IOChannel channel = null;

		try {
		   // open a channel to the server
		   channel = client.open();

		   // contact server with method and pass on parameters...
		   Output output = channel.getOutput();

		   // write method (report)...
		   output.writeByte((byte) 12);
		   // write parameters...
		   LogonIO.write(output, logon);
		   GameIO.write(output, game);
		   coder.encodeReport(output, report);
		   output.close();

		   // parse response...
		   Input input = channel.getInput();
		   if (input.readBool() != true) {
		      throw new GameException(input.readString());
		   }

		} finally {
		   IOUtil.closeResource(channel);
		}
    }

}
