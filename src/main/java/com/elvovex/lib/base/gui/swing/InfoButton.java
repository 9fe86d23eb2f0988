/*
 * Draws a JButton as a link-like label, laying out its own text and optional icon and underlining
 * the text according to the button model. All four constructors funnel into the (text, active)
 * one, which turns off opacity and border, takes the label foreground colour and applies the
 * active flag. That flag decides both the cursor (via setActive) and whether paintComponent draws
 * an underline: for an active, enabled button, pressed or selected gives a brighter solid line,
 * rollover a solid line, and otherwise a dotted line.
 */
package com.elvovex.lib.base.gui.swing;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * Button used for information display.
 */
public class InfoButton extends JButton {

  /**
   * 1 on Mac OS X and 0 elsewhere; it is added to the text baseline in paintComponent.
   */
  private static final int TEXT_OFFSET = System.getProperty("os.name").toLowerCase().indexOf("mac os x") >= 0 ? 1 : 0;

  private boolean active;
  
  public InfoButton() {
    this(null, true);
  }
  
  public InfoButton(String text) {
    this(text, true);
  }
  
  public InfoButton(boolean active) {
    this(null, active);
  }

  public InfoButton(String text, boolean active) {
    // setup
    setOpaque(false);
    setBorder(null);
    setForeground(UIManager.getColor("Label.foreground"));
    setHorizontalAlignment(LEFT);
    setHorizontalTextPosition(TRAILING);
    
    setText(text);
    setActive(active);
  }
  
  public boolean isActive() {
    return active;
  }
  
  public void setActive(boolean active) {
    this.active = active;
    
    if (active) {
      // set info cursor
      Cursor cursor = (Cursor)UIManager.get("Cursor.info");
      if (cursor != null) {
        setCursor(cursor);
      }
    } else {
      // A null cursor makes the component use its parent's cursor.
      setCursor(null);
    }
  }
  
  @Override
  public void paintComponent(Graphics g) {
    // which we paint ourselves
    int width = this.getWidth();
    int height = this.getHeight();
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    // insets
    Insets insets = getInsets();
    
    // which icon?
    Icon icon;
    if (isEnabled()) {
      icon = this.getIcon();
    } else {
      icon = this.getDisabledIcon();
    }
    
    // icon dimension
    int iconMargin = 2;
    int iconWidth = 0;
    int iconHeight = 0;
    if (icon != null) {
      iconWidth = icon.getIconWidth();
      iconHeight = icon.getIconHeight();
    }

    // text dimension
    String text = this.getText();
    if (text == null) {
      text = "";
    }
    // The gap between icon and text only counts when both are present.
    if ((icon == null) || text.equals("")) {
      // no icon or text
      iconMargin = 0;
    }
    
    int x = insets.left;
    int horizontalAlignment = getHorizontalAlignment();
    FontMetrics metrics = g.getFontMetrics();
    int fontWidth = metrics.stringWidth(text);
    int fontHeight = metrics.getHeight();

    // Sets the underline length, so it spans both icon and text.
    int totalWidth = fontWidth + iconWidth + (iconWidth > 0 ? iconMargin : 0);

    // Picks the block's start x. For a width of 100, text 60, icon 16 and margin 2, centring gives
    // insets.left + (100 - 78) / 2 = insets.left + 11.
    if (horizontalAlignment == LEFT) {
      // left
      x += 2;
    } else if (horizontalAlignment == RIGHT) {
      // right
      x += width - fontWidth - iconWidth - iconMargin - 2;
    } else {
      // center
      x += (width - fontWidth - iconWidth - iconMargin) / 2;
    }

    int xText = x;
    // Centres the font's line height vertically, then drops to the baseline by the ascent.
    int yText = insets.top + (height - fontHeight) / 2 + metrics.getAscent() + TEXT_OFFSET - 1;
    
    int xIcon = x;
    int yIcon = insets.top + (height - iconHeight) / 2;
    
    int horizontalTextPosition = this.getHorizontalTextPosition();
    if (horizontalTextPosition == LEADING) {
      // ignore default alignment
      xIcon = xText + iconMargin;      
    } else if (horizontalTextPosition == TRAILING) {
      // ignore default alignment
      xText = xIcon + iconMargin + iconWidth;      
    } else if (horizontalTextPosition == LEFT) {
      // text on left side
      xText = 2;
      // With text pinned at x = 2, the icon is moved only for RIGHT or CENTER alignment and
      // otherwise stays at the block start.
      if (horizontalAlignment == RIGHT) {
        xIcon = width - iconWidth - iconMargin - 2;
      } else if (horizontalAlignment == CENTER) {
        xIcon = (width - iconWidth - iconMargin) / 2;
      }
    } else if (horizontalTextPosition == RIGHT) {
      // text on right side
      xText = width - fontWidth - 2;
      if (horizontalAlignment == RIGHT) {
        xIcon = width - iconWidth - iconMargin - 2;
      } else if (horizontalAlignment == CENTER) {
        xIcon = (width - iconWidth - iconMargin) / 2;
      }
    }
    
    // which text color?
    if (isEnabled()) {
      // The underline sits two pixels below the baseline and starts at the block start.
      if (active) {
        if (model.isPressed() || model.isSelected()) {
          g.setColor(this.getForeground().brighter());
          g.drawLine(x, yText + 2, x + totalWidth, yText + 2);
        } else if (model.isRollover()) {
          g.setColor(this.getForeground());
          g.drawLine(x, yText + 2, x + totalWidth, yText + 2);
        } else {
          g.setColor(this.getForeground());
          drawSpecialLine(g, x, yText + 2, totalWidth);
        }
      } else {
        g.setColor(this.getForeground());
      }
    } else {
      g.setColor(this.getForeground().brighter());
    }
    
    // draw
    g.drawString(text, xText, yText);
    if (icon != null) {
      icon.paintIcon(this, g, xIcon, yIcon);
    }
  }
  
  /**
   * Draws a dotted line of 2-pixel dashes with 2-pixel gaps. For a width of 7 it draws x..x+1 and
   * x+4..x+5, then skips the steps at 2 and 6.
   */
  private void drawSpecialLine(Graphics g, int x, int y, int width) {
    boolean draw = true;
    int dw = 2;
    for (int dx = 0; dx < width; dx += dw) {
      if (draw) {
        g.drawLine(x + dx, y, x + dx + dw - 1, y);
      }
      
      if (! draw) {
        draw = true;
      } else {
        draw = false;
      }
    }
  }
}
