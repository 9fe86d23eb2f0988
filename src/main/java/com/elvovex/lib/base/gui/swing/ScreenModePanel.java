/*
 * Shows a dropdown of screen modes and, optionally, a Keep button. Choosing a mode switches the
 * panel's window through ScreenUtility.modifyScreen and then notifies the registered listeners.
 * Keep tells the listeners to remember the current choice. Dropdown entries sit three places after
 * their resolutions entry, and isFull and getResolution turn the selected index back into a mode.
 */
package com.elvovex.lib.base.gui.swing;

import com.elvovex.lib.text.translate.Translator;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class ScreenModePanel extends JPanel {
	
	/**
	 * Transient, so listeners are not serialized with the panel.
	 */
	private transient List<ScreenModeListener> listeners = new ArrayList<ScreenModeListener>();

	// all available resolutions
	private Dimension[] resolutions;
	
	private JComboBox resolutionDropdown;
	private JButton resolutionButton;
	
	public ScreenModePanel() {
		// An empty Dimension is 0x0, so no resolution is filtered out by size.
		this(ScreenUtility.getResolutions(new Dimension()));
	}
	
	public ScreenModePanel(Dimension[] resolutions) {
		this(resolutions, false);
	}
	
	public ScreenModePanel(Dimension[] resolutions, boolean showKeep) {
		this.resolutions = resolutions;
		
    	setOpaque(false);
    	setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
		
		String fullScreenName = Translator.getString("label.FullScreen[i18n]: Full Screen") + " - ";
		
		// Three fixed entries (blank, windowed, unchanged full screen) come first, so entry i+3
		// names resolutions[i]; two resolutions give five entries.
		String[] resolutionNames = new String[resolutions.length + 3];
		resolutionNames[0] = "";
		resolutionNames[1] = Translator.getString("label.Windowed[i18n]: Windowed");
		resolutionNames[2] = fullScreenName + Translator.getString("label.Unchanged[i18n]: Unchanged");
		for (int i = 0; i < resolutions.length; i++) {
			Dimension resolution = resolutions[i];
			resolutionNames[i + 3] = fullScreenName + resolution.width + "x" + resolution.height;
		}
		
		final ScreenModePanel thisPanel = this;
		
		resolutionDropdown = new JComboBox(resolutionNames);
		resolutionDropdown.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == ItemEvent.SELECTED) {
					// Index 0 is the blank entry, so selecting it switches nothing.
					if (resolutionDropdown.getSelectedIndex() > 0) {
						// keep available
						if (resolutionButton != null) resolutionButton.setEnabled(true);
					
						// change mode as desired
						boolean full = isFull();
						Dimension resolution = getResolution();
						// The switch runs before the listeners are called, so they are told after
						// the window has changed.
						ScreenUtility.modifyScreen(thisPanel, full, resolution);
						if (full) {
							for (int i = 0; i < listeners.size(); i++) {
								// The resolution is null for the Unchanged entry.
								listeners.get(i).handleFullScreen(resolution);
							}
						} else {
							for (int i = 0; i < listeners.size(); i++) {
								listeners.get(i).handleWindowed();
							}
						}
					}
				}
			}
		  });
		add(resolutionDropdown);
		
		if (showKeep) {
			resolutionButton = new JButton(Translator.getString("action.Keep[i18n]: Keep"));
			resolutionButton.setToolTipText(Translator.getString("text.KeepInfo[i18n]: Also keep the selected screen resolution the next time your run the application."));
			resolutionButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (isFull()) {
						Dimension resolution = getResolution();
						for (int i = 0; i < listeners.size(); i++) {
							listeners.get(i).handleKeepFullScreen(resolution);
						}		
					} else {
						for (int i = 0; i < listeners.size(); i++) {
							listeners.get(i).handleKeepWindowed();
						}
					}
					// The button stays disabled until a later mode selection enables it again.
					resolutionButton.setEnabled(false);
				}
			  });
			add(resolutionButton);
			// Starts disabled because the initial blank selection has nothing to keep.
			resolutionButton.setEnabled(false);
		}
	}

	private boolean isFull() {
		// Index 1 is windowed; index 2 and above are full screen.
		return (resolutionDropdown.getSelectedIndex() >= 2);
	}
	
	private Dimension getResolution() {
		int index = resolutionDropdown.getSelectedIndex();
		// Index 4 gives resolutions[1]; index 2 gives null, so full screen keeps the current
		// resolution.
		return (index <= 2) ? null : resolutions[index - 3];
	}
	
	public void addScreenModeListener(ScreenModeListener listener) {
		listeners.add(listener);
	}

	public void removeScreenModeListener(ScreenModeListener listener) {
		listeners.remove(listener);
	}

	
	// screen mode listener
	//////////////////////////////////////////////////////////////////////
	
	public static interface ScreenModeListener {
		public void handleFullScreen(Dimension resolution);
		public void handleKeepFullScreen(Dimension resolution);
		public void handleWindowed();
		public void handleKeepWindowed();
	}
	
}
