package com.elvovex.lib.base.gui.swing;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * A lightweight panel shown over the parent's root pane, in its layered pane above dialogs and
 * indicators; subclasses place it in position(), which runs when shown and when the root resizes.
 */
public abstract class PanelOverlay extends JPanel {

	/**
	 * Layer 270 is above PanelIndicator's 260 and PanelDialog's 250.
	 */
	private static final Integer LAYER = Integer.valueOf(270);

	private JRootPane rootPane;
	private ComponentListener componentListener;

	protected PanelOverlay(Component parent) {
		// Null when the parent is not yet in a root pane; setVisible then only sets the panel's
		// own visibility.
		this.rootPane = SwingUtilities.getRootPane(parent);
	}

	/** Sets the location within the root pane. */
	protected abstract void position();

	public synchronized void setVisible(boolean visible) {
		if (rootPane != null) {
			final JLayeredPane layeredPane = rootPane.getLayeredPane();
			// A null parent means not yet added, so a second setVisible(true) neither adds the
			// panel again nor registers a second listener.
			if (visible && (getParent() == null)) {
				// Index 0 puts the panel in front of other components in the same layer.
				layeredPane.add(this, LAYER, 0);
				componentListener = new ComponentAdapter() {
					public void componentResized(ComponentEvent event) {
						position();
					}
				};
				layeredPane.addComponentListener(componentListener);
				// Placed once now, since the listener fires only on later resizes.
				position();
				layeredPane.repaint();
			} else if (!visible && (getParent() == layeredPane)) {
				layeredPane.removeComponentListener(componentListener);
				layeredPane.remove(this);
				layeredPane.repaint();
			}
		}
		super.setVisible(visible);
	}

}
