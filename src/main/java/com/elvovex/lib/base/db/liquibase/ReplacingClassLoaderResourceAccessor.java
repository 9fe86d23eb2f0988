package com.elvovex.lib.base.db.liquibase;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

import liquibase.resource.ResourceAccessor;

/**
* ResourceAccessor implementation that leads through to a ClassLoader.
*/
public class ReplacingClassLoaderResourceAccessor implements ResourceAccessor {

	private ClassLoader classLoader;

	/**
	 * Creates a ReplacingClassLoaderResourceAccessor using the classLoader that loaded
	 * this class as the classLoader for all searches.
	 */
	public ReplacingClassLoaderResourceAccessor() {
		this.classLoader = getClass().getClassLoader();
	}

	public ReplacingClassLoaderResourceAccessor(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	/**
	 * Expects a name with a parenthesized part, e.g. "a(1).xml" loads "a.xml"; only the last "("
	 * and ")" are used, and a name without them makes substring throw.
	 */
	@Override
  public InputStream getResourceAsStream(String file)
    throws IOException
  {
		// strip out the last parenthesized part of the file name
		int openIndex = file.lastIndexOf('(');
		int closeIndex = file.lastIndexOf(')');
		return classLoader.getResourceAsStream(file.substring(0, openIndex) + file.substring(closeIndex + 1));
  }

  /**
   * Passed straight through with no name rewriting.
   */
  public Enumeration<URL> getResources(String packageName) throws IOException {
		return classLoader.getResources(packageName);
  }

	public ClassLoader toClassLoader() {
		return classLoader;
	}

}
