package com.elvovex.lib.role.clan.model;

import java.util.ArrayList;

/**
 * Petition list object.
 */
public class PetitionList extends ArrayList<Petition> {
}
