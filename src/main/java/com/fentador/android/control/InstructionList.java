package com.fentador.android.control;

import java.util.ArrayList;

/**
 * The steps of a tutorial, in order.
 */
public class InstructionList extends ArrayList<Instruction> {

}
