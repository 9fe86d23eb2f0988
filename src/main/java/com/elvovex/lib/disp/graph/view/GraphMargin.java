package com.elvovex.lib.disp.graph.view;

/**
 * The space in pixels left around the plot area.
 */
public interface GraphMargin {

	/**
	 * Each side is a separate pixel count around the plot area.
	 */
	int getLeft();

	int getRight();

	int getTop();

	int getBottom();

}
