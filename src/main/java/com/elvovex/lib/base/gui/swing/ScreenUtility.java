package com.elvovex.lib.base.gui.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Static helpers for full screen switching; full screen state lives in previousDisplayModes, keyed
 * by window.
 */
public final class ScreenUtility {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	// keep track of full screen windows and previous display mode
	private static Map<Window, DisplayMode> previousDisplayModes = new HashMap<Window, DisplayMode>();

	
	// do not create me!
	private ScreenUtility() {
	}
	
	/**
	 * Outside Windows this always returns an empty array, so the panel then offers only windowed
	 * and unchanged full screen.
	 */
	public static Dimension[] getResolutions(Dimension minResolution) {
		if (System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0) {
			int minWidth = minResolution.width;
			int minHeight = minResolution.height;
			
			// find out possible screen modes
			GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
	        GraphicsDevice device = environment.getDefaultScreenDevice();		
			DisplayMode[] modes = device.getDisplayModes();
			
			// add resolution example
			List<Dimension> resolutions = new ArrayList<Dimension>();
			for (int i = 0; i < modes.length; i++) {
				DisplayMode mode = modes[i];
				if ((mode.getWidth() >= minWidth) && (mode.getHeight() >= minHeight)) {
					Dimension resolution = new Dimension(mode.getWidth(), mode.getHeight());
					// Modes differing only in bit depth or refresh rate give equal Dimensions and
					// are listed once.
					if (!resolutions.contains(resolution)) {
						resolutions.add(resolution);
					}
				}
			}
			
			return resolutions.toArray(new Dimension[0]);
		}
		
		return new Dimension[0];
	}
	
	public static boolean isFullScreen() {
		// True while any window holds a stored display mode, that is, is in hardware full screen.
		return (previousDisplayModes.size() > 0);
	}
	
	public static boolean isFullScreen(Window window) {
		return previousDisplayModes.containsKey(window);
	}

	public static boolean isShowDialogs() {
		return isShowExternal();
	}
	
	public static boolean isShowDialogs(Window window) {
		return isShowExternal(window);
	}

	public static boolean isShowExternal() {
		boolean showExternal = true;
		
		// external widgets are shown in full screen mode as well
		if (isFullScreen()) {
			showExternal = true;
		}
		
		return showExternal;
	}
	
	public static boolean isShowExternal(Window window) {
		boolean showExternal = true;
		
		// external widgets are shown in full screen mode as well
		if (isFullScreen(window)) {
			showExternal = true;
		}
		
		return showExternal;
	}

	public static void modifyWindow(Window window, Point position, Dimension size) {
		// make sure to fit on screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int x = position.x;
		int y = position.y;
		int width = size.width;
		int height = size.height;
		// Negative positions are clamped to 0 first so the width and height trimming below uses
		// the corrected origin.
		if (x < 0) x = 0;
		if (y < 0) y = 0;
		// Example: screen 1920 wide, x 1000, width 1200 gives width 920 so the right edge stays on
		// screen.
		if (x + width > screenSize.width) width = screenSize.width - x;
		if (y + height > screenSize.height) height = screenSize.height - y;
		
		// set window details
		window.setLocation(new Point(x, y));
		window.setSize(width, height);
		// Within 40 pixels of the screen size in both directions a JFrame is maximized instead.
		if ((width >= screenSize.width - 40) && (height >= screenSize.height - 40)) {
			if (window instanceof JFrame) {
				((JFrame) window).setExtendedState(JFrame.MAXIMIZED_BOTH);
			}
		}
	}
	
	public static void modifyScreen(Component component, boolean full) {
		modifyScreen(component, full, null);
	}
	
	public static void modifyScreen(Component component, boolean full, Dimension resolution) {
		modifyScreen(SwingUtilities.windowForComponent(component), full, resolution);
	}
	
	public static void modifyScreen(Window window, boolean full) {
		modifyScreen(window, full, null);
	}
	
