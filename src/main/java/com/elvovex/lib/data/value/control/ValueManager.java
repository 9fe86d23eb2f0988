package com.elvovex.lib.data.value.control;

import com.elvovex.lib.data.value.model.Quality;
import com.elvovex.lib.data.value.model.QualityList;
import com.elvovex.lib.role.user.control.UserSession;

import java.io.IOException;

/**
 * A manager acts as a logged in session to the value service: it passes the session's logon
 * on to the control.
 */
public class ValueManager {

	/**
	 * Every call reads the logon from the session when it is made, so a change of logon in the
	 * session applies from the next call on.
	 */
	private ValueControl control;
	private UserSession session;

	public ValueManager(ValueControl control, UserSession session) {
		this.control = control;
		this.session = session;
	}

	/**
	 * Creates the quality; its id is set accordingly.
	 */
	public void createQuality(Quality quality) throws ValueException, IOException {
		control.createQuality(session.getLogon(), quality);
	}

	/**
	 * Returns the qualities from the given start, at most limit of them.
	 */
	public QualityList getQualityList(long start, long limit) throws IOException {
		return control.getQualityList(session.getLogon(), start, limit);
	}

}
