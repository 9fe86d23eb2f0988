package com.fentador.core.model.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SongList.
 */
public class SongList extends ArrayList<Song> implements Serializable {

}
