package com.elvovex.lib.data.note.control;

/**
 * Server-side access to the notes of a game, handed to game engines through their store.
 */
public interface NoteAdapter {

}
