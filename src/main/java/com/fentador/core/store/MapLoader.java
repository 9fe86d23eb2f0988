/*
 * Reads and writes a whole map as line-oriented UTF-8 text, where each line holds one value or one
 * comma-separated record. load walks the format from top to bottom: header and counts, the land
 * and water graph, the grid formation, each scenario, the zones, and finally trailing lines that
 * depend on the leading format number. save emits the same sequence in the same order and always
 * writes format 4, so a record added to one method must be added to the other at the same
 * position. Lands and waters are referred to by list index throughout, and the counts in the
 * header fix how many records load expects in later sections.
 */
package com.fentador.core.store;

import com.fentador.core.model.map.Border;
import com.fentador.core.model.map.Formation;
import com.fentador.core.model.map.Land;
import com.fentador.core.model.map.LandList;
import com.fentador.core.model.map.Location;
import com.fentador.core.model.map.LocationList;
import com.fentador.core.model.map.Map;
import com.fentador.core.model.map.Scenario;
import com.fentador.core.model.map.ScenarioList;
import com.fentador.core.model.map.Song;
import com.fentador.core.model.map.SongList;
import com.fentador.core.model.map.Structure;
import com.fentador.core.model.map.Zone;
import com.fentador.core.model.map.ZoneList;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.trigger.AnnounceTrigger;
import com.fentador.core.model.trigger.EconomyTrigger;
import com.fentador.core.model.trigger.PlagueTrigger;
import com.fentador.core.model.trigger.Trigger;
import com.fentador.core.model.trigger.TriggerList;
import com.fentador.core.model.world.Water;
import com.fentador.core.model.world.WaterList;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.base.type.list.StringList;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
public final class MapLoader {

	private MapLoader() {
	}

