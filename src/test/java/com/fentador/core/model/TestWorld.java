/*
 * Builds the tutorial scenario's world from the map asset and checks every province's owner,
 * military and population and every entity's ruler position and money against the scenario's
 * lists, plus one neighbour link, the water objects and the new goal.
 */
package com.fentador.core.model;

import com.fentador.core.model.map.Map;
import com.fentador.core.model.map.Scenario;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.world.Province;
import com.fentador.core.store.MapLoader;

import java.io.FileInputStream;

import org.junit.Assert;
import org.junit.Test;

/**
 * World.create builds the scenario's provinces and entities.
 */
public class TestWorld {

	@Test
	public void testCreate() throws Exception {
		Map map = MapLoader.load(new FileInputStream("src/main/assets/map.dat"));
		Scenario scenario = map.getScenarioList().get(2);
		World world = World.create("Game", map, scenario);
		// A freshly created world starts at turn 0; the turn tests see 1 only after the manager
		// has started.
		Assert.assertEquals(0, world.getTurn());
		for (int i = 0; i < world.getProvinceList().size(); i++) {
			Province province = world.getProvinceList().get(i);
			// The scenario stores owners as entity indices, so the owner is compared through its
			// index.
			Assert.assertEquals((int) scenario.getProvinceOwners().get(i), world.getEntityList().indexOf(province.getOwner()));
			Assert.assertEquals((int) scenario.getProvinceMilitaries().get(i), province.getMilitary());
			Assert.assertEquals((int) scenario.getProvincePopulations().get(i), province.getPopulation());
		}
		for (int i = 0; i < world.getEntityList().size(); i++) {
			Entity entity = world.getEntityList().get(i);
			// assertSame requires the ruler position to be the very province object in the world's
			// list.
			Assert.assertSame(world.getProvinceList().get(scenario.getEntityRulerPositions().get(i)), entity.getRulerPosition());
			Assert.assertEquals((long) scenario.getEntityMoneys().get(i), entity.getMoney());
			Assert.assertTrue(world.getProvinces(entity).contains(entity.getRulerPosition()));
		}
		Province first = world.getProvinceList().get(0);
		Assert.assertTrue(first.getNeighbors().contains(world.getProvinceList().get(1)));
		// assertSame shows the province refers to the map structure's own water objects, not equal
		// copies.
		Assert.assertSame(map.getStructure().getWaterList().get(0), first.getWaters().get(0));
		Assert.assertFalse(world.getGoal().isReached());
	}

}
