/*
 * Removes a building from an owned province for 1 move and no money, clearing the same flag that
 * BuildAction sets. The province is stored by index in the world's province list. isAllowed
 * requires that the entity owns the province and that the chosen building is standing;
 * executeEvent then sets the flag to false, with no refund.
 */
package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.world.Building;
import com.fentador.core.model.world.Province;

/**
 * Destroys a building of an own province.
 */
public class DestroyAction extends EntityAction {

	private int province;
	private Building building;

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public Building getBuilding() {
		return building;
	}

	public void setBuilding(Building building) {
		this.building = building;
	}

	public static DestroyAction create(World world, Entity entity, int sequence, Province province, Building building) {
		DestroyAction action = new DestroyAction();
		action.setup(world, entity, sequence);
		action.province = world.getProvinceList().indexOf(province);
		action.building = building;
		return action;
	}

	@Override
	protected int getMoves() {
		return 1;
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		Province province = world.getProvinceList().get(this.province);
		// Requiring the building to be standing means the order cannot pass validation as a no-op.
		return province.getOwner() == entity && isBuilt(province, building);
	}

	@Override
	protected void executeEvent(World world) {
		setBuilt(world.getProvinceList().get(province), building, false);
	}

	private static boolean isBuilt(Province province, Building building) {
		// Same mapping as in BuildAction: anything not a fortification or a tower is read as the
		// town flag.
		return building == Building.FORTIFICATION ? province.isFortified() : building == Building.TOWER ? province.isTower() : province.isTown();
	}

	private static void setBuilt(Province province, Building building, boolean built) {
		if (building == Building.FORTIFICATION) {
			province.setFortified(built);
		} else if (building == Building.TOWER) {
			province.setTower(built);
		} else {
			province.setTown(built);
		}
	}

}
