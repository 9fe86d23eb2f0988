package com.fentador.core.model.player;

/**
 * The relation of an entity to another. The order of the constants is part of the map format
 * (the map file stores the ordinal). A.getRelation(B) == VASSAL_SLAVE means B is A's vassal, and
 * then B.getRelation(A) == VASSAL_MASTER.
 */
public enum Relation {

	/**
	 * Only NEUTRAL and AT_WAR are attackable. New constants go at the end, since the map file
	 * stores the ordinal.
	 */
	NEUTRAL(true, false),
	AT_WAR(true, false),
	CEASE_FIRE(false, false),
	AT_PEACE(false, true),
	ALLIANCE(false, true),
	VASSAL_MASTER(false, true),
	VASSAL_SLAVE(false, true);

	private final boolean attackable;
	/**
	 * Cancelable holds for peace, alliance and both vassal sides, never for war, cease fire or
	 * neutral.
	 */
	private final boolean cancelable;

	private Relation(boolean attackable, boolean cancelable) {
		this.attackable = attackable;
		this.cancelable = cancelable;
	}

	public boolean isAttackable() {
		return attackable;
	}

	public boolean isCancelable() {
		return cancelable;
	}

}
