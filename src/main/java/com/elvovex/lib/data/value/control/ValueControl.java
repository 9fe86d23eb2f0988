/*
 * Declares the value service over qualities and the merits accounts hold in them, and every call
 * takes the caller's logon first. Create, update and remove may refuse with a ValueException,
 * while the list and size queries only throw IOException. Lists are paged by start and limit, and
 * each list query has a size query with the same filter, by account or by quality, that gives the
 * total to page over.
 */
package com.elvovex.lib.data.value.control;

import com.elvovex.lib.data.value.model.Merit;
import com.elvovex.lib.data.value.model.MeritList;
import com.elvovex.lib.data.value.model.Quality;
import com.elvovex.lib.data.value.model.QualityList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The value service: qualities, and the merits of accounts in them. The method codes are those of
 * ValueHandlerControl.
 */
public interface ValueControl {

	/**
	 * In ValueClientControl a successful create writes the new id back into the given quality.
	 */
	public void createQuality(Logon logon, Quality quality) throws ValueException, IOException;

	public void updateQuality(Logon logon, Quality quality) throws ValueException, IOException;

	public void removeQuality(Logon logon, Quality quality) throws ValueException, IOException;

	public QualityList getQualityList(Logon logon, long start, long limit) throws IOException;

	public long getQualitySize(Logon logon) throws IOException;

	public void createMerit(Logon logon, Merit merit) throws ValueException, IOException;

	public void updateMerit(Logon logon, Merit merit) throws ValueException, IOException;

	public void removeMerit(Logon logon, Merit merit) throws ValueException, IOException;

	public MeritList getMeritList(Logon logon, Account account, long start, long limit) throws IOException;

	public long getMeritSize(Logon logon, Account account) throws IOException;

	public MeritList getMeritList(Logon logon, Quality quality, long start, long limit) throws IOException;

	public long getMeritSize(Logon logon, Quality quality) throws IOException;

}
