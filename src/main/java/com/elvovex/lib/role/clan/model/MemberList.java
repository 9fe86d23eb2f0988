package com.elvovex.lib.role.clan.model;

import java.util.ArrayList;

/**
 * Member list object.
 */
public class MemberList extends ArrayList<Member> {
}
