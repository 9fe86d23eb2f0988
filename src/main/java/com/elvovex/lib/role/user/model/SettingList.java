package com.elvovex.lib.role.user.model;

import java.util.ArrayList;

/**
 * Setting list object.
 */
public class SettingList extends ArrayList<Setting> {
}
