package com.elvovex.lib.disp.graph.view;

import java.awt.Font;

/**
 * How AreaGraphRenderer draws a graph: colours (ARGB), font, margin, value range and the parts
 * drawn.
 */
public interface AreaGraphLayout {

	int getForeground();

	int getBackground();

	Font getFont();

	GraphMargin getMargin();

	/**
	 * Minimum and maximum give the value range. The isAutomatic flags below go with them.
	 */
	double getMinimum();

	double getMaximum();

	boolean isAutomaticMinimum();

	boolean isAutomaticMaximum();

	boolean isDrawAxis();

	boolean isDrawAxisArrow();

	boolean isDrawLabelX();

	boolean isDrawLabelY();

	boolean isDrawSeries();

	boolean isDrawTitle();

	boolean isDrawValueX();

	boolean isDrawValueY();

}