	/**
	 * Builds a Map by reading lines strictly in format order, where each count line fixes how many
	 * records follow in that section. The reader is never closed, so the caller keeps ownership of
	 * in. Because the reader buffers up to 512 chars, it may consume bytes beyond the map's last
	 * line. A missing line makes readLine return null, which surfaces as a NumberFormatException
	 * from parseInt or a NullPointerException from split.
	 */
	public static Map load(InputStream in) throws IOException {
		// read the data:
		BufferedReader reader = new BufferedReader(new InputStreamReader(in,"UTF8"), 512);
		// The format number only matters at the end, where it decides which trailing lines exist.
		// Format 2 adds one extra line, format 3 adds the version string, and format 4 adds the
		// timestamp and condition.
		int version = Integer.parseInt(reader.readLine());
		// read map:
		Map map = new Map();
		map.setName(reader.readLine());
		map.setAuthor(reader.readLine());
		map.setDescription(reader.readLine());
		// These three counts size almost everything below. numLands fixes the number of land
		// neighbor, land-water, location, area and per-scenario province lines, and numWaters
		// fixes the water neighbor and water location lines.
		int numLands = Integer.parseInt(reader.readLine());
		int numWaters = Integer.parseInt(reader.readLine());
		int numBorders = Integer.parseInt(reader.readLine());
		Structure structure = new Structure();
		map.setStructure(structure);
		// read the map's Structure:
		StringList landNames = new StringList();
		for (int i = 0; i < numLands; i++) {
			String name = reader.readLine();
			landNames.add(name);
		}
		structure.setLandNames(landNames);
		WaterList waterList = new WaterList();
		// Every Water is created before any neighbor line is parsed, so a line can refer forward
		// to a water with a higher index.
		for (int i = 0; i < numWaters; i++) {
			Water water = new Water();
			water.setNeighbors(new WaterList());
			waterList.add(water);
		}
		for (int i = 0; i < numWaters; i++) {
			String line = reader.readLine();
			// Each adjacency line has the form own index,neighbor,neighbor,...; the loop starts at
			// 1 to skip the leading own index, which is not compared with i. For example, "3,0,5"
			// gives the water at position 3 the neighbors 0 and 5, and a line holding just "3"
			// gives it none. Listed indices have to be below numWaters.
			String[] neighbors = line.split(",");
			for (int j = 1; j < neighbors.length; j++) {
				int idx = Integer.parseInt(neighbors[j]);
				waterList.get(i).getNeighbors().add(waterList.get(idx));
			}
		}
		structure.setWaterList(waterList);
		LandList landList = new LandList();
		for (int i = 0; i < numLands; i++) {
			Land land = new Land();
			land.setNeighbors(new LandList());
			land.setWaters(new WaterList());
			landList.add(land);
		}
		// Land neighbor lines use the same own-index-first layout as the water lines, and they can
		// refer forward because all lands were created in the previous loop.
		for (int i = 0; i < numLands; i++) {
			String line = reader.readLine();
			String[] neighbors = line.split(",");
			for (int j = 1; j < neighbors.length; j++) {
				int idx = Integer.parseInt(neighbors[j]);
				landList.get(i).getNeighbors().add(landList.get(idx));
			}
		}
		// link land with water:
		for (int i = 0; i < numLands; i++) {
			// This second block of numLands lines has the same layout, but its indices point into
			// waterList, which is why the waters are built before the lands.
			String line = reader.readLine();
			String[] neighbors = line.split(",");
			for (int j = 1; j < neighbors.length; j++) {
				int idx = Integer.parseInt(neighbors[j]);
				landList.get(i).getWaters().add(waterList.get(idx));
			}
		}
		structure.setLandList(landList);
		// read the map's Formation:
		Formation formation = new Formation();
		map.setFormation(formation);
		// read the map's Formation: connections:
		formation.setConnectedHorizontal(Boolean.parseBoolean(reader.readLine()));
		formation.setConnectedVertical(Boolean.parseBoolean(reader.readLine()));
		// read the map's Formation: land formation:
		List<Location> locations = new ArrayList<Location>();
		for (int i = 0; i < numLands; i++) {
			String line = reader.readLine();
			String[] coords = line.split(",");
			// Location lines are "x,y", one per land in land index order; any extra fields are
			// ignored.
			Location loc = new Location(Integer.parseInt(coords[0]), Integer.parseInt(coords[1]));
			locations.add(loc);
		}
		formation.setLandLocations(locations);
		List<LocationList> areas = new ArrayList<LocationList>();
		for (int i = 0; i < numLands; i++) {
			String line = reader.readLine();
			String[] coords = line.split(",");
			int idx = 0;
			// Area lines have the form type,count,x0,y0,x1,y1,... and idx is 2 after the two
			// header fields, so point j sits at fields 2+2j and 3+2j. For example, "1,2,4,5,6,7"
			// gives the points (4,5) and (6,7).
			int areaType = Integer.parseInt(coords[idx++]);
			int areaLength = Integer.parseInt(coords[idx++]);
			LocationList area = new LocationList();
			for (int j = 0; j < areaLength; j++) {
				int x = Integer.parseInt(coords[idx + (j * 2)]);
				int y = Integer.parseInt(coords[idx + (j * 2) + 1]);
				area.add(new Location(x, y));
			}
			areas.add(area);
		}
		formation.setLandAreas(areas);
		// read the map's Formation: water formation:
		List<Location> waterLocations = new ArrayList<Location>();
		// Water locations use the same "x,y" layout, one per water in water index order.
		for (int i = 0; i < numWaters; i++) {
			String line = reader.readLine();
			String[] coords = line.split(",");
			Location loc = new Location(Integer.parseInt(coords[0]), Integer.parseInt(coords[1]));
			waterLocations.add(loc);
		}
		formation.setWaterLocations(waterLocations);
		// read the map's Formation: border formation:
		TreeMap<Long,Border> borders = new TreeMap<Long,Border>();
		for (int i = 0; i < numBorders; i++) {
			String line = reader.readLine();
			String[] coords = line.split(",");
			int idx = 0;
			long id = Long.parseLong(coords[idx++]);
			Border border = new Border();
			LocationList locs = new LocationList();
			// After the id, a border line matches the area layout: a point count, then x,y pairs
			// starting at field 2.
			int borderLength = Integer.parseInt(coords[idx++]);
			for (int j = 0; j < borderLength; j++) {
				int x = Integer.parseInt(coords[idx + (j * 2)]);
				int y = Integer.parseInt(coords[idx + (j * 2) + 1]);
				locs.add(new Location(x, y));
			}
			border.setLocations(locs);
			borders.put(id, border);
		}
		formation.setBorderInfo(borders);
		// read the map's scenarios:
		int numScenarios = Integer.parseInt(reader.readLine());
		ScenarioList scenarioList = new ScenarioList();
		for (int i = 0; i < numScenarios; i++) {
			Scenario scenario = new Scenario();
			scenario.setName(reader.readLine());
			scenario.setAuthor(reader.readLine());
			scenario.setDescription(reader.readLine());
			int numTeams = Integer.parseInt(reader.readLine());
			List<String> teamNames = new ArrayList<String>();
			for (int j = 0; j < numTeams; j++) {
				teamNames.add(reader.readLine());
			}
			scenario.setTeamNames(teamNames);
			// Entity data is kept as parallel lists, one per attribute, where index j in every
			// list belongs to the same entity. Each entity takes eleven consecutive lines.
			int numEnts = Integer.parseInt(reader.readLine());
			List<String> entNames = new ArrayList<String>();
			List<Integer> entTeams = new ArrayList<Integer>();
			List<Integer> entColors = new ArrayList<Integer>();
			List<Long> entMoneys = new ArrayList<Long>();
			List<Integer> entMoves = new ArrayList<Integer>();
			List<Integer> entRulerPositions = new ArrayList<Integer>();
			List<Integer> entMorales = new ArrayList<Integer>();
			List<Integer> entTaxRates = new ArrayList<Integer>();
			List<Integer> entSpendingEconomies = new ArrayList<Integer>();
			List<Integer> entSpendingMilitaries = new ArrayList<Integer>();
			for (int j = 0; j < numEnts; j++) {
				entNames.add(reader.readLine());
				entTeams.add(Integer.parseInt(reader.readLine()));
				// Colors are hex text parsed as a long and narrowed to int, so values with the top
				// bit set round-trip. For example, -16777216 is written by save as "ff000000",
				// which parses to 4278190080 and casts back to -16777216; Integer.parseInt with
				// radix 16 would reject that text.
				entColors.add((int)Long.parseLong(reader.readLine(), 16));
				entMoneys.add(Long.parseLong(reader.readLine()));
				entMoves.add(Integer.parseInt(reader.readLine()));
				entRulerPositions.add(Integer.parseInt(reader.readLine()));
				entMorales.add(Integer.parseInt(reader.readLine()));
				entTaxRates.add(Integer.parseInt(reader.readLine()));
				entSpendingEconomies.add(Integer.parseInt(reader.readLine()));
				entSpendingMilitaries.add(Integer.parseInt(reader.readLine()));
				reader.readLine();  // props data TODO!!!
			} 
			scenario.setEntityNames(entNames);
			scenario.setEntityTeams(entTeams);
			scenario.setEntityColors(entColors);
			scenario.setEntityMoneys(entMoneys);
			scenario.setEntityMoves(entMoves);
			scenario.setEntityRulerPositions(entRulerPositions);
			scenario.setEntityMorales(entMorales);
			scenario.setEntityTaxRates(entTaxRates);
			scenario.setEntitySpendingEconomies(entSpendingEconomies);
			scenario.setEntitySpendingMilitaries(entSpendingMilitaries);
			List<Integer> provinceOwners = new ArrayList<Integer>();
			List<Integer> provinceMilitaries = new ArrayList<Integer>();
			List<Boolean> provinceTowns = new ArrayList<Boolean>();
			List<Boolean> provinceTowers = new ArrayList<Boolean>();
			List<Boolean> provinceFortifieds = new ArrayList<Boolean>();
			List<Integer> provincePopulations = new ArrayList<Integer>();
			List<Integer> provinceEconomies = new ArrayList<Integer>();
			// There is one province line per land, in land index order, with the fields
			// owner,military,town,tower,population,economy and an optional seventh field for
			// fortified.
			for (int j = 0; j < numLands; j++) {
				String line = reader.readLine();
				String[] provinceData = line.split(",");
				provinceOwners.add(Integer.parseInt(provinceData[0]));
				provinceMilitaries.add(Integer.parseInt(provinceData[1]));
				provinceTowns.add(Boolean.parseBoolean(provinceData[2]));
				provinceTowers.add(Boolean.parseBoolean(provinceData[3]));
				// A line with only six fields gets fortified set to false, so province lines
				// without the seventh field still load.
				if (provinceData.length >= 7) {
					provinceFortifieds.add(Boolean.parseBoolean(provinceData[6]));
				} else {
					provinceFortifieds.add(Boolean.parseBoolean("false"));
				}
				// Population and economy are fields 4 and 5; in the file they come before the
				// fortified field, even though they are stored after it here.
				provincePopulations.add(Integer.parseInt(provinceData[4]));
				provinceEconomies.add(Integer.parseInt(provinceData[5]));
			}
			scenario.setProvinceOwners(provinceOwners);
			scenario.setProvinceMilitaries(provinceMilitaries);
			scenario.setProvinceTowns(provinceTowns);
			scenario.setProvinceTowers(provinceTowers);
			scenario.setProvinceFortifieds(provinceFortifieds);
			scenario.setProvincePopulations(provincePopulations);
			scenario.setProvinceEconomies(provinceEconomies);
			int numDips = Integer.parseInt(reader.readLine());
			List<Integer> diplomacySources = new ArrayList<Integer>();
			List<Integer> diplomacyTargets = new ArrayList<Integer>();
			List<Relation> diplomacyRelations = new ArrayList<Relation>();
			List<Integer> diplomacyDurations = new ArrayList<Integer>();
			// Diplomacy lines have the form source,target,relation,duration, with the relation
			// stored as its Relation ordinal.
			for (int j = 0; j < numDips; j++) {
				String line = reader.readLine();
				String[] diplomacyData = line.split(",");
				diplomacySources.add(Integer.parseInt(diplomacyData[0]));
				diplomacyTargets.add(Integer.parseInt(diplomacyData[1]));
				// Looking up by ordinal ties the file to the declaration order of Relation:
				// reordering its constants changes what stored numbers mean, and a number outside
				// its range throws ArrayIndexOutOfBoundsException.
				diplomacyRelations.add(Relation.values()[Integer.parseInt(diplomacyData[2])]);
				diplomacyDurations.add(Integer.parseInt(diplomacyData[3]));
			}
			scenario.setDiplomacySourceEntities(diplomacySources);
			scenario.setDiplomacyTargetEntities(diplomacyTargets);
			scenario.setDiplomacyRelations(diplomacyRelations);
			scenario.setDiplomacyDurations(diplomacyDurations);
			int numEvents = Integer.parseInt(reader.readLine());
			TriggerList triggers = new TriggerList();
			for (int j = 0; j < numEvents; j++) {
				// Each trigger takes three lines: a type code, a payload line specific to that
				// type, and a shared "turn,random" line.
				int type = Integer.parseInt(reader.readLine());
				Trigger event = null;
				switch (type) {
				case 0:
					AnnounceTrigger announceEvent = new AnnounceTrigger();
					announceEvent.setText(reader.readLine());
					event = announceEvent;
					break;
				case 1:
					PlagueTrigger plagueEvent = new PlagueTrigger();
					plagueEvent.setEffect(Float.parseFloat(reader.readLine()));
					event = plagueEvent;
					break;
				case 2:
					EconomyTrigger economyEvent = new EconomyTrigger();
					economyEvent.setAdjustment(Long.parseLong(reader.readLine()));
					event = economyEvent;
					break;
				default:
					// An unknown type code aborts the whole load, because the size of its payload
					// is unknown and the lines after it could not be aligned.
					throw new IOException("Event not implemented: " + type);
				}
				String eventData = reader.readLine();
				String[] eventDatas = eventData.split(",");
				// For example, the shared line "12,true" sets turn 12 and random true.
				event.setTurn(Integer.parseInt(eventDatas[0]));
				event.setRandom(Boolean.parseBoolean(eventDatas[1]));
				triggers.add(event);
			}
			scenario.setTriggers(triggers);
			int numSongs = Integer.parseInt(reader.readLine());
			SongList songs = new SongList();
			for (int j = 0; j < numSongs; j++) {
				// Each song line is taken whole as the song's name, commas included.
				String line = reader.readLine();
				Song song = new Song();
				song.setName(line);
				songs.add(song);
			}
			scenario.setSongs(songs);
			scenarioList.add(scenario);
		}
		map.setScenarioList(scenarioList);
		// Each zone is a name line followed by a line of the form count,land,land,.... For
		// example, "3,0,4,7" lists the lands 0, 4 and 7, and the indices are kept as integers
		// rather than resolved to Land objects.
		int numZones = Integer.parseInt(reader.readLine());
		ZoneList zoneList = new ZoneList();
		for (int i = 0; i < numZones; i++) {
			Zone zone = new Zone();
			zone.setName(reader.readLine());
			String line = reader.readLine();
			String[] coords = line.split(",");
			int idx = 0;
			int num = Integer.parseInt(coords[idx++]);
			List<Integer> lands = new ArrayList<Integer>();
			for (int j = 0; j < num; j++) {
				lands.add(Integer.parseInt(coords[idx + j]));
			}
			zone.setLands(lands);
			zoneList.add(zone);
		}
		map.setZoneList(zoneList);
		// Files of format 2 or later carry one extra line here, which is read past so that the
		// lines after it stay aligned.
		if (version >= 2) {  // tags (currently not reading!)
			reader.readLine();
		}
		if (version >= 3) {  // version
			map.setVersion(new Version(reader.readLine()));		
		} else {
			// Files older than format 3 carry no version line and get Version.getDefault().
			map.setVersion(Version.getDefault());		
		}
		if (version >= 4) {  // datetime + condition
			// Format 4 stores the timestamp as a long and the condition as an int bit set; older
			// files get whatever new DateTime() and new BitGroup() produce.
			DateTime dateTime = new DateTime(Long.parseLong(reader.readLine()));
			map.setDateTime(dateTime);
			BitGroup condition = new BitGroup(Integer.parseInt(reader.readLine()));
			map.setCondition(condition);
		} else {
			DateTime dateTime = new DateTime();
			map.setDateTime(dateTime);
			BitGroup condition = new BitGroup();
			map.setCondition(condition);
		}
		return map;
	}

