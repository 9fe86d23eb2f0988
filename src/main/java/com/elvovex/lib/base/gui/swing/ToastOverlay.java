/*
 * Shows a short-lived message toast over a parent component's window. A static show call builds a
 * non-opaque overlay holding an HTML text pane, hides the toast shown last, and starts a
 * low-priority thread that hides the new toast after a delay. Only one toast is tracked at a time,
 * through the shared active field. Placement comes from a four-part position string read in
 * position(). The background is a nine-patch image built once from embedded compressed bytes.
 */
package com.elvovex.lib.base.gui.swing;

import com.elvovex.lib.base.gui.swing.document.InternetTextPane;
import com.elvovex.lib.base.gui.swing.image.ImageConverter;
import com.elvovex.lib.base.gui.swing.image.NinePatch;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class ToastOverlay extends PanelOverlay {
		
	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	/**
	 * Most recently shown toast. Each show call replaces it, and the hide thread clears it to null
	 * once its delay ends.
	 */
	private static ToastOverlay active = null;
	
	private static final byte[] BACKGROUND_DATA = {31, -117, 8, 0, 0, 0, 0, 0, 0, 0, -19, 87, -49, -117, 
			82, 81, 20, -66, 62, 95, -103, 98, 4, 78, -114, -77, 40, 5, -125, 24, 
			48, 92, 8, -126, 81, -45, -76, -56, 69, -117, -100, 101, -117, -111, -63, 64, 
			25, -112, 38, -94, -95, 102, 118, 109, 2, -77, -115, -60, -120, 33, -42, 38, 
			-46, -15, 71, 41, 40, 90, 104, 102, -22, -112, -122, -32, 31, 18, -12, 55, 
			-40, 57, 116, 30, -55, -19, 61, 127, -11, -88, 69, 115, -31, -125, -71, 111, 
			-18, -9, 125, 103, -18, -113, 115, -50, -68, -3, -50, 78, -20, -119, -52, -54, 
			-84, 15, 31, 48, 97, -13, -26, -83, 122, -32, -30, -93, 111, -27, -76, -64, 
			-40, -2, 125, -58, -76, 79, -40, 104, 52, -102, 21, 35, -58, -40, 36, -52, 
			-93, 117, -116, 127, 0, 110, 104, 0, 112, 17, -104, 8, -48, 1, 78, 1, 
			-12, 0, -125, 2, -12, -76, 70, 71, 28, -127, 52, 126, 27, 10, -66, -72, 
			86, -117, 58, 78, -89, -13, 118, -77, -39, -116, 116, -69, -35, 76, -65, -33, 
			63, -20, -11, 122, -45, -16, -84, -43, 106, 109, -107, 74, -91, -77, 102, -77, 
			-39, 72, 49, 104, 121, 127, 25, 95, 13, -59, 122, 33, -103, 76, -66, -2, 
			10, 99, 56, 28, 46, -126, 67, -120, -43, 29, 10, -123, -106, 104, 47, -60, 
			113, 111, 25, 95, -116, -19, -116, -41, -21, 125, 55, 24, 12, -112, -33, -53, 
			100, 50, 29, -97, -49, -41, 118, 56, 28, -77, 0, -41, 34, 7, -71, 21, 
			-16, -66, 100, -79, 88, -106, -55, 91, -85, -32, -85, -95, 125, -39, -84, 86, 
			-85, -56, -5, -110, 74, -91, 62, 27, 12, -122, 22, 124, -101, 7, -56, 65, 
			46, 106, -20, 71, -93, -47, 85, -8, -74, 68, -38, 26, 25, 95, -68, 7, 
			-89, 1, -49, -31, -116, -112, -125, -79, -49, -21, 41, 1, -71, -88, -111, -122, 
			-79, 6, 115, 27, -64, 72, 119, -115, -9, 21, 41, -82, 55, -19, 118, 27, 
			57, 109, -105, -53, -75, -88, 47, 114, 81, -93, 86, 44, 22, 55, 96, -18, 
			32, 109, -111, 124, -57, -13, -37, 73, -8, 113, 5, -112, -95, -65, 87, 13, 
			-33, 122, 62, -97, -33, -126, -71, -101, -76, -47, -125, -49, -85, -72, -1, -25, 
			0, 89, 120, 59, 106, -7, 54, -64, 119, 27, -26, 87, 72, 91, 39, -29, 
			-117, -17, -2, 60, 32, -41, 104, 52, -44, -14, -3, -104, -53, -27, -62, 48, 
			-65, 70, -38, 122, 5, 95, -85, -54, -66, -51, 108, 54, 123, 23, -26, -21, 
			-92, 125, -20, -5, 127, -8, -114, -25, -115, -65, -27, -53, -25, 43, -23, 29, 
			-91, 42, -107, -118, 90, 121, -78, -102, 72, 36, -8, 119, -60, -5, 74, 121, 
			99, 55, 22, -117, -87, 85, 23, -46, -63, 96, -112, -49, 27, -68, -81, -108, 
			39, 47, -101, 76, -90, 58, -27, -54, 63, -87, -125, 71, -75, 90, -19, -87, 
			78, -89, -29, -13, -92, 82, 93, -64, 28, 30, -16, 120, 60, -17, -53, -27, 
			-14, -94, 117, -65, 3, -25, -6, -54, 110, -73, -17, -127, -106, 92, 93, -112, 
			-85, -125, 54, 0, -42, -82, 59, -94, 40, -66, 12, -121, -61, 31, -30, -15, 
			120, -89, 80, 40, 116, 33, -41, 30, 65, -34, -101, -124, 79, 112, 70, 21, 
			-65, -33, -1, 66, 16, -124, -57, 24, 63, 105, -39, 72, 91, -82, 14, 74, 
			117, 31, -29, -62, 90, 125, -125, 120, 24, 115, 4, 16, 3, 28, 0, -30, 
			10, 56, -96, 53, 17, -30, 4, 72, 99, 90, -35, -57, 79, -40, -117, 96, 
			79, -78, 76, -21, -41, 104, -97, -16, -116, -16, 126, -32, -101, -40, 1, -36,
			-29, -80, 67, -65, -37, -90, -75, 27, -60, 93, 37, -83, 73, 125, 14, 99, 
			-65, -6, 58, 3, -59, 104, -93, -77, -63, 123, 113, -107, -3, 124, -121, -41, 
			21, -80, 78, 107, -36, -60, -79, -111, -58, 44, 125, -99, -28, -83, -91, 125, 
			49, 18, 23, -17, 34, -66, 3, 43, -23, -55, -63, 74, 107, 86, -120, 51, 
			79, 31, 59, 62, -8, -66, 125, 52, 5, 114, -1, 11, 40, -11, -19, 63, 
			0, 70, 71, -15, -96, 49, 14, 0, 0};
	
	/**
	 * Decoded once at class load and shared by every toast; paintComponent stretches it over each
	 * toast's full bounds.
	 */
	private static final NinePatch BACKGROUND = new NinePatch(ImageConverter.compressedByteArrayToImage(BACKGROUND_DATA));
		
	/**
	 * Holds four colon-separated parts: horizontal anchor (L, C or R), horizontal pixel offset,
	 * vertical anchor (T, C or B), vertical pixel offset.
	 */
	private String position;
	
	private ToastOverlay(Component parent, String message, String position) {
		super(parent);		
		this.position = position;
		
		setOpaque(false);
		setLayout(new BorderLayout()); 
		// Insets of 7 pixels top and bottom and 12 left and right sit between the painted
		// background edge and the text.
		setBorder(new EmptyBorder(7, 12, 7, 12));

		InternetTextPane textArea = new InternetTextPane();
		textArea.setOpaque(false);
		// The message is concatenated straight into HTML markup, so any tags it contains are
		// rendered rather than shown as text.
		textArea.addHTML("<font face=\"SansSerif\" size=\"12\" color=\"#f7f7f7\"><b>" + message + "</b></font>");
		add(textArea, BorderLayout.CENTER);				

		// Fixes the toast at the size its content prefers, and position() reads this width and
		// height to place it.
		setSize(this.getPreferredSize());
	}
	
	public static void show(Component parent, String message) {
		show(parent, message, 2500);
	}

	public static void show(Component parent, String message, long duration) {
		// Default placement is horizontally centered with no offset, 75 pixels below the top edge.
		show(parent, message, duration, "C:0:T:75");
	}

	/**
	 * The class-level lock serializes concurrent callers, so each one hides and replaces the
	 * previous active toast in turn.
	 */
	public static synchronized void show(Component parent, String message, final long duration, String position) {
		// hide previous
		ToastOverlay active = ToastOverlay.active;
		if (active != null) {
			active.setVisible(false);
		}
		
		// show latest
		final ToastOverlay toastOverlay = new ToastOverlay(parent, message, position);		
		toastOverlay.setVisible(true);				
		ToastOverlay.active = toastOverlay;
				
		// wait and hide		
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// An interrupt ends the wait early and is only logged, and the toast is still
				// hidden below.
				try {
					Thread.sleep(duration);
				} catch (InterruptedException e) {
					logger.log(Level.WARNING, "Error during sleep.", e);					
				}				
				ToastOverlay.active = null;
				// Only the visibility change is queued onto the event dispatch thread, where Swing
				// components are updated, while the sleep stays on this background thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						toastOverlay.setVisible(false);
					}
				});
			}
		});

		// run hide with low priority
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	/**
	 * Does nothing when the toast has no root pane yet. Example with the default C:0:T:75, an
	 * 800x600 root and a 200x40 toast: x = (800-200)/2 + 0 = 300 and y = 0 + 75 = 75, both inside
	 * the clamp range.
	 */
	protected void position() {
		// determine position
		JRootPane root = SwingUtilities.getRootPane(this);
		if (root != null) {
			int rootW = root.getWidth();
			int rootH = root.getHeight();
			int w = getWidth();
			int h = getHeight();
			
			// left/center/right?
			int x = 0;
			int y = 0;
			// Needs at least four parts with integers at index 1 and 3, otherwise the indexing or
			// parseInt throws. An unknown anchor letter leaves the coordinate at 0, the same as L
			// or T.
			String[] parts = position.split(":");
			if (parts[0].equals("L")) {
				x = 0;
			} else if (parts[0].equals("C")) {
				x = (rootW - w) / 2;
			} else if (parts[0].equals("R")) {
				x = rootW - w;
			}
			x += Integer.parseInt(parts[1]);
			// When the toast is no wider than the root, this keeps x between 0 and rootW - w so
			// the toast stays inside the left and right edges.
			if (x < 0) {
				x = 0;
			} else if (x >= rootW - w) {
				x = rootW - w;
			}

			// top/center/bottom?
			if (parts[2].equals("T")) {
				y = 0;
			} else if (parts[2].equals("C")) {
				y = (rootH - h) / 2;
			} else if (parts[2].equals("B")) {
				y = rootH - h;
			}
			y += Integer.parseInt(parts[3]);
			if (y < 0) {
				y = 0;
			} else if (y >= rootH - h) {
				y = rootH - h;
			}
			
			// position toast!
			this.setLocation(x, y);
		}
	}
	
	public void paintComponent(Graphics g) {
		// super.paintComponent is not called, and because the panel is non-opaque, only the
		// nine-patch is drawn beneath the text pane.
		BACKGROUND.paint((Graphics2D) g, new Rectangle(0, 0, getWidth(), getHeight()));
	}
	
}
