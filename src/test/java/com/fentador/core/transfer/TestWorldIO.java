/*
 * Checks that WorldIO, EntryIO and ChangeIO give back what they write, and that replaying orders
 * as events reproduces the world. A world built from the map asset is encoded, decoded into a copy
 * and encoded again, and both byte arrays must match. Three orders then run directly on the
 * original, while the copy gets them only as an encoded entry that is turned into events, encoded
 * as a change, decoded and executed. At the end the original and the copy must encode identically.
 */
package com.fentador.core.transfer;

import com.fentador.core.model.World;
import com.fentador.core.model.action.ActionList;
import com.fentador.core.model.action.DiplomacyAction;
import com.fentador.core.model.action.EntityAction;
import com.fentador.core.model.action.MoveAction;
import com.fentador.core.model.action.SupportAction;
import com.fentador.core.model.event.EventList;
import com.fentador.core.model.map.Map;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.talk.DiplomacyRequest;
import com.fentador.core.store.MapLoader;
import com.elvovex.lib.base.io.impl.ByteArrayInput;
import com.elvovex.lib.base.io.impl.ByteArrayOutput;

import java.io.FileInputStream;

import org.junit.Assert;
import org.junit.Test;

/**
 * A world, an entry and a change come back whole, and orders recorded on one copy of the world
 * and run as events on another give the same world.
 */
public class TestWorldIO {

	/**
	 * Worlds are compared as their WorldIO bytes rather than field by field, so equal arrays are
	 * what this test counts as equal worlds.
	 */
	private static byte[] encode(World world) throws Exception {
		ByteArrayOutput output = new ByteArrayOutput();
		WorldIO.write(output, world);
		return output.toByteArray();
	}

	@Test
	public void testWorldEntryChange() throws Exception {
		Map map = MapLoader.load(new FileInputStream("src/main/assets/map.dat"));
		World world = World.create("Game", map, map.getScenarioList().get(1));
		world.getEntityList().get(0).setMoves(100);
		world.getStats().start();
		byte[] bytes = encode(world);
		World copy = WorldIO.read(new ByteArrayInput(bytes));
		// Encoding the decoded copy must give the same bytes, so reading neither drops nor alters
		// anything that writing emits.
		Assert.assertArrayEquals(bytes, encode(copy));

		Entity entity = world.getEntityList().get(0);
		ActionList actions = new ActionList();
		actions.add(MoveAction.create(world, entity, 1, world.getProvinceList().get(0), world.getProvinceList().get(1), true, 30));
		actions.add(DiplomacyAction.create(world, entity, 2, world.getEntityList().get(2), DiplomacyRequest.PEACE));
		actions.add(SupportAction.create(world, entity, 3, world.getEntityList().get(1), 700));
		// Each order is checked and executed on the original only, so the copy still holds the
		// state from before any order.
		for (int i = 0; i < actions.size(); i++) {
			Assert.assertTrue(actions.get(i).isValid(world));
			actions.get(i).execute(world);
		}
		ByteArrayOutput output = new ByteArrayOutput();
		EntryIO.write(output, actions);
		ActionList entry = EntryIO.read(new ByteArrayInput(output.toByteArray()));
		EventList events = new EventList();
		for (int i = 0; i < entry.size(); i++) {
			EntityAction action = entry.get(i);
			// The copy has run no order yet, so each decoded order is validated against that
			// earlier state.
			Assert.assertTrue(action.isValid(copy));
			events.add(action.createEvent());
		}
		output = new ByteArrayOutput();
		ChangeIO.write(output, events);
		EventList change = ChangeIO.read(new ByteArrayInput(output.toByteArray()));
		for (int i = 0; i < change.size(); i++) {
			change.get(i).execute(copy);
		}
		// assertSame needs the identical object: the ruler position of entity 0 must be the copy's
		// own province at index 1, the second province named by the move order.
		Assert.assertSame(copy.getProvinceList().get(1), copy.getEntityList().get(0).getRulerPosition());
		Assert.assertArrayEquals(encode(world), encode(copy));
	}

}