	/**
	 * Writes map in the order load reads it, always as format 4 with every trailing line. The
	 * header counts come from the land list, the water list and the border map. The land names,
	 * land locations, land areas and each scenario's province lists must therefore hold exactly as
	 * many entries as the land list, and the water locations as many as the water list, or load
	 * will misalign. The writer is flushed but not closed, so out stays with the caller.
	 */
	public static void save(OutputStream out, Map map) throws IOException {
		// collect the data:	
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out,"UTF8"));
		writer.write("4\n");
		// Text fields are written raw, one per line, so each must be free of line breaks for load
		// to stay aligned.
		writer.write(map.getName() + "\n");
		writer.write(map.getAuthor() + "\n");
		writer.write(map.getDescription() + "\n");
		writer.write(map.getStructure().getLandList().size() + "\n");
		writer.write(map.getStructure().getWaterList().size() + "\n");
		writer.write(map.getFormation().getBorderInfo().size() + "\n");
		// write the Structure:
		Structure structure = map.getStructure();
		StringList landNames = structure.getLandNames();
		for (int i = 0; i < landNames.size(); i++) {
			writer.write(landNames.get(i) + "\n");
		}
		WaterList waterList = structure.getWaterList();
		for (int i = 0; i < waterList.size(); i++) {
			// The own index is written first, and each neighbor is turned back into its position
			// in waterList with indexOf, matching the layout whose first field load skips.
			writer.write("" + i);
			WaterList neighbors = waterList.get(i).getNeighbors();
			for (int j = 0; j < neighbors.size(); j++) {
				writer.write("," + waterList.indexOf(neighbors.get(j)));
			}
			writer.write("\n");
		}
		LandList landList = structure.getLandList();
		for (int i = 0; i < landList.size(); i++) {
			writer.write("" + i);
			LandList neighbors = landList.get(i).getNeighbors();
			for (int j = 0; j < neighbors.size(); j++) {
				writer.write("," + landList.indexOf(neighbors.get(j)));
			}
			writer.write("\n");
		}
		// Land-to-water links go into a second block of lines indexed into waterList, which
		// mirrors load's second pass over the lands.
		for (int i = 0; i < landList.size(); i++) {
			writer.write("" + i);
			WaterList neighbors = landList.get(i).getWaters();
			for (int j = 0; j < neighbors.size(); j++) {
				writer.write("," + waterList.indexOf(neighbors.get(j)));
			}
			writer.write("\n");
		}
		// write the Formation:
		Formation formation = map.getFormation();
		writer.write(formation.isConnectedHorizontal() + "\n");
		writer.write(formation.isConnectedVertical() + "\n");
		List<Location> landLocations = formation.getLandLocations();
		for (int i = 0; i < landLocations.size(); i++) {
			Location loc = landLocations.get(i);
			writer.write(loc.getX() + "," + loc.getY() + "\n");
		}
		List<LocationList> landAreas = formation.getLandAreas();
		for (int i = 0; i < landAreas.size(); i++) {
			LocationList area = landAreas.get(i);
			// Each area is written with type field 1, followed by its point count and its x,y
			// pairs.
			writer.write("" + 1 + "," + area.size());
			for (int j = 0; j < area.size(); j++) {
				Location loc = area.get(j);
				writer.write("," + loc.getX() + "," + loc.getY());
			}			
			writer.write("\n");
		}
		List<Location> waterLocations = formation.getWaterLocations();
		for (int i = 0; i < waterLocations.size(); i++) {
			Location loc = waterLocations.get(i);
			writer.write(loc.getX() + "," + loc.getY() + "\n");
		}
		java.util.Map<Long,Border> borders = formation.getBorderInfo();
		// Iteration follows the map's entry order, which is ascending id when the map is the
		// TreeMap that load built.
		for (java.util.Map.Entry<Long,Border> border : borders.entrySet()) {
			long id = border.getKey();
			LocationList locs = border.getValue().getLocations();
			writer.write(id + "," + locs.size());
			for (int i = 0; i < locs.size(); i++) {
				Location a = locs.get(i);
				writer.write("," + a.getX() + "," + a.getY());
			}
			writer.write("\n");
		}
		writer.write(map.getScenarioList().size() + "\n");
		ScenarioList scenarioList = map.getScenarioList();
		for (int i = 0; i < scenarioList.size(); i++) {
			Scenario scenario = scenarioList.get(i);
			{ // write scenario:
				writer.write(scenario.getName() + "\n");
				writer.write(scenario.getAuthor() + "\n");
				writer.write(scenario.getDescription() + "\n");
				List<String> teamNames = scenario.getTeamNames();
				writer.write(teamNames.size() + "\n");
				for (int j = 0; j < teamNames.size(); j++) {
					writer.write(teamNames.get(j) + "\n");
				}
				List<String> entNames = scenario.getEntityNames();
				List<Integer> entTeams = scenario.getEntityTeams();
				List<Integer> entColors = scenario.getEntityColors();
				List<Long> entMoneys = scenario.getEntityMoneys();
				List<Integer> entMoves = scenario.getEntityMoves();
				List<Integer> entRulerPositions = scenario.getEntityRulerPositions();
				List<Integer> entMorales = scenario.getEntityMorales();
				List<Integer> entTaxRates = scenario.getEntityTaxRates();
				List<Integer> entSpendingEconomies = scenario.getEntitySpendingEconomies();
				List<Integer> entSpendingMilitaries = scenario.getEntitySpendingMilitaries();
				writer.write(entNames.size() + "\n");
				// The entity count comes from entNames, so every other entity list needs at least
				// as many entries for the get(j) calls.
				for (int j = 0; j < entNames.size(); j++) {
					writer.write(entNames.get(j) + "\n");
					writer.write(entTeams.get(j) + "\n");
					// Integer.toHexString writes the int's bits as unsigned hex, the form that
					// load's Long.parseLong followed by an int cast turns back into the same
					// value.
					writer.write(Integer.toHexString(entColors.get(j)) + "\n");
					writer.write(entMoneys.get(j) + "\n");
					writer.write(entMoves.get(j) + "\n");
					writer.write(entRulerPositions.get(j) + "\n");
					writer.write(entMorales.get(j) + "\n");
					writer.write(entTaxRates.get(j) + "\n");
					writer.write(entSpendingEconomies.get(j) + "\n");		
					writer.write(entSpendingMilitaries.get(j) + "\n");		
					writer.write("0" + "\n"); // props data TODO!!!
				}
				List<Integer> provinceOwners = scenario.getProvinceOwners();
				List<Integer> provinceMilitaries = scenario.getProvinceMilitaries();
				List<Boolean> provinceTowns = scenario.getProvinceTowns();
				List<Boolean> provinceTowers = scenario.getProvinceTowers();
				List<Boolean> provinceFortifieds = scenario.getProvinceFortifieds();
				List<Integer> provincePopulations = scenario.getProvincePopulations();
				List<Integer> provinceEconomies = scenario.getProvinceEconomies();
				// No count line precedes the province lines, because load reads numLands of them,
				// so provinceOwners must be exactly as long as the land list. Each line carries
				// all seven fields with fortified last, so load takes its seven-field branch.
				for (int j = 0; j < provinceOwners.size(); j++) {
					writer.write(provinceOwners.get(j) + "," + provinceMilitaries.get(j) + "," +
							provinceTowns.get(j) + "," + provinceTowers.get(j) + "," + 
							provincePopulations.get(j) + "," + provinceEconomies.get(j) +
							"," + provinceFortifieds.get(j) + "\n");
				}
				List<Integer> diplomacySources = scenario.getDiplomacySourceEntities();
				List<Integer> diplomacyTargets = scenario.getDiplomacyTargetEntities();
				List<Relation> diplomacyRelations = scenario.getDiplomacyRelations();
				List<Integer> diplomacyDurations = scenario.getDiplomacyDurations();
				writer.write(diplomacySources.size() + "\n");
				for (int j = 0; j < diplomacySources.size(); j++) {
					// Relations are stored by ordinal, the form that load turns back into a
					// Relation with Relation.values().
					writer.write(diplomacySources.get(j) + "," + 
							diplomacyTargets.get(j) + "," +
							diplomacyRelations.get(j).ordinal() + "," +
							diplomacyDurations.get(j) + "\n");
				}
				TriggerList events = scenario.getTriggers();
				writer.write(events.size() + "\n");
				// Each trigger gets the type code and payload that load's switch expects, followed
				// by the shared turn,random line.
				for (int j = 0; j < events.size(); j++) {
					Trigger event = events.get(j);
					if (event instanceof AnnounceTrigger) {
						AnnounceTrigger announceEvent = (AnnounceTrigger)event;
						writer.write("0\n");
						writer.write(announceEvent.getText() + "\n");
					} else if (event instanceof PlagueTrigger) {
						PlagueTrigger plagueEvent = (PlagueTrigger)event;
						writer.write("1\n");
						// Float's string form parses back to the same float with Float.parseFloat.
						writer.write(plagueEvent.getEffect() + "\n");
					} else if (event instanceof EconomyTrigger) {
						EconomyTrigger economyEvent = (EconomyTrigger)event;
						writer.write("2\n");
						writer.write(economyEvent.getAdjustment() + "\n");
					}
					writer.write(event.getTurn() + "," + event.isRandom() + "\n");
				}
				SongList songs = scenario.getSongs();
				writer.write(songs.size() + "\n");
				for (int j = 0; j < songs.size(); j++) {
					writer.write(songs.get(j).getName() + "\n");
				}
			}
		}
		writer.write(map.getZoneList().size() + "\n");
		ZoneList zoneList = map.getZoneList();
		for (int i = 0; i < zoneList.size(); i++) {
			Zone zone = zoneList.get(i);
			writer.write(zone.getName() + "\n");
			List<Integer> lands = zone.getLands();
			// The zone line starts with its land count so that load knows how many indices follow.
			writer.write("" + lands.size());
			for (int j = 0; j < lands.size(); j++) {
				writer.write("," + lands.get(j));
			}
			writer.write("\n");
		}
		// tag info (backwards compatible):
		writer.write("0" + "\n"); // currently there are no tags supported!
		// The trailing lines written here, the version string, the timestamp and the condition
		// bits, are the ones load reads only for format 3 and 4.
		writer.write(map.getVersion().toString() + "\n");
		writer.write(map.getDateTime().getTimestamp() + "\n");
		writer.write(map.getCondition().getBits() + "\n");
		// flush pushes the buffered text to out; since the writer is never closed, without the
		// flush a small map could stay in the buffer.
		writer.flush();		
	}
	
}
