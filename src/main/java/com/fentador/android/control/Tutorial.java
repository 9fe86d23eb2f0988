package com.fentador.android.control;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps through a list of instructions: the button proceeds a step without trigger, the named
 * trigger a step with one. Listeners hear of each step.
 */
public class Tutorial {

	/**
	 * Hears that the tutorial moved to another step (or ended).
	 */
	public interface TutorialListener {
		void handleTutorial();
	}

	private List<TutorialListener> listeners = new ArrayList<TutorialListener>();
	private InstructionList instructions = new InstructionList();
	/**
	 * Index of the current step. It may pass the end of the list, which getInstruction then
	 * reports as null.
	 */
	private int index;

	public void addTutorialListener(TutorialListener listener) {
		listeners.add(listener);
	}

	public void removeTutorialListener(TutorialListener listener) {
		listeners.remove(listener);
	}

	public void setInstructions(InstructionList instructions) {
		this.instructions = instructions;
		// A new list always starts at its first step. Listeners are not told of it.
		this.index = 0;
	}

	/**
	 * The current step, null when there is none left.
	 */
	public Instruction getInstruction() {
		return index < instructions.size() ? instructions.get(index) : null;
	}

	public void proceed() {
		// Listeners are told of every step, including the move past the last one.
		index++;
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).handleTutorial();
		}
	}

	/**
	 * Proceeds when the current step waits for the given trigger.
	 */
	public void handle(String trigger) {
		Instruction instruction = getInstruction();
		// A step without trigger has null there and never matches. The trigger passed in must not
		// be null.
		if (instruction != null && trigger.equals(instruction.getTrigger())) {
			proceed();
		}
	}

}
