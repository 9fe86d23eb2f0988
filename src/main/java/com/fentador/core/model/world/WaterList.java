package com.fentador.core.model.world;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * WaterList.
 */
public class WaterList extends ArrayList<Water> implements Serializable {

}
