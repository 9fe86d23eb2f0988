/*
 * Opens class path resources: "jar:img/a.png" loses its prefix, and "img/a.png" is looked up by
 * this class's loader. A missing resource throws FileNotFoundException rather than returning null.
 */
package com.elvovex.lib.base.rsc;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class path resources, named by "jar:" and the path.
 */
public class JarResource extends Resource {

	static final String PREFIX = "jar:";

	private static final JarResource DEFAULT = new JarResource();

	public static JarResource getDefault() {
		return DEFAULT;
	}

	@Override
	public InputStream getInputStream(String path) throws IOException {
		InputStream input = JarResource.class.getClassLoader().getResourceAsStream(path.substring(PREFIX.length()));
		if (input == null) throw new FileNotFoundException(path);
		return input;
	}

}
