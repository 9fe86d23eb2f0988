/*
 * Each test builds a fresh tutorial world in setUp and records orders for entity 10 through a
 * Recorder. An enter method returns false when an order is refused and otherwise applies the order
 * to the world at once, which the asserts then read. setUp grants 1000 moves and 100000 money, so
 * limits only bite where a test lowers them. The diplomacy test answers an inquiry through a
 * second Recorder for entity 11.
 */
package com.fentador.core.model.action;

import com.fentador.core.control.Recorder;
import com.fentador.core.model.World;
import com.fentador.core.model.map.Map;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.talk.DiplomacyRequest;
import com.fentador.core.model.talk.Inquiry;
import com.fentador.core.model.talk.NoticeList;
import com.fentador.core.model.world.Espionage;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;
import com.fentador.core.model.world.Sabotage;
import com.fentador.core.store.MapLoader;

import java.io.FileInputStream;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * The order rules, recorded through Recorder on the tutorial scenario: entity 10 owns provinces
 * 12 (ruler) and 13; entity 11 owns its ruler's town 7, next to 12; 11 is neutral.
 */
public class TestEntityAction {

	private World world;
	/**
	 * The world's province list, indexed by the scenario's province numbers used throughout.
	 */
	private ProvinceList p;
	private Entity me;
	private Entity other;
	private Recorder recorder;

	@Before
	public void setUp() throws Exception {
		Map map = MapLoader.load(new FileInputStream("src/main/assets/map.dat"));
		world = World.create("Game", map, map.getScenarioList().get(2));
		p = world.getProvinceList();
		me = world.getEntityList().get(10);
		other = world.getEntityList().get(11);
		me.setMoves(1000);
		me.setMoney(100000);
		recorder = new Recorder(world, me);
	}

	private static String last(NoticeList notices) {
		return notices.get(notices.size() - 1).getText();
	}

	@Test
	public void testMove() {
		// 12 ends at 60 and 13 at 20 after moving 20, so both held 40 before; the move costs 10
		// moves.
		Assert.assertTrue(recorder.enterMove(p.get(13), p.get(12), 20, false));
		Assert.assertEquals(60, p.get(12).getMilitary());
		Assert.assertEquals(20, p.get(13).getMilitary());
		Assert.assertEquals(990, me.getMoves());
		// conquest of a neutral province: 30 against 10 keep 30 - 30 * 10^1.019 / 30^1.019
		Assert.assertTrue(recorder.enterMove(p.get(12), p.get(11), 30, false));
		Assert.assertSame(me, p.get(11).getOwner());
		Assert.assertEquals(20, p.get(11).getMilitary());
		// a failed attack with the ruler (39) on a town with its ruler (72): both sides go to war
		Assert.assertTrue(recorder.enterMove(p.get(12), p.get(7), 30, true));
		Assert.assertSame(other, p.get(7).getOwner());
		Assert.assertEquals(18, p.get(7).getMilitary());
		Assert.assertSame(p.get(12), me.getRulerPosition());
		Assert.assertEquals(Relation.AT_WAR, me.getDiplomacy().getRelation(other));
		Assert.assertEquals(Relation.AT_WAR, other.getDiplomacy().getRelation(me));
		// 13 holds only 20 after the first move, so asking for 21 is refused.
		Assert.assertFalse(recorder.enterMove(p.get(13), p.get(14), 21, false));
		// shipping between the seas, paid per unit; none where no water is touched
		p.get(3).setOwner(me);
		p.get(3).setMilitary(100);
		p.get(16).setOwner(me);
		Assert.assertFalse(recorder.enterMove(p.get(13), p.get(16), 10, false));
		Assert.assertTrue(recorder.enterMove(p.get(3), p.get(16), 50, false));
		Assert.assertEquals(60, p.get(16).getMilitary());
		// 50 units shipped cost 100 money, two per unit; 16 ends at 60, so it held 10.
		Assert.assertEquals(100000 - 100, me.getMoney());
		me.setMoves(9);
		// The earlier move cost 10 moves, and with 9 left this move is refused.
		Assert.assertFalse(recorder.enterMove(p.get(3), p.get(4), 1, false));
	}

