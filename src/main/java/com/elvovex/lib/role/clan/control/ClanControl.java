package com.elvovex.lib.role.clan.control;

/**
 * The clans. No clan call is made by the app yet, so the interface has no methods.
 */
public interface ClanControl {
}
