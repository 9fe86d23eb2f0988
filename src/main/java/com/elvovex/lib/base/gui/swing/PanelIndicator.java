package com.elvovex.lib.base.gui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This panel is a lightweight component that indicates a process is
 * running. It blocks mouse input and shows a busy cursor while visible.
 * Note that this panel will always be added to the top.
 */
public abstract class PanelIndicator extends JPanel {
  
  /**
   * Layer 260 lies above PanelDialog's 250, so the indicator covers open dialogs.
   */
  private static final Integer LAYER = new Integer(260);

  private ComponentListener componentListener;
  private MouseListener mouseListener;
  
  private Color background = new Color(0x40000000, true);
  
  private JRootPane rootPane;
  
  private boolean visible;
  private JPanel indicatorPanel;
  
  protected PanelIndicator(Component parent) {
    // our base panel is "invisible"
    setOpaque(false);
    setLayout(null);
    setBorder(null);
    
    // Without a parent the root pane is null, and showing or painting then throws.
    rootPane = parent != null ? SwingUtilities.getRootPane(parent) : null;
    visible = false;
    indicatorPanel = new JPanel(){
      public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        
        // only paint if we are at the front of our layer (otherwise we are hidden)
        JLayeredPane layeredPane = PanelIndicator.this.rootPane.getLayeredPane();
        // Only the front panel in this layer paints the shade, so stacked indicators do not darken
        // repeatedly.
        if (layeredPane.getPosition(indicatorPanel) == 0) {
          // paint translucent color on top
          g2.setColor(PanelIndicator.this.background);
          g2.fillRect(0, 0, indicatorPanel.getWidth(), indicatorPanel.getHeight());
        }
      }
    };
    indicatorPanel.setOpaque(false);
    indicatorPanel.setLayout(null);
    indicatorPanel.setBorder(null);
    
    // only this panel is added
    indicatorPanel.add(this);
  }
  
  public Color getBackground() {
    return background;
  }

  public void setBackground(Color background) {
    this.background = background;
  }
  
  public synchronized void setVisible(boolean visible) {
    if (this.visible != visible) {
      if (visible) {
        // add to panel
        final JLayeredPane layeredPane = rootPane.getLayeredPane();
        
        // set wait mouse cursor
        Cursor cursor = (Cursor)UIManager.get("Cursor.busy");
        // Prefers a UIManager busy cursor and falls back to the standard wait cursor.
        indicatorPanel.setCursor(cursor != null ? cursor : Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        // center
        center();
        
        // add listener to block events
        mouseListener = new MouseAdapter(){};
        indicatorPanel.addMouseListener(mouseListener);
        
        // add to layer
        layeredPane.add(indicatorPanel, LAYER, 0);
        componentListener = new ComponentAdapter(){
          public void componentResized(ComponentEvent event) {
            // Unlike PanelDialog, a resize stretches the cover but does not recenter this panel.
            indicatorPanel.setSize(layeredPane.getSize());
          }
        };
        layeredPane.addComponentListener(componentListener);
        indicatorPanel.setSize(layeredPane.getSize());
        layeredPane.revalidate();
        layeredPane.repaint();
      } else {
        // remove from panel
        final JLayeredPane layeredPane = rootPane.getLayeredPane();
        
        layeredPane.removeComponentListener(componentListener);
        componentListener = null;
        layeredPane.remove(indicatorPanel);
        
        // remove listener?
        if (mouseListener != null) {
          indicatorPanel.removeMouseListener(mouseListener);
          mouseListener = null;
        }
        
        // set default mouse cursor
        Cursor cursor = (Cursor)UIManager.get("Cursor.default");
        // Restores a normal cursor on the panel after it is removed from the pane.
        indicatorPanel.setCursor(cursor != null ? cursor : Cursor.getDefaultCursor());
        
        layeredPane.revalidate();
        layeredPane.repaint();
      }
    }
    
    // set value
    this.visible = visible;
  }
  
  public void center() {
    // bounds
    JLayeredPane layeredPane = rootPane.getLayeredPane();
    int width = layeredPane.getWidth();
    int height = layeredPane.getHeight();
    
    // component size?
    int w = getWidth();
    int h = getHeight();
    // Zero size means not laid out yet, so the preferred size is applied first.
    if ((w == 0) || (h == 0)) {
      w = getPreferredSize().width;
      h = getPreferredSize().height;
      setSize(w, h);
    }
    
    // set & add
    setLocation((width - w)/2, (height - h)/2);
  }
}
