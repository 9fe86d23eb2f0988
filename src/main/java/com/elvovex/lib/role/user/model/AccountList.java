package com.elvovex.lib.role.user.model;

import java.util.ArrayList;

/**
 * Account list object.
 */
public class AccountList extends ArrayList<Account> {
}
