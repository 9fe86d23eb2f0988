/*
 * Reads a whole file into one array, or writes an array out in one call, through
 * java.nio.file.Files.
 */
package com.elvovex.lib.base.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Moves byte arrays to and from files.
 */
public final class ByteArrayUtil {

	private ByteArrayUtil() {
	}

	public static byte[] fileToByteArray(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	public static void byteArrayToFile(byte[] data, File file) throws IOException {
		// Creates the file or replaces its contents.
		Files.write(file.toPath(), data);
	}
}
