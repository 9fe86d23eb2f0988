/*
 * Serializes an AssetArchive as an id followed by a length-prefixed payload that is moved in
 * 2048-byte packets, with optional progress reporting and a bytes-per-second cap. The shorter
 * overloads supply no monitor, a progress span of 0 to 1 and a throttle of Integer.MAX_VALUE, then
 * delegate to the six-argument methods. read and write add a leading presence boolean around
 * readObject and writeObject, so both sides must use the same pair. A monitor that returns false
 * at any check aborts with an IOException.
 */
package com.elvovex.lib.data.asset.transfer;

import com.elvovex.lib.base.io.IOMonitor;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.asset.model.AssetArchive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class AssetArchiveIO {

	/** The data transfer packet size. */
	private static final int PACKET_SIZE = 2048;

	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	private AssetArchiveIO() {
		// not used
	}

	public static AssetArchive read(Input input) throws IOException {
		return read(input, null, 0, 1);
	}
	
	public static void write(Output output, AssetArchive object) throws IOException {
		write(output, object, null, 0, 1);
	}

	public static void readObject(Input input, AssetArchive object) throws IOException {
		readObject(input, object, null, 0, 1);
	}

	public static void writeObject(Output output, AssetArchive object) throws IOException {
		writeObject(output, object, null, 0, 1);
	}

	public static AssetArchive read(Input input, IOMonitor monitor, double progressStart, double progressLimit) throws IOException {
		return read(input, monitor, progressStart, progressLimit, Integer.MAX_VALUE);
	}
	
	public static void write(Output output, AssetArchive object, IOMonitor monitor, double progressStart, double progressLimit) throws IOException {
		write(output, object, monitor, progressStart, progressLimit, Integer.MAX_VALUE);		
	}

	public static void readObject(Input input, AssetArchive object, IOMonitor monitor, double progressStart, double progressLimit) throws IOException {
		readObject(input, object, monitor, progressStart, progressLimit, Integer.MAX_VALUE);		
	}

	public static void writeObject(Output output, AssetArchive object, IOMonitor monitor, double progressStart, double progressLimit) throws IOException {
		writeObject(output, object, monitor, progressStart, progressLimit, Integer.MAX_VALUE);
	}

	public static AssetArchive read(Input input, int throttle) throws IOException {
		return read(input, null, 0, 1, throttle);
	}
	
	public static void write(Output output, AssetArchive object, int throttle) throws IOException {
		write(output, object, null, 0, 1, throttle);
	}
	
	public static void readObject(Input input, AssetArchive object, int throttle) throws IOException {
		readObject(input, object, null, 0, 1, throttle);
	}

	public static void writeObject(Output output, AssetArchive object, int throttle) throws IOException {
		writeObject(output, object, null, 0, 1, throttle);
	}
	
	/**
	 * Reads the presence flag first; false yields null and reads nothing further.
	 */
	public static AssetArchive read(Input input, IOMonitor monitor, double progressStart, double progressLimit, int throttle) throws IOException {
		if (input.readBool()) {
			AssetArchive archive = new AssetArchive();
			readObject(input, archive, monitor, progressStart, progressLimit, throttle);
			return archive;
		} else {
			return null;
		}
	}
	
	public static void write(Output output, AssetArchive object, IOMonitor monitor, double progressStart, double progressLimit, int throttle) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object, monitor, progressStart, progressLimit, throttle);
		} else {
			output.writeBool(false);
		}		
	}
	
	/**
	 * Stream layout consumed here: a long id, an int byte count, then exactly that many raw bytes.
	 */
	public static void readObject(Input input, AssetArchive object, IOMonitor monitor, double progressStart, double progressLimit, int throttle) throws IOException {
		if (monitor == null || monitor.handle(progressStart)) {
		
			// decode data
			object.setId(input.readLong());
			int length = input.readInt();
			// Rejects a negative count before allocating, so a corrupt length fails as an
			// IOException rather than as an error from the buffer constructor.
			if (length < 0) {
				throw new IOException("Invalid payload length: " + length);
			}
			// Initial capacity is capped at one packet, so a large declared length reserves no
			// memory up front; the buffer grows as packets arrive.
			ByteArrayOutputStream payload = new ByteArrayOutputStream(Math.min(length, PACKET_SIZE));
			byte[] packet = new byte[PACKET_SIZE];
			long start = System.currentTimeMillis();
			for (int i = 0; i < length; i += PACKET_SIZE) {
				int packetSize = PACKET_SIZE;
				// The last packet is shortened to the remainder: for length 5000 the offsets are
				// 0, 2048 and 4096, and the last reads 904 bytes.
				if (i + PACKET_SIZE > length) {
					packetSize = length - i;
				}
				input.readBytes(packet, 0, packetSize);
				payload.write(packet, 0, packetSize);
				long now = System.currentTimeMillis();
				// Throttle is bytes per whole elapsed second: with throttle 4096, the packet at
				// offset 2048 waits until one second has passed and the one at 6144 until two.
				// During the first second maxLoaded is 0, so every packet after the first waits.
				// The product is computed as a long, so Integer.MAX_VALUE does not overflow.
				long maxLoaded = throttle * ((now - start) / 1000);
				while (i > maxLoaded) {
				    try {
				        Thread.sleep(500);
				    } catch (InterruptedException e) {
				        logger.log(Level.WARNING, "Error during sleep.", e);
				    }
				    now = System.currentTimeMillis();
				    maxLoaded = throttle * ((now - start) / 1000);
				}

				// call monitor
				if (monitor != null) {
					// Reports the offset of the packet just moved, scaled into the span starting
					// at progressStart: for length 4096, start 0 and span 1, offset 2048 reports
					// about 0.4999. Dividing by length + 1 keeps these reports below the final
					// one.
					if (!monitor.handle((i * progressLimit / (length + 1)) + progressStart)) throw new IOException("error.TransferCanceled[i18n]: Transfer canceled.");
				}
			}
			object.setPayload(payload.toByteArray());
		
			// call monitor
			if (monitor != null) {
				// Reports the end of the span, progressStart + progressLimit, once the payload has
				// been stored.
				if (!monitor.handle(progressStart + progressLimit)) throw new IOException("error.TransferCanceled[i18n]: Transfer canceled.");
			}

		} else {
			throw new IOException("error.TransferCanceled[i18n]: Transfer canceled.");
		}
	}

	/**
	 * Writes the same layout readObject expects; the payload must be non-null because its length
	 * is written before any bytes.
	 */
	public static void writeObject(Output output, AssetArchive object, IOMonitor monitor, double progressStart, double progressLimit, int throttle) throws IOException {
		if (monitor == null || monitor.handle(progressStart)) {
		
			// encode data
			output.writeLong(object.getId());
			byte[] payload = object.getPayload();
			int length = payload.length;
			long start = System.currentTimeMillis();
			output.writeInt(length);
			for (int i = 0; i < length; i += PACKET_SIZE) {
				int packetSize = PACKET_SIZE;
				if (i + PACKET_SIZE > length) {
					packetSize = length - i;
				}
				output.writeBytes(payload, i, packetSize);
				output.flush();
				long now = System.currentTimeMillis();
				long maxLoaded = throttle * ((now - start) / 1000);
				while (i > maxLoaded) {
				    try {
				        Thread.sleep(500);
				    } catch (InterruptedException e) {
				        logger.log(Level.WARNING, "Error during sleep.", e);
				    }
				    now = System.currentTimeMillis();
				    maxLoaded = throttle * ((now - start) / 1000);
				}

				// call monitor
				if (monitor != null) {
					if (!monitor.handle((i * progressLimit / (length + 1)) + progressStart)) throw new IOException("error.TransferCanceled[i18n]: Transfer canceled.");
				}
			}
		
			// call monitor
			if (monitor != null) {
				if (!monitor.handle(progressStart + progressLimit)) throw new IOException("error.TransferCanceled[i18n]: Transfer canceled.");
			}

		} else {
			throw new IOException("error.TransferCanceled[i18n]: Transfer canceled.");
		}
	}

}
