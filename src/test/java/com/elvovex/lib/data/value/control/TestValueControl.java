/*
 * Sets up its own SimpleHttpServer on a free port with a ValueHandlerControl over an in-memory
 * ValueControl. It then drives that server through ValueManager, ValueClientControl, IONetClient
 * and JavaHttpClient. Creating a quality gets it an id from the server, and listing returns what
 * was created. Creating the same name again is refused with a ValueException whose text comes back
 * unchanged.
 */
package com.elvovex.lib.data.value.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.elvovex.lib.base.net.IONetClient;
import com.elvovex.lib.base.net.IONetHandler;
import com.elvovex.lib.base.net.http.HandlerHttpService;
import com.elvovex.lib.base.net.http.HttpServiceList;
import com.elvovex.lib.base.net.http.impl.java.JavaHttpClient;
import com.elvovex.lib.base.net.http.impl.simple.SimpleHttpServer;
import com.elvovex.lib.data.value.control.impl.ValueClientControl;
import com.elvovex.lib.data.value.control.impl.ValueHandlerControl;
import com.elvovex.lib.data.value.model.Merit;
import com.elvovex.lib.data.value.model.MeritList;
import com.elvovex.lib.data.value.model.Quality;
import com.elvovex.lib.data.value.model.QualityList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

import org.junit.Test;

import java.net.ServerSocket;

/**
 * A value call goes from the manager through ValueClientControl and HTTP on 127.0.0.1 to the
 * first commit's ValueHandlerControl, and its answer (or refusal) comes back.
 */
public class TestValueControl {

	private static final String TYPE = "application/octet-stream";
	private static final String CONTEXT = "/universe1/con/value1";

	/** Keeps qualities in memory, each name once. */
	private static class MemoryControl implements ValueControl {
		/**
		 * Kept across calls within the test, so the second createQuality sees the first one's
		 * entry.
		 */
		private QualityList qualities = new QualityList();

		public void createQuality(Logon logon, Quality quality) throws ValueException {
			for (Quality other : qualities) {
				// Duplicates are found by name alone; the id of the incoming quality plays no
				// part.
				if (other.getName().equals(quality.getName())) {
					throw new ValueException("Exists: " + quality.getName());
				}
			}
			// Ids start at 7: the first quality is created while the list is empty, so it gets 0 +
			// 7.
			quality.setId(qualities.size() + 7);
			qualities.add(quality);
		}
		/**
		 * start and limit are ignored; the whole list is returned.
		 */
		public QualityList getQualityList(Logon logon, long start, long limit) { return qualities; }
		/**
		 * Each remaining operation throws, so a call the test does not expect fails instead of
		 * passing silently.
		 */
		public void updateQuality(Logon logon, Quality quality) { throw new UnsupportedOperationException(); }
		public void removeQuality(Logon logon, Quality quality) { throw new UnsupportedOperationException(); }
		public long getQualitySize(Logon logon) { throw new UnsupportedOperationException(); }
		public void createMerit(Logon logon, Merit merit) { throw new UnsupportedOperationException(); }
		public void updateMerit(Logon logon, Merit merit) { throw new UnsupportedOperationException(); }
		public void removeMerit(Logon logon, Merit merit) { throw new UnsupportedOperationException(); }
		public MeritList getMeritList(Logon logon, Account account, long start, long limit) { throw new UnsupportedOperationException(); }
		public long getMeritSize(Logon logon, Account account) { throw new UnsupportedOperationException(); }
		public MeritList getMeritList(Logon logon, Quality quality, long start, long limit) { throw new UnsupportedOperationException(); }
		public long getMeritSize(Logon logon, Quality quality) { throw new UnsupportedOperationException(); }
	}

	@Test
	public void managerCallsHandlerOverHttp() throws Exception {
		int port;
		// Port 0 lets the system choose a free port, which is read and released before the server
		// opens it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		HttpServiceList services = new HttpServiceList();
		ValueHandlerControl handler = new ValueHandlerControl(new MemoryControl());
		services.add(new HandlerHttpService(new IONetHandler(handler), CONTEXT, TYPE));
		SimpleHttpServer server = new SimpleHttpServer();
		server.open("127.0.0.1", port, services);
		try {
			Logon logon = new Logon();
			// The manager takes this logon from the supplier on each call; the memory control
			// ignores it.
			logon.setAccount(new Account(5, "ann"));
			ValueManager manager = new ValueManager(new ValueClientControl(new IONetClient(
					new JavaHttpClient("http://127.0.0.1:" + port + CONTEXT, TYPE))), () -> logon);

			// created: the id answered after the success flag is set on the caller's quality
			Quality quality = new Quality();
			quality.setName("skill");
			manager.createQuality(quality);
			assertEquals(7, quality.getId());

			// listed
			QualityList qualities = manager.getQualityList(0, 10);
			assertEquals(1, qualities.size());
			assertEquals("skill", qualities.get(0).getName());
			assertEquals(7, qualities.get(0).getId());

			// refused: the message comes back as a ValueException
			try {
				// The same quality again, with the name "skill" already stored, so the server
				// refuses it.
				manager.createQuality(quality);
				fail();
			} catch (ValueException e) {
				assertEquals("Exists: skill", e.getMessage());
			}
		} finally {
			// Closed in finally so the port is released even when an assert fails.
			server.close();
		}
	}

}
