package com.fentador.core.model.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ZoneList.
 */
public class ZoneList extends ArrayList<Zone> implements Serializable {

}
