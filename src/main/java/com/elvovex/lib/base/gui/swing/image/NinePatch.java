package com.elvovex.lib.base.gui.swing.image;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * A nine-patch image: the black pixels of the one-pixel frame mark, on the top and left edges,
 * the part that is stretched; corners and edges keep their size.
 */
public class NinePatch {

	private BufferedImage image;
	/** Source bounds of the three columns and rows, inside the frame. */
	private int[] xs;
	private int[] ys;

	public NinePatch(BufferedImage image) {
		this.image = image;
		xs = stretch(image, true);
		ys = stretch(image, false);
	}

	/**
	 * Returns {1, start, end, size - 1}, so the frame pixels at 0 and size - 1 are never painted.
	 */
	private static int[] stretch(BufferedImage image, boolean top) {
		int size = top ? image.getWidth() : image.getHeight();
		int start = -1;
		int end = -1;
		// start is the first black pixel and end is one past the last. For width 10 with black at
		// 3 to 5 this gives {1, 3, 6, 9}.
		for (int i = 1; i < size - 1; i++) {
			int pixel = top ? image.getRGB(i, 0) : image.getRGB(0, i);
			// Only opaque black counts, with full alpha.
			if (pixel == 0xff000000) {
				if (start < 0) start = i;
				end = i + 1;
			}
		}
		return new int[] {1, start, end, size - 1};
	}

	/** Paints the image stretched over the given area. */
	public void paint(Graphics2D g, Rectangle area) {
		int[] dxs = bounds(xs, area.x, area.width);
		int[] dys = bounds(ys, area.y, area.height);
		// i runs over the columns, j over the rows.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				g.drawImage(image, dxs[i], dys[j], dxs[i + 1], dys[j + 1], xs[i], ys[j], xs[i + 1], ys[j + 1], null);
			}
		}
	}

	private static int[] bounds(int[] source, int start, int size) {
		int end = start + size;
		// Corners and edges keep their source size. With xs {1, 3, 6, 9}, x 0 and width 20 this
		// gives {0, 2, 17, 20}.
		return new int[] {start, start + source[1] - source[0], end - (source[3] - source[2]), end};
	}

}
