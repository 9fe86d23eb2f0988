/*
 * Hands out news and wall managers and offers simple service checks. It keeps the controls, user
 * session and offline-notice URL given to the constructor, and each manager getter builds a new
 * manager from them. isOnline probes the meta control by asking for the time, while isOffline
 * fetches the text at the offline URL.
 */
package com.elvovex.lib.play.meta.control;

import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.comm.news.control.NewsControl;
import com.elvovex.lib.comm.news.control.NewsManager;
import com.elvovex.lib.comm.wall.control.WallControl;
import com.elvovex.lib.comm.wall.control.WallManager;
import com.elvovex.lib.role.user.control.UserSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * <p>The meta manager provides a higher level layer on top of the
 * meta control layer and hands out the news and wall managers.</p>
 */
public class MetaManager {

	private MetaControl control;
	private UserSession session;
	private String offlineURL;
	private NewsControl newsControl;
	private WallControl wallControl;

	public MetaManager(MetaControl control, UserSession session, String offlineURL, NewsControl newsControl, WallControl wallControl) {
		this.control = control;
		this.session = session;
		this.offlineURL = offlineURL;
		this.newsControl = newsControl;
		this.wallControl = wallControl;
	}

	// the managers:
	
	public NewsManager getNewsManager() {
		// A fresh NewsManager is built on every call, so separate callers do not share a manager
		// through this method.
		return new NewsManager(newsControl, session);
	}
	
	public WallManager getWallManager() {
		// Without a realm argument the wall manager is given realm 0.
		return new WallManager(wallControl, session, 0L);
	}

	public WallManager getWallManager(long realm) {
		return new WallManager(wallControl, session, realm);
	}

	// service:
	
	public boolean isOnline() {
		boolean success = false;
		try {
			// Only success matters: the returned time is dropped, and any IOException is taken as
			// not online.
			getTime();
			success = true;
		} catch (IOException e) {
		}
		return success;
	}

	public boolean isOffline() {
		// Offline is true when the notice at the offline URL can be fetched, and false when that
		// fetch fails.
		return getOfflineInfo() != null;
	}
	
	public String getOfflineInfo() {
		String offlineInfo = null;
		try {
			URL url = new URL(offlineURL);
			URLConnection connection = url.openConnection();
			// Both timeouts are 1000 ms, so an unreachable notice host makes the connect and each
			// read wait about a second rather than indefinitely.
			connection.setConnectTimeout(1000); // wait max. one second
			connection.setReadTimeout(1000);
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuilder builder = new StringBuilder();
			while (true) {
				// read next line or stop...
				String line = in.readLine();
				if (line == null) break;
				// Each line gets a newline appended, so a body of lines a and b with no trailing
				// break returns as a, newline, b, newline.
				builder.append(line).append("\n");
			}
			in.close();
			offlineInfo = builder.toString();
			
		} catch (IOException e) {
		}
		// Null on any IOException, including a malformed URL, since MalformedURLException is an
		// IOException.
		return offlineInfo;
	}

	public long getTime() throws IOException {
		return control.getTime();
	}

	public Version getVersion() throws IOException {
		return control.getVersion();
	}

}
