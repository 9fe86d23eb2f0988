/*
 * Produces a gray, brightened copy of an image with Swing's GrayFilter. It then blocks on a
 * MediaTracker until the filtered image is fully produced, returning null if tracking reports an
 * error or is interrupted.
 */
package com.elvovex.lib.base.gui.swing.image;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GrayFilter;
import javax.swing.JPanel;

// we simply use the standard swing filtering to do desaturation
public final class ImageColorer {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	/**
	 * MediaTracker needs a component, and this bare panel serves for every call.
	 */
	public static final JPanel TRACKER_COMPONENT = new JPanel();
	
	private ImageColorer() {
	}
	
	public static Image desaturate(Image image) {
		// brightened gray at 50%
		return filter(image, new GrayFilter(true, 50)); 		
	}

	private static Image filter(Image image, ImageFilter imageFilter) {
		ImageProducer imageProducer = new FilteredImageSource(image.getSource(), imageFilter);
		return trackImage(Toolkit.getDefaultToolkit().createImage(imageProducer));
	}
	
	/**
	 * A null image passes through unchanged, and the calling thread blocks until loading finishes.
	 */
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
