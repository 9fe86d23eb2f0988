package com.elvovex.lib.role.user.model;

import java.util.ArrayList;

/**
 * Contact list object.
 */
public class ContactList extends ArrayList<Contact> {
}
