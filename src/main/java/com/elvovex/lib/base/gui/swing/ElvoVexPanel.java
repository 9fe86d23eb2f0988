package com.elvovex.lib.base.gui.swing;

import com.elvovex.lib.base.fx.AudioPlayer;
import com.elvovex.lib.base.gui.swing.image.ImageLoader;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * This special panel contains the official ElvoVex logo and it is used for
 * the splash screen or other display. It can play a welcome sound of its own
 * accord when created.
 */
public final class ElvoVexPanel extends JPanel implements Runnable {

  private int iteration;
  private Image background;
  private Image animation;
  
  private ElvoVexPanel(String background, String animation, String fx) {
    // load images
    this.background = ImageLoader.getImage(background);
    if (animation != null) {
      this.animation = ImageLoader.getImage(animation);
    }
    
    // fire up the painter
    Thread thread = new Thread(this);
    thread.start();
    
    // play background sound?
    if (fx != null) {
      AudioPlayer player = AudioPlayer.create(fx);
      player.play();
    }
  }
  
  public static ElvoVexPanel create() {
    return create(true);
  }
  
  public static ElvoVexPanel create(boolean fx) {
    // Paths with the jar: prefix are resolved by ImageLoader and AudioPlayer.
    return new ElvoVexPanel("jar:conf/image/gui/splash_screen.jpg", "jar:conf/image/gui/splash_screen_flash.png", fx ? "jar:conf/sound/audio_noble_master.mp3" : null);
  }
  
  public static ElvoVexPanel create(String background) {
    return new ElvoVexPanel(background, null, null);
  }

  @Override
  public Dimension getPreferredSize() {
    // Preferred size is the background image size; an image not yet loaded may report -1.
    return new Dimension(background.getWidth(null), background.getHeight(null));
  }

  @Override
  public void run() {
    // wait for setup
    try {
      // An initial delay before the flash begins; an interrupt ends the thread without animating.
      Thread.sleep(300);
    } catch (Exception e) {
      // end
      return;
    }
    
    // animate the flash
    while (iteration < 25) {
      try {
        Thread.sleep(50);
        repaint();          
      } catch (Exception e) {
        // end
        break;
      }
      ++iteration;
    }
  }
  
  @Override
  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;
    
    // show background
    g2.drawImage(background, 0, 0, this);
    
    // show flash?
    if (animation != null) {
      // what intensity?
      float alpha = 0;
      // Alpha ramps up for iterations 0..11 to 11/41, then down to 1/41 at 23, and is 0 from 24
      // on.
      if (iteration < 12) {
        alpha = iteration / 41.0f;
      } else if (iteration < 24) {
        alpha = (24 - iteration) / 41.0f;
      }
      
      // if visible
      if (alpha > 0) {
        // paint images with transparency
        Composite oldComp = g2.getComposite();
        Composite alphaComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
        g2.setComposite(alphaComp);
        // The flash image is drawn at a fixed offset over the background.
        g2.drawImage(animation, 157, 68, this);
        g2.setComposite(oldComp);
      }
    }
  }
}
