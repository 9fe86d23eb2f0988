package com.elvovex.lib.base.rsc;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;

/**
 * A place resources are read from. A path with the prefix "jar:" names a class path resource,
 * any other path a file.
 */
public abstract class Resource {

	public abstract InputStream getInputStream(String path) throws IOException;

	public static Resource resolve(String path) {
		// Only the "jar:" prefix selects the class path; every other path is read from the file
		// system.
		return path.startsWith(JarResource.PREFIX) ? JarResource.getDefault() : FileResource.getDefault();
	}

	/** Returns the stream of the resource, or null if it cannot be opened. */
	public static InputStream resolveInputStream(String path) {
		try {
			// The caller owns the returned stream and must close it.
			return resolve(path).getInputStream(path);
		} catch (IOException e) {
			return null;
		}
	}

	/** Returns the image of the resource, or null if it cannot be read. */
	public static Image resolveImage(String path) {
		try (InputStream input = resolve(path).getInputStream(path)) {
			// All bytes are read before the image is made, so the stream can be closed when this
			// returns.
			return Toolkit.getDefaultToolkit().createImage(input.readAllBytes());
		} catch (IOException e) {
			return null;
		}
	}

}
