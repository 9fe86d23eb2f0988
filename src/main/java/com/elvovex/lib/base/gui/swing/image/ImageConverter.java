package com.elvovex.lib.base.gui.swing.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.zip.GZIPInputStream;

/**
 * Turns images held as data in classes into images.
 */
public final class ImageConverter {

	private ImageConverter() {
		// no instances
	}

	/**
	 * Reads GZIP-compressed object stream data: width and height as shorts, then the ARGB pixels
	 * as an int array.
	 */
	public static BufferedImage compressedByteArrayToImage(byte[] data) {
		// Fields must be read in the order written: width, height, then the pixels.
		try (ObjectInputStream input = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(data)))) {
			int width = input.readShort();
			int height = input.readShort();
			int[] pixels = (int[])input.readObject();
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			// The scan size equals the width, so rows follow each other. For 3 by 2 the array
			// needs 6 values, and pixel (x, y) is at y * 3 + x.
			image.setRGB(0, 0, width, height, pixels, 0, width);
			return image;
		} catch (Exception e) {
			// Any failure, from bad GZIP data to a short pixel array, comes out as
			// IllegalArgumentException.
			throw new IllegalArgumentException("Invalid image data.", e);
		}
	}

}
