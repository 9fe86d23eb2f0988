package com.elvovex.lib.play.meta.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.meta.control.MetaControl;

import java.io.IOException;

/**
 * A client implementation of a MetaControl using an IOClient: one channel per call, which sends the
 * method code (its position in MetaControl) and the arguments in order, then reads the reply.
 */
public class MetaClientControl implements MetaControl {

	private IOClient client;

	public MetaClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public long getTime() throws IOException {
		IOChannel channel = client.open();
		try {
			// Code 0 is the position of getTime in MetaControl, so the two must stay in step.
			Output output = IOUtil.request(channel, 0);
			return IOUtil.reply(channel, output).readLong();
		} finally {
			// Runs on every path, so the channel is closed even when reading the reply throws.
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public Version getVersion() throws IOException {
		IOChannel channel = client.open();
		try {
			// Code 1 is the position of getVersion in MetaControl.
			Output output = IOUtil.request(channel, 1);
			return IOUtil.reply(channel, output).readVersion();
		} finally {
			IOUtil.closeResource(channel);
		}
	}
}
