package com.fentador.core.model.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ScenarioList.
 */
public class ScenarioList extends ArrayList<Scenario> implements Serializable {

}