	public static void modifyScreen(Window window, boolean full, Dimension resolution) {
		// hide
		window.setVisible(false);
		window.dispose();

		// restore prior frame mode and screen resolution?
		if (previousDisplayModes.containsKey(window)) {
			// restore window
			GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
	        GraphicsDevice device = environment.getDefaultScreenDevice();
	        // restore screen resolution
			DisplayMode previousMode = previousDisplayModes.get(window);
			DisplayMode currentMode = device.getDisplayMode();
			// different?
	        if (!currentMode.equals(previousMode)) {
	        	try {
	        		// Failure is only logged; the window still leaves full screen and its entry is
	        		// removed.
	        		device.setDisplayMode(previousMode);
	        	} catch (Exception e) {
	        		// error restoring mode... this is a bug here...
	        		logger.log(Level.SEVERE, "Error restoring previous display mode: " + previousMode.getWidth() + "x" + previousMode.getHeight(), e);
	        	}
	        }
	
	        // restore window
			device.setFullScreenWindow(null);
			// remove referenced full screen window
			previousDisplayModes.remove(window);
		}
		
		// set full or windowed?
		if (!full) {
			// windowed mode
			if (window instanceof JFrame) {
				JFrame frame = (JFrame) window;
				frame.setResizable(true);
				frame.setUndecorated(false);
			}
			logger.log(Level.INFO, "Window mode entered.");
		} else {
			// full screen mode?
			if (window instanceof JFrame) {
				JFrame frame = (JFrame) window;
				frame.setResizable(false);
				frame.setUndecorated(true);
			}
			
			// create
			GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
	        GraphicsDevice device = environment.getDefaultScreenDevice();
			DisplayMode currentMode = device.getDisplayMode();
			Toolkit toolkit = Toolkit.getDefaultToolkit();

    		boolean setAccelerated = false;
			try {
		        // Hardware full screen is tried only on Windows and where the device supports it;
		        // otherwise the window is just sized to the screen.
		        if (!device.isFullScreenSupported() || (System.getProperty("os.name").toLowerCase().indexOf("windows") < 0)) {
		        	// hardware accelerated full screen not supporte... revert
		        	setAccelerated = false;
		        	
		        } else {		        		
					// change resolution (if possible)
		        	boolean changed = false;
		        	if (resolution != null) {
		        		// do we actually need to change?
		        		if ((currentMode.getWidth() != resolution.width) || (currentMode.getHeight() != resolution.height)) {
		        			// find out possible screen modes
		        			DisplayMode[] modes = device.getDisplayModes();
		        			// add resolution example
		        			List<DisplayMode> modeCandidates = new ArrayList<DisplayMode>();
		        			for (int i = 0; i < modes.length; i++) {
		        				DisplayMode mode = modes[i];
		        				if ((mode.getWidth() == resolution.width) && (mode.getHeight() == resolution.height)) {
		        					// at this point we know we at least have a possible candidate...
		        					modeCandidates.add(mode);
		        				}
		        			}
		        			
		        			// at least one found?
		        			if (modeCandidates.size() > 0) {
		        				// set full screen window full screen mode
		        				device.setFullScreenWindow(window);
		        				// The mode from before any change is stored so leaving full screen
		        				// can restore it.
		        				previousDisplayModes.put(window, currentMode);
		        				
		        				// set window size
		        				window.setLocation(0, 0);
		        				window.setSize(toolkit.getScreenSize().width, toolkit.getScreenSize().height);
		        				logger.log(Level.INFO, "Hardware accelerated full screen mode entered as requested.");

		        				// Bit depths 32, 24, 16 and 8 are tried in that order; the first
		        				// mode that sets without error wins and later candidates are
		        				// skipped.
		        				for (int i = 32; i > 0; i -= 8) {
		        					// try the bit depths from high to low
		        					for (int k = 0; k < modeCandidates.size(); k++) {
		        						if (!changed) {
						        			DisplayMode mode = modeCandidates.get(k);
		        							if ((mode.getBitDepth() == i) || (mode.getBitDepth() == DisplayMode.BIT_DEPTH_MULTI)) {
		        								try {
		        									// try first resolution possible
				        							logger.log(Level.INFO, "Changing screen resolution to: " + mode.getWidth() + "x" + mode.getHeight() + "x" + mode.getBitDepth());
		        									device.setDisplayMode(mode);
		        			        				// Resized again because the screen size reported by
		        			        				// the toolkit changes with the new mode.
		        			        				window.setSize(toolkit.getScreenSize().width, toolkit.getScreenSize().height);
		        				        			changed = true;
		        								} catch (Exception e) {
		        									// we shouldn't get here... but if we do, it means there's a bug...
		        									logger.log(Level.SEVERE, "Error changing screen resolution.", e);
		        								}
		        							}
		        						}
		        					}
		        				}
		        			}
		        		}
		        	}
		        	// accelerated unless the fallback below fails
		        	setAccelerated = true;
		        	// changed at this point? otherwise go full screen without changing the resolution
		        	if (!changed) {
		        		// Reached when no resolution was asked for, none matched, or every
		        		// setDisplayMode failed; full screen then keeps the current resolution.
		        		try {
		        			// we ensure that we can at least still go to full screen mode...
		        			device.setFullScreenWindow(window);
		        			previousDisplayModes.put(window, currentMode);
	        				window.setLocation(0, 0);
	        				window.setSize(toolkit.getScreenSize().width, toolkit.getScreenSize().height);
		        			logger.log(Level.INFO, "Harware accelerated full screen mode entered without changing screen resolution.");
		        			
		        		} catch (Exception e) {
		        			// fall back to regular full screen mode
		        			logger.log(Level.SEVERE, "Cannot enter hardware accelerated full screen mode (although it says it's supported); regular full scren mode entered.");
		        			device.setFullScreenWindow(null);
		        			// The entry is removed so the window is not later treated as hardware
		        			// full screen with a mode to restore.
		        			previousDisplayModes.remove(window);
	        				setAccelerated = false;
		        		}
		        	}
		        }
			} catch (Exception e) {
        		// we ensure that we can at least still go to full screen mode...
    			logger.log(Level.SEVERE, "Cannot enter hardware accelerated full screen mode (although it says it's supported); regular full scren mode entered.");
    			device.setFullScreenWindow(null);
    			previousDisplayModes.remove(window);
	        	setAccelerated = false;
			}

	        // Software full screen only covers the screen with the window; no display mode is
	        // stored or changed.
	        if (!setAccelerated) {
				window.setLocation(0, 0);
				window.setSize(toolkit.getScreenSize().width, toolkit.getScreenSize().height);

				// non-hardware accelerated mode
				logger.log(Level.INFO, "NON-hardware accelerated full screen mode entered.");
	        }
		}
		
		//update
		window.setVisible(true);
	}

}