	@Test
	public void testRecruitGatherDisband() {
		Province home = p.get(12);
		// Recruit and gather each take one money per soldier, and disband returns soldiers to
		// population: the 1900 after recruiting 100, less 50 gathered, plus 30 disbanded, gives
		// 1880.
		Assert.assertTrue(recorder.enterRecruit(home, 100));
		Assert.assertEquals(140, home.getMilitary());
		Assert.assertEquals(1900, home.getPopulation());
		Assert.assertEquals(100000 - 100, me.getMoney());
		Assert.assertFalse(recorder.enterRecruit(home, 1000));
		Assert.assertTrue(recorder.enterGather(home, 50));
		Assert.assertEquals(190, home.getMilitary());
		Assert.assertEquals(100000 - 150, me.getMoney());
		Assert.assertTrue(recorder.enterDisband(home, 30));
		Assert.assertEquals(160, home.getMilitary());
		Assert.assertEquals(1880, home.getPopulation());
		// Province 7 belongs to entity 11, so the player can neither disband nor recruit there.
		Assert.assertFalse(recorder.enterDisband(p.get(7), 1));
		Assert.assertFalse(recorder.enterRecruit(p.get(7), 1));
	}

	@Test
	public void testPurchaseSupportSabotageEspionage() {
		Province neutral = p.get(11);
		// The market prices the province from its population, economy and military.
		long cost = world.getMarket().getProvinceCost(neutral.getPopulation(), neutral.getEconomy(), neutral.getMilitary());
		// the order needs the price its view quotes, the cost the event charges
		me.setMoney(cost - 1);
		Assert.assertFalse(recorder.enterPurchase(neutral));
		me.setMoney(200000);
		Assert.assertTrue(recorder.enterPurchase(neutral));
		Assert.assertSame(me, neutral.getOwner());
		Assert.assertEquals(200000 - cost, me.getMoney());
		// A province the player already owns cannot be bought again.
		Assert.assertFalse(recorder.enterPurchase(neutral));
		Assert.assertFalse(recorder.enterPurchase(p.get(16)));
		me.setMoney(100000);
		// Support moves 1000 from the player to entity 11, lifting 5000 to 6000, and tells the
		// receiver the amount.
		Assert.assertTrue(recorder.enterSupport(other, 1000));
		Assert.assertEquals(99000, me.getMoney());
		Assert.assertEquals(6000, other.getMoney());
		Assert.assertTrue(last(other.getNoticeList()).endsWith("1000"));
		// The steal takes 1500 from entity 11 to the player, who also pays 54000 for it.
		Assert.assertTrue(recorder.enterSabotage(other, Sabotage.STEAL));
		Assert.assertEquals(4500, other.getMoney());
		Assert.assertEquals(99000 + 1500 - 54000, me.getMoney());
		// Ruler espionage costs 35000 and reports the name of province 7, where entity 11's ruler
		// sits.
		Assert.assertTrue(recorder.enterEspionage(other, Espionage.RULER));
		Assert.assertEquals(46500 - 35000, me.getMoney());
		Assert.assertTrue(last(me.getNoticeList()).endsWith(p.get(7).getName()));
		Assert.assertFalse(recorder.enterSabotage(other, Sabotage.REVOLT));
		// Support to oneself is refused.
		Assert.assertFalse(recorder.enterSupport(me, 1));
	}

	@Test
	public void testDiplomacyAndMessages() {
		Assert.assertTrue(recorder.enterDiplomacy(other, DiplomacyRequest.VASSALIZATION));
		Inquiry inquiry = (Inquiry) other.getNoticeList().get(0);
		// Accepting makes entity 10 the slave side and 11 the master, and sends the answer text
		// back to the asker; answering the same inquiry again is refused.
		Assert.assertTrue(new Recorder(world, other).enterInquiry(inquiry, true));
		Assert.assertEquals(Relation.VASSAL_SLAVE, me.getDiplomacy().getRelation(other));
		Assert.assertEquals(Relation.VASSAL_MASTER, other.getDiplomacy().getRelation(me));
		Assert.assertEquals(inquiry.getText(true), last(me.getNoticeList()));
		Assert.assertFalse(new Recorder(world, other).enterInquiry(inquiry, true));
		Assert.assertTrue(recorder.enterCancel(other));
		Assert.assertEquals(Relation.NEUTRAL, me.getDiplomacy().getRelation(other));
		Assert.assertEquals(Relation.NEUTRAL, other.getDiplomacy().getRelation(me));
		// A second cancel is refused once the relation is already neutral.
		Assert.assertFalse(recorder.enterCancel(other));
		Assert.assertTrue(recorder.enterMessage(other, "Hello"));
		Assert.assertEquals("Hello", last(other.getNoticeList()));
		// A sent message lands in both the receiver's and the sender's notice lists.
		Assert.assertTrue(me.getNoticeList().contains(other.getNoticeList().get(other.getNoticeList().size() - 1)));
		world.getSetup().setNoDiplomacy(true);
		world.getSetup().setNoMessaging(true);
		// With the setup flags switched off, diplomacy and messages are both refused.
		Assert.assertFalse(recorder.enterDiplomacy(other, DiplomacyRequest.PEACE));
		Assert.assertFalse(recorder.enterMessage(other, "Hello"));
	}

}
