/*
 * Reads the map asset's bytes, loads them, checks every scenario's ruler positions, the tutorial's
 * triggers and every land area's size, then saves the map again. Comparing the saved bytes with
 * the bytes read shows load and save round-trip exactly, and the copy under map_1 must match the
 * same bytes.
 */
package com.fentador.core.store;

import com.fentador.core.model.map.Map;
import com.fentador.core.model.map.Scenario;
import com.fentador.core.model.trigger.AnnounceTrigger;
import com.fentador.core.model.trigger.EconomyTrigger;
import com.fentador.core.model.trigger.PlagueTrigger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assert;
import org.junit.Test;

/**
 * The map asset loads as the app needs it and saves back to the same text.
 */
public class TestMapLoader {

	@Test
	public void testLoadSave() throws Exception {
		byte[] file = Files.readAllBytes(Paths.get("src/main/assets/map.dat"));
		Map map = MapLoader.load(new ByteArrayInputStream(file));
		Assert.assertTrue(map.getScenarioList().size() >= 3);
		Assert.assertTrue(map.getScenarioList().get(2).getEntityNames().size() >= 11);
		for (int i = 0; i < map.getScenarioList().size(); i++) {
			Scenario scenario = map.getScenarioList().get(i);
			for (int k = 0; k < scenario.getEntityNames().size(); k++) {
				// Each entity's ruler position must be a province the scenario's owner list gives
				// to that same entity.
				int ruler = scenario.getEntityRulerPositions().get(k);
				Assert.assertEquals(k, (int) scenario.getProvinceOwners().get(ruler));
			}
		}
		Scenario tutorial = map.getScenarioList().get(2);
		// The tutorial's triggers come as announce, plague, economy, the order in which the turn
		// test sees them fire.
		Assert.assertTrue(tutorial.getTriggers().get(0) instanceof AnnounceTrigger);
		Assert.assertTrue(tutorial.getTriggers().get(1) instanceof PlagueTrigger);
		Assert.assertTrue(tutorial.getTriggers().get(2) instanceof EconomyTrigger);
		for (int i = 0; i < map.getFormation().getLandAreas().size(); i++) {
			// Each land area needs at least three locations, the fewest that can enclose an area.
			Assert.assertTrue(map.getFormation().getLandAreas().get(i).size() >= 3);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MapLoader.save(out, map);
		Assert.assertArrayEquals(file, out.toByteArray());
		// The map_1 copy must stay byte-identical, so editing one asset without the other fails
		// here.
		Assert.assertArrayEquals(file, Files.readAllBytes(Paths.get("src/main/assets/map_1/map.dat")));
	}

}
