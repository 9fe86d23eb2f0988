package com.elvovex.lib.base.gui.swing.image;

import com.elvovex.lib.base.rsc.Resource;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

// wrapper around awt/swing image loading that makes sure the image is really there
public final class ImageLoader {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	public enum ImageType {
		OPAQUE,
		TRANSPARENT,
		TRANSLUCENT;		
	}
	
	/**
	 * Observer component for the MediaTracker; never shown.
	 */
	public static final JPanel TRACKER_COMPONENT = new JPanel();
	
	/**
	 * When set, getImage loads through ImageIO and every ImageIO-loaded image gets its colors
	 * shifted by convert.
	 */
	public static boolean APRIL_FOOLS = false;
	
	private ImageLoader() {
	}
	
	public static Image getImage(String path) {
		if (APRIL_FOOLS) {
			// This path skips the MediaTracker since ImageIO returns a fully decoded image or
			// null.
			return getBufferedImage(path);		
		} else {
			return trackImage(Resource.resolveImage(path));
		}
	}

	/** Creates an image directly from data.
	 * 
	 * @param data The byte data for the image.
	 * @return Reference to the image.
	 */
	public static Image createImage(byte[] data) {
		return trackImage(Toolkit.getDefaultToolkit().createImage(data));
	}

	/** Creates a new empty image. 
	 * @param width The width of the image.
	 * @param height The height of the image.
	 * @param imageType The type of the image.
	 * @return A reference to the new empty image. 
	 */	
	public static BufferedImage createImage(int width, int height, ImageType imageType) {
		BufferedImage image;				
		// A screen-compatible image draws fastest, but no screen configuration exists when
		// headless.
		if (!GraphicsEnvironment.isHeadless()) {
			// get optimal buffer image
			int transparency;
			if (imageType == ImageType.OPAQUE) {
				transparency = Transparency.OPAQUE;
			} else if (imageType == ImageType.TRANSPARENT) {
				// Bitmask transparency: each pixel is either fully opaque or fully clear.
				transparency = Transparency.BITMASK;
			} else {
				transparency = Transparency.TRANSLUCENT;
			}
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice gd = ge.getDefaultScreenDevice();
			GraphicsConfiguration gc = gd.getDefaultConfiguration();
			image = gc.createCompatibleImage(width, height, transparency);
		} else {
			// create a simple but standard image
			if (imageType == ImageType.OPAQUE) {
				image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);		
			} else {
				// Both TRANSPARENT and TRANSLUCENT map to full alpha when headless.
				image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);						
			}
		}	
		return image;
	}
	
	/** Loads a raw buffered image from file. 
	 * @param path The file path.
	 * @return The raw buffered image (default type).
	 */
	public static BufferedImage getBufferedImage(String path) {
		BufferedImage image = null;
		try {
			// Returns null if the resource can't be read or decoded.
			image = getBufferedImage(Resource.resolve(path).getInputStream(path));
		} catch (IOException e) {
			// no image? no problem
		}
		return image;
	}
		
	/** Loads a buffered image from file. 
	 * @param path The file path.
	 * @param imageType The type of the image.
	 * @return The optimized buffered image.
	 */
	public static BufferedImage getBufferedImage(String path, ImageType imageType) {
		BufferedImage image = null;
		try {
			image = getBufferedImage(Resource.resolve(path).getInputStream(path), imageType);
		} catch (IOException e) {
			// no image? no problem
		}
		return image;
	}
	
	/** Loads a raw buffered image from an input stream. 
	 * @param inputStream The input stream.
	 * @return The raw buffered image (default type)
	 */
	public static BufferedImage getBufferedImage(InputStream inputStream) {
		BufferedImage image = null;
		try {			
			image = fools(ImageIO.read(inputStream));
		} catch (IOException e) {
			// no image? no problem
		}
		return image;
	}
	
	/** Loads an optimized buffered image from an input stream. 
	 * @param inputStream The input stream.
	 * @param imageType The type of the image.
	 * @return The optimized buffered image.
	 */
	public static BufferedImage getBufferedImage(InputStream inputStream, ImageType imageType) {
		try {
			BufferedImage image = fools(ImageIO.read(inputStream));
			if (image != null) {
				// Copied into an image of the requested type; the decoded image's own type may not
				// suit fast drawing.
				BufferedImage image2 = createImage(image.getWidth(), image.getHeight(), imageType);
				// The graphics context is never disposed here.
				image2.getGraphics().drawImage(image, 0, 0, null);
				return image2;
			}
		} catch (IOException e) {
			// no image? no problem
		}
		// Reached when decoding fails or ImageIO finds no reader for the data.
		return null;
	}
	
	private static BufferedImage fools(BufferedImage image) {
		if (APRIL_FOOLS && image != null) {
			int w = image.getWidth();
			int h = image.getHeight();
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Pixels are changed in place on the decoded image, one getRGB/setRGB per
					// pixel.
					image.setRGB(x, y, convert(image.getRGB(x, y)));
				}
			}
		}
		return image;
	}
	
	private static int convert(int argb) {
		int r = (argb >>> 16) & 0xFF;
		int g = (argb >>> 8) & 0xFF;
		int b = (argb >>> 0) & 0xFF;
		
		// Red and blue scaled by 110%, green by 85%, each capped at 255; example: r 240 becomes
		// 264 then 255, g 200 becomes 170.
		r = (r * 110) / 100;
		if (r > 255) {
			r = 255;
		}
		g = (g * 85) / 100;
		if (g > 255) {
			g = 255;
		}
		b = (b * 110) / 100;
		if (b > 255) {
			b = 255;
		}
		
		// Alpha kept as is; the channels don't overlap, so addition acts like bitwise OR.
		return (argb & 0xFF000000) + (r << 16) + (g << 8) + (b << 0);
	}
	
	private static Image trackImage(Image image) {
		if (image == null) {
			image = null;
		} else {
			try {
				// make sure the image has been loaded (null if there was a problem)
				MediaTracker tracker = new MediaTracker(TRACKER_COMPONENT);
				int trackerId = 1; 
				tracker.addImage(image, trackerId);
				tracker.waitForID(trackerId); 
				if (tracker.isErrorID(trackerId)) {
					logger.log(Level.WARNING, "Tracker indicates error for tracked image.");
					image = null;
				}
			} catch (InterruptedException e) {
				logger.log(Level.WARNING, "Error tracking image.", e);
				image = null;
			}
		}
		return image;
	}
	
}
