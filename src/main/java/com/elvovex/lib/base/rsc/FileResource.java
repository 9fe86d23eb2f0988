package com.elvovex.lib.base.rsc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Resources in the file system.
 */
public class FileResource extends Resource {

	private static final FileResource DEFAULT = new FileResource();

	public static FileResource getDefault() {
		return DEFAULT;
	}

	@Override
	public InputStream getInputStream(String path) throws IOException {
		// The path is used as given, relative to the working directory when it is not absolute.
		return new FileInputStream(path);
	}

	/** Returns the names of the files in a directory; none if it cannot be listed. */
	public String[] getFiles(String directoryPath) {
		// list gives null when the path is not a directory or cannot be read, so an empty array is
		// returned instead.
		String[] files = new File(directoryPath).list();
		return (files != null) ? files : new String[0];
	}

}
