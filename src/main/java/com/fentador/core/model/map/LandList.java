package com.fentador.core.model.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * LandList.
 */
public class LandList extends ArrayList<Land> implements Serializable {

}
