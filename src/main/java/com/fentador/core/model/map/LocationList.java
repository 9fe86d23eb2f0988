package com.fentador.core.model.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * LocationList: an outline or a line of map points.
 */
public class LocationList extends ArrayList<Location> implements Serializable {

}
