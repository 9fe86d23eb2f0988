/*
 * Storage contract for a flat map of strings: get reads, set writes and remove deletes one value
 * by key.
 */
package com.elvovex.lib.data.property.store;

import java.io.IOException;

/**
 * Store of key-value properties.
 */
public interface PropertyDao {

	void setup() throws IOException;

	String get(String key) throws IOException;

	void set(String key, String value) throws IOException;

	void remove(String key) throws IOException;

}
