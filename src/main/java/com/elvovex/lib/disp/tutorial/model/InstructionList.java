package com.elvovex.lib.disp.tutorial.model;

import com.elvovex.lib.base.type.list.BaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * List of Instruction objects.
 */
public class InstructionList extends BaseList {

	private List list = new ArrayList();

	public InstructionList() {
		super();
	}

	/**
	 * Builds the list from rows of text, position and trigger (a missing or null trigger means
	 * the user presses Next).
	 */
	public InstructionList(String[][] rows) {
		super();
		for (int i = 0; i < rows.length; i++) {
			// A row needs at least text and position. A two-element row gets a null trigger, and a
			// shorter row throws ArrayIndexOutOfBoundsException.
			add(new Instruction(rows[i][0], rows[i][1], (rows[i].length > 2) ? rows[i][2] : null));
		}
	}

	public void add(Instruction object) {
		list.add(object);
	}

	public Instruction get(int index) {
		return (Instruction) list.get(index);
	}

	public int size() {
		return list.size();
	}

	protected List list() {
		return list;
	}

}
