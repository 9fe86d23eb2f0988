package com.elvovex.lib.text.formatter;

public final class InternetUtil {

	private InternetUtil() {
		// no instances
	}
	
	public static String wrapBreaksInHTML(String text) {
		return text.replace("\n", "<br>");
	}

	public static String wrapLinksInHTML(String text) {
		int index = 0;
		// Each pass finds the earliest link at or after index; index then moves past the inserted
		// anchor so the scheme text inside the new href is not matched again.
		do {
			int indexHttp = text.indexOf("http://", index);
			int indexHttps = text.indexOf("https://", index);
			if ((indexHttp < 0) && (indexHttps < 0)) {
				index = -1; // no more links
			} else if (indexHttp < 0) {
				index = indexHttps;
			} else if (indexHttps < 0) {
				index = indexHttp;
			} else {
				index = Math.min(indexHttp, indexHttps);
			}
			
			if (index >= 0) {
				int endIndexSpace = text.indexOf(" ", index);
				int endIndexBreak = text.indexOf("\n", index);
				int endIndex;
				if ((endIndexSpace < 0) && (endIndexBreak < 0)) {
					endIndex = text.length();
				} else if (endIndexSpace < 0) {
				    endIndex = endIndexBreak;
				} else if (endIndexBreak < 0) {
					endIndex = endIndexSpace;
				} else {
					endIndex = Math.min(endIndexSpace, endIndexBreak);
				}
				
			    String link = text.substring(index, endIndex);
			    String escaped = escapeHTML(link);
			    String wrap = "<a href=\""+escaped+"\">"+escaped+"</a>";
				text = text.substring(0, index) + wrap + text.substring(endIndex);
				index = index+wrap.length();
			}
		} while (index >= 0);
		
		return text;
	}

	/**
	 * Replaces &, <, >, double quote and single quote with entities so the link text can sit
	 * inside the quoted href.
	 */
	private static String escapeHTML(String value) {
		StringBuilder builder = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': builder.append("&amp;"); break;
				case '<': builder.append("&lt;"); break;
				case '>': builder.append("&gt;"); break;
				case '"': builder.append("&quot;"); break;
				case '\'': builder.append("&#39;"); break;
				default: builder.append(c); break;
			}
		}
		return builder.toString();
	}

}
