/*
 * Loads a whole text resource for a locale, trying the most specific name first:
 * name_lang_COUNTRY.ext, then name_lang.ext, then name.ext under basePath. getPath builds the
 * locale-suffixed names and getText walks this fallback chain through Resource.resolveInputStream,
 * reading the first stream found as UTF-8. A missing resource or a read error is logged and yields
 * null instead of an exception.
 */
package com.elvovex.lib.text.translate;

import com.elvovex.lib.base.rsc.Resource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * (Locates data files that use translatable text.)
 * 
 */
public final class TranslationLocator {

    private static Logger logger = Logger.getLogger("com.elvovex.lib");
    
 	private TranslationLocator() {
 		// no instances
 	}

    /**
     * basePath is prepended as is, so it must already end with any separator; e.g. base "img/",
     * name "picture", extension "png" and locale en_US give "img/picture_en_US.png".
     */
    private static String getPath(Locale locale, String basePath, String name, String extension) {
    	String path;
    	String languageCode = "_"+locale.getLanguage();
        if ((locale.getCountry() == null) || (locale.getCountry().equals(""))) {
            // language only (e.g. picture_en.png)
            path = basePath + name + languageCode + "." + extension;
        } else {
            // add country (e.g. picture_en_US.png)
           	String countryCode = "_"+locale.getCountry();
            path = basePath + name + languageCode + countryCode + "." + extension;
        }
        
        return path;
    }

	public static String getText(Locale locale, String basePath, String name, String extension) {
        String text = null;
        
        try {
        	// match language and country
        	InputStream inputStream = Resource.resolveInputStream(getPath(locale, basePath, name, extension));
        	
        	// else try to match language only
        	if (inputStream == null) {
        		// For a locale with no country this repeats the first lookup unchanged.
        		Locale localeLanguageOnly = new Locale(locale.getLanguage());
                inputStream = Resource.resolveInputStream(getPath(localeLanguageOnly, basePath, name, extension));
                
        	    // else try to match default language 
        		if (inputStream == null) {
        			inputStream = Resource.resolveInputStream(basePath + name + "." + extension);
                    if (inputStream == null) {
                    	logger.log(Level.WARNING, "No matching resource.");
                    	return text;
                    }
        		}
        	}
        	
        	BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        	StringBuilder builder = new StringBuilder();
        	String line;
        	// readLine drops line terminators and each line gets "\n" back, so CRLF files come out
        	// with LF and non-empty text always ends in a newline.
        	while ((line = in.readLine()) != null) {
        		builder.append(line).append("\n");
        	}
            in.close();
            
            text = builder.toString();
        } catch (IOException ex) {
        	logger.log(Level.WARNING, "Error retrieving resource.", ex);
        }
        
        return text;
    }
	
}
