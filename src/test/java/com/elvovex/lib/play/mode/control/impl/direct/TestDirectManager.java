/*
 * Runs a DirectManager against a lambda handler that NetTestUtil serves, with a world built from
 * the real map file and its third scenario. The handler reads the method byte, logon and game at
 * the start of each request. For a join it also records the fields that follow, and it always
 * answers true, adding an encoded world only for the world call. The test then checks the recorded
 * join fields, and compares the world the client decoded with the one sent by encoding both.
 */
package com.elvovex.lib.play.mode.control.impl.direct;

import com.elvovex.lib.base.io.impl.ByteArrayOutput;
import com.elvovex.lib.base.net.NetTestUtil;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.play.game.control.impl.turn.impl.TurnClientControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.play.mode.control.impl.direct.impl.DirectClientControl;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.LogonIO;
import com.fentador.core.control.WorldCoder;
import com.fentador.core.model.World;
import com.fentador.core.model.map.Map;
import com.fentador.core.store.MapLoader;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * MultiSelectActivity's path over HTTP: the join (code 18) carries its entity index through the
 * game's WorldCoder, and the game's manager fetches the world (turn code 9), which reaches the
 * client whole. A minimal handler stands in for the realm's services.
 */
public class TestDirectManager {

	@Test
	public void testJoinAndWorldOverHttp() throws Exception {
		Map map = MapLoader.load(new FileInputStream("src/main/assets/map.dat"));
		World world = World.create("Game", map, map.getScenarioList().get(2));
		WorldCoder coder = new WorldCoder();
		List<Object> joined = new ArrayList<Object>();
		// The reading order must match the client's writing order: method byte, logon, game, then
		// the fields of the call itself.
		NetTestUtil net = new NetTestUtil((input, output) -> {
			int method = input.readByte();
			Logon logon = LogonIO.read(input);
			Game game = GameIO.read(input);
			if (method == 18) {
				// Joins game id, password, the username of the account read from the body and the
				// logon's account id, so joining game 4 with "pw" as account 7 "me" records "4 pw
				// me 7".
				joined.add(game.getId() + " " + input.readString() + " " + AccountIO.read(input).getUsername() + " " + logon.getAccount().getId());
				joined.add(coder.decodeOption(input));
			}
			input.close();
			// The success flag goes first, and only the world call (9) appends a payload after it.
			output.writeBool(true);
			if (method == 9) coder.encodeWorld(output, world);
			output.close();
		});
		try {
			Logon logon = new Logon();
			logon.setAccount(new Account(7, "me"));
			// Both client controls share the one test client, and the logon supplier returns the
			// same Logon on every call; the last two constructor arguments are null.
			DirectManager manager = new DirectManager(new DirectClientControl(net.client(), new TurnClientControl(net.client(), coder)), () -> logon, null, null);
			manager.joinGame(new Game(4), "pw", Integer.valueOf(3));
			Assert.assertEquals("4 pw me 7", joined.get(0));
			Assert.assertEquals(3, joined.get(1));
			World received = (World) ((TurnManager) manager.getGameManager(new Game(4))).getWorld();
			// The worlds are compared through their encoded bytes, so every field the coder writes
			// must match.
			Assert.assertArrayEquals(encode(world), encode(received));
		} finally {
			net.close();
		}
	}

	/**
	 * Encodes a world into a byte array with a new WorldCoder.
	 */
	private static byte[] encode(World world) throws Exception {
		ByteArrayOutput output = new ByteArrayOutput();
		new WorldCoder().encodeWorld(output, world);
		return output.toByteArray();
	}
}
