package com.elvovex.lib.role.user.model;

import java.util.ArrayList;

/**
 * Profile list object.
 */
public class ProfileList extends ArrayList<Profile> {
}
