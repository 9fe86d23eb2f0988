/*
 * Callback interface whose one method receives a link given as a string.
 */
package com.elvovex.lib.base.gui.swing.listener;

public interface LinkListener {
	public void handleLink(String link);
}
