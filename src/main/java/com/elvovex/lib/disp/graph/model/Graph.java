package com.elvovex.lib.disp.graph.model;

/**
 * The data of a graph: a title, the label of the x axis and series of y values.
 */
public interface Graph {

	String getTitle();

	String getLabelX();

	/**
	 * Series are addressed by the int passed to each of the methods below.
	 */
	int getSeriesCount();

	int getSeriesSize(int series);

	String getSeriesName(int series);

	double getSeriesY(int series, int index);

	/** Returns the RGB colour of the series. */
	int getSeriesColor(int series);

}
