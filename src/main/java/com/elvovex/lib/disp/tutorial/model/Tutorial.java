package com.elvovex.lib.disp.tutorial.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks through a list of instructions: the current one ends with Next, or with its trigger if
 * it has one; listeners hear of every step.
 */
public class Tutorial {

	/** Informed when the tutorial moves to another instruction. */
	public interface TutorialListener {
		void handleTutorial();
	}

	private InstructionList instructions;
	/**
	 * Starts at 0 and never goes past instructions.size(). Reaching the size means the tutorial is
	 * finished.
	 */
	private int index;
	private List<TutorialListener> listeners = new ArrayList<TutorialListener>();

	public Tutorial() {
		this(new InstructionList());
	}

	public Tutorial(InstructionList instructions) {
		this.instructions = instructions;
	}

	public void addTutorialListener(TutorialListener listener) {
		listeners.add(listener);
	}

	/** Returns the current instruction, or null once the tutorial is finished. */
	public Instruction getInstruction() {
		return (index < instructions.size()) ? instructions.get(index) : null;
	}

	/** Moves to the next instruction. */
	public void handleNext() {
		// Once the tutorial is finished, Next does nothing and listeners are not called again.
		if (index < instructions.size()) {
			index++;
			for (TutorialListener listener: listeners) {
				listener.handleTutorial();
			}
		}
	}

	/** Moves to the next instruction if the trigger is the current instruction's. */
	public void handle(String trigger) {
		Instruction instruction = getInstruction();
		// The trigger must not be null, because equals is called on it. An instruction without a
		// trigger never matches.
		if ((instruction != null) && trigger.equals(instruction.getTrigger())) {
			handleNext();
		}
	}

}
