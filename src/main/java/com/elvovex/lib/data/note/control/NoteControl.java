package com.elvovex.lib.data.note.control;

/**
 * The note service (notes on games); the app makes no call on it.
 */
public interface NoteControl {

}
