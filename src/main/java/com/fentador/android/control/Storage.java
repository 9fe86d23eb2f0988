/*
 * Exposes the saved single-player game file through the library's Input and Output types,
 * buffered, so game code reads and writes it without handling Android files. hasInput tells
 * whether a save exists and clear deletes it.
 */
package com.fentador.android.control;

import android.content.Context;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.io.impl.StreamInput;
import com.elvovex.lib.base.io.impl.StreamOutput;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * The saved single-player game, in the app's private file "game.dat"; callers close the input
 * and output they get.
 */
public final class Storage {

	private static final String FILE = "game.dat";

	public static boolean hasInput(Context context) {
		return context.getFileStreamPath(FILE).exists();
	}

	public static Input getInput(Context context) throws IOException {
		return new StreamInput(new BufferedInputStream(context.openFileInput(FILE)));
	}

	public static Output getOutput(Context context) throws IOException {
		// Private mode truncates an existing save, so opening the output discards the old game
		// even before anything is written.
		return new StreamOutput(new BufferedOutputStream(context.openFileOutput(FILE, Context.MODE_PRIVATE)));
	}

	public static void clear(Context context) {
		context.deleteFile(FILE);
	}

}
