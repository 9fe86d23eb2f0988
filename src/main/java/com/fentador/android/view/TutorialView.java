/*
 * Shows the current tutorial instruction as text in a panel at the top or bottom of the screen,
 * with a button that moves the tutorial on. setup creates the Tutorial, registers this view as its
 * listener and, when enabled, fills it with a fixed sequence of instructions. handleTutorial then
 * shows whatever instruction the tutorial currently holds. setup must run before the other
 * methods, since they use the tutorial it creates.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.android.control.Instruction;
import com.fentador.android.control.InstructionList;
import com.fentador.android.control.Tutorial;
import com.fentador.androidlib.R;

public class TutorialView extends LinearLayout implements Tutorial.TutorialListener {
    private Tutorial tutorial;

    public TutorialView(Context context) {
        super(context);
    }

    public TutorialView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Each instruction has its text, a position of Top or Panel that handleTutorial turns into
     * gravity, and an optional trigger name. The order of the adds is the order of the sequence.
     * When not enabled, no instructions are set.
     */
    public void setup(boolean enabled) {
        tutorial = new Tutorial();
        tutorial.addTutorialListener(this);
        if (enabled) {
            InstructionList instructionList = new InstructionList();
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_intro), "Top", null));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_goal), "Top", null));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_map1), "Top", null));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_map2), "Top", "Drag"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_map3), "Top", null));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_map4), "Top", null));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_panel1), "Panel", null));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_panel2), "Panel", null));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_panel3), "Panel", null));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_next), "Panel", "Next"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_standings1), "Panel", null));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_standings2), "Panel", "Next"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_order), "Top", null));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_recruit1), "Top", "Recruit"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_recruit2), "Top", "RecruitAction"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_move1), "Top", "Move"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_move2), "Top", "Target"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_move3), "Top", "MoveAction"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_turn), "Panel", "Next"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_update), "Top", "Turn"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_eventsI), "Panel", "Next"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_eventsII), "Panel", "Income"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_income), "Panel", "Next"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_standings3), "Panel", "Next"));
            instructionList.add(new Instruction(getResources().getString(R.string.tutorial_end), "Panel", null));
            tutorial().setInstructions(instructionList);
        }
        // The button asks the tutorial to proceed; it is wired even when the tutorial is disabled.
        Button tutorialButton = (Button) findViewById(R.id.game_view_tutorial_button);
        tutorialButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                tutorial().proceed();
            }
        });
    }

    public void handleTutorial() {
        Instruction instruction = tutorial().getInstruction();
        // With no current instruction the whole panel is hidden.
        if (instruction != null) {
            TextView tutorialTextView = (TextView) findViewById(R.id.game_view_tutorial_text);
            Button tutorialButton = (Button) findViewById(R.id.game_view_tutorial_button);
            tutorialTextView.setText(instruction.getText());
            // The button shows only for instructions without a trigger; any instruction that names
            // a trigger hides it.
            tutorialButton.setVisibility(instruction.getTrigger() == null ? View.VISIBLE : View.GONE);
            // Top aligns the content to the top and Panel to the bottom; any other position keeps
            // the previous gravity.
            if (instruction.getPosition().equals("Top")) {
                setGravity(Gravity.TOP);
            } else if (instruction.getPosition().equals("Panel")) {
                setGravity(Gravity.BOTTOM);
            }
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public Tutorial tutorial() {
        return tutorial;
    }

    /**
     * Unregisters before dropping the tutorial; after this, tutorial() returns null.
     */
    public void cleanup() {
        tutorial.removeTutorialListener(this);
        tutorial = null;
    }
}
