package com.elvovex.lib.base.gui.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * This dialog panel is a lightweight component that can be used to embed a
 * complex panel inside. It is kept centered within the layered pane of the
 * root pane. Note that this dialog will always be added to the top.
 */
public abstract class PanelDialog extends JPanel {
  
  /**
   * Layer 250 is below PanelIndicator's 260, so a busy indicator covers dialogs.
   */
  private static final Integer LAYER = new Integer(250);
  
  private ComponentListener componentListener;
  private MouseListener mouseListener;
  
  private Color background = new Color(0x40000000, true);
  private boolean stripe = true;
  private Color stripeColor = new Color(0x20FFFFFF, true);
  private BasicStroke stripeStroke = new BasicStroke(40.0f);
  
  private boolean modal;
  private JRootPane rootPane;
  
  private boolean visible;
  private JPanel dialogPanel;
  
  protected PanelDialog(Component parent, boolean modal) {
    this.modal = modal;
    // Without a parent the root pane is null, and showing the dialog then throws.
    this.rootPane = parent != null ? SwingUtilities.getRootPane(parent) : null;
    this.visible = false;
    
    // the actual "dialog panel" meaning, the panel that is added to the root panel
    // which our panel should occopy the entire space of the center (excluding glass panel)
    dialogPanel = new JPanel(){
      public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        
        // paint translucent color on top if a modal dialog
        if (PanelDialog.this.modal) {
          // only paint if we are at the front of our layer (otherwise we are hidden)
          JLayeredPane layeredPane = PanelDialog.this.rootPane.getLayeredPane();
          // Position 0 is the front of the layer; stacked dialogs only let the topmost one darken
          // the screen.
          if (layeredPane.getPosition(dialogPanel) == 0) {
            // paint
            g2.setColor(PanelDialog.this.background);
            g2.fillRect(0, 0, dialogPanel.getWidth(), dialogPanel.getHeight());
            
            // paint stripe?
            if (stripe) {
              Stroke stroke = g2.getStroke();
              g2.setStroke(stripeStroke);
              g2.setColor(stripeColor);
              
              int distance;
              // Stripe length is the larger side so diagonals cover the full panel.
              if (getWidth() > getHeight()) {
                distance = getWidth();
              } else {
                distance = getHeight();
              }
              
              // Lines start up to width plus height to the right so the diagonal stripes reach the
              // bottom-right corner.
              int maxX = getWidth() + getHeight();
              // Stripes repeat every three stroke widths, e.g. 120 pixels for the default 40.
              int xInc = (int)(stripeStroke.getLineWidth() * 3);
              for (int x = 0; x < maxX; x += xInc) {
                g2.drawLine(x, 0, x - distance, distance);
              }
              g2.setStroke(stroke);
            }
          }
        }
      }
    };
    dialogPanel.setOpaque(false);
    // Null layout means this dialog keeps the size and location set by center().
    dialogPanel.setLayout(null);
    
    // we are transparent
    setOpaque(false);
    
    // only this panel is added
    dialogPanel.add(this);
  }
  
  public Color getBackground() {
    return background;
  }

  public void setBackground(Color background) {
    this.background = background;
  }
  
  public boolean isStripe() {
    return this.stripe;
  }
  
  public void setStripe(boolean stripe) {
    this.stripe = stripe;
  }
  
  public Color getStripeColor() {
    return stripeColor;
  }

  public void setStripeColor(Color stripeColor) {
    this.stripeColor = stripeColor;
  }
  
  public int getStripeWidth() {
    return (int)stripeStroke.getLineWidth();
  }
  
  public void setStripeWidth(int width) {
    stripeStroke = new BasicStroke(width);
  }

  /**
   * Repeated calls with the same value do nothing, so listeners are never added twice.
   */
  public synchronized void setVisible(boolean visible) {
    if (this.visible != visible) {
      if (visible) {
        // add to panel
        final JLayeredPane layeredPane = rootPane.getLayeredPane();
        
        // center
        center();
        
        // add listener to block events?
        if (modal) {
          // An empty listener is enough to make the covering panel consume mouse clicks meant for
          // components below.
          mouseListener = new MouseAdapter(){};
          dialogPanel.addMouseListener(mouseListener);
        }
        
        // add to pane
        layeredPane.add(dialogPanel, LAYER, 0);
        componentListener = new ComponentAdapter(){
          public void componentResized(ComponentEvent event) {
            // On root resize the cover is stretched and the dialog recentered.
            dialogPanel.setSize(layeredPane.getSize());
            center();
          }
        };
        layeredPane.addComponentListener(componentListener);
        dialogPanel.setSize(layeredPane.getSize());
        layeredPane.revalidate();
        layeredPane.repaint();
      } else {
        // remove from panel
        final JLayeredPane layeredPane = rootPane.getLayeredPane();
        
        layeredPane.removeComponentListener(componentListener);
        componentListener = null;
        layeredPane.remove(dialogPanel);
        
        // remove listener?
        if (mouseListener != null) {
          dialogPanel.removeMouseListener(mouseListener);
          mouseListener = null;
        }
        
        layeredPane.revalidate();
        layeredPane.repaint();
      }
    }
    
    // set value
    this.visible = visible;
  }  

  private void center() {
    // bounds
    JLayeredPane layeredPane = rootPane.getLayeredPane();
    int width = layeredPane.getWidth();
    int height = layeredPane.getHeight();
    
    // component size?
    int w = getWidth();
    int h = getHeight();
    // A never-sized dialog takes its preferred size before being placed.
    if ((w == 0) || (h == 0)) {
      w = getPreferredSize().width;
      h = getPreferredSize().height;
      setSize(w, h);
    }
    
    // set & add
    setLocation((width - w) / 2, (height - h) / 2);
  }
}
