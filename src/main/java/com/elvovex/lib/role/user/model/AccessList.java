package com.elvovex.lib.role.user.model;

import java.util.ArrayList;

/**
 * Access list object.
 */
public class AccessList extends ArrayList<Access> {
}
