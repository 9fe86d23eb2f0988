package com.elvovex.lib.role.user.model;

import java.util.ArrayList;

/**
 * Security list object.
 */
public class SecurityList extends ArrayList<Security> {
}
