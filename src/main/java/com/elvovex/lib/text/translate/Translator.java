/*
 * Resolves messages through one shared ResourceBundle held in a static field that package code
 * sets; a message may carry a fallback after the marker "[i18n]: ", as in "key[i18n]: Default
 * text".
 */
package com.elvovex.lib.text.translate;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * (Translates text using a resource bundle.)
 * 
 */
public final class Translator {
    
	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	private static ResourceBundle bundle = null;
	
	private Translator() {
	    // no instances
	}
	
	static ResourceBundle getBundle() {
	    return bundle;
	}
	
	static void setBundle(ResourceBundle bundle) {
	    Translator.bundle = bundle;
	}
    
	public static String getString(String message) {
		String result;
		if (message == null) {
			result = "";
			
		} else {
			result = message;
			try {
				// find key
				int index = message.indexOf("[i18n]: ");
				if (index >= 0) {
					// The marker is eight characters long; e.g. "a.b[i18n]: Hi" gives key "a.b"
					// and fallback "Hi". With no bundle or a missing key, the fallback, or else
					// the whole message, is returned.
					result = message.substring(index + 8);
					message = message.substring(0, index);
				}
	
				// retrieve message
				if (bundle != null) {
				    result = bundle.getString(message);
				}
				
			} catch (MissingResourceException exception) {
				logger.log(Level.WARNING, "Missing resource for key: "+message);
			}
		}
		
		return result;
	}

	public static String getString(String message, Object... parameters) {
		return MessageFormat.format(getString(message), parameters);
	}

}
