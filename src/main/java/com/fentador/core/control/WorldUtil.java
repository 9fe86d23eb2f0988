package com.fentador.core.control;

import com.elvovex.lib.role.user.model.Account;
import com.fentador.core.model.World;

/**
 * Utility functions for texts about a world.
 * 
 *
 */
public final class WorldUtil {

	private WorldUtil() {
		// empty constructor
	}

	/**
	 * The body of a mail inviting friends to a new game; a null password is a public game.
	 */
	public static String getInvitation(Account sender, String realmName, String gameName, String password, World world) {
		// The world must already have a setup and a goal, as create gives it. A null password
		// leaves out the password sentence.
		return sender.getUsername() + " invites you to the game \"" + gameName + "\" (" + realmName + ", "
			+ world.getSetup().getMap() + ": " + world.getSetup().getScenario() + ", " + world.getGoal().getName() + ")."
			+ (password != null ? " Password: " + password : "");
	}

}
