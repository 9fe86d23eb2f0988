package com.elvovex.lib.base.gui;

/**
 * Color palette for an indefinite number of indices.
 */
public class ColorPalette {

  private int[] colors;
  
  public ColorPalette(int[] colors) {
    this.colors = colors;
  }

  /**
   * Returns the color for the given channel index (0 .. X) and brightness level (-100 .. +100).
   */
  public int getColor(int channel, int brightness) {
    // Alpha is dropped here and forced back to opaque on return; channel must be a valid index
    // into the colors array.
    int color = (colors[channel] & 0xFFFFFF);
    int r = (color >> 16);
    int g = (color >> 8 & 0xFF);
    int b = (color & 0xFF);
    
    if (brightness >= 0) {
      // brighter
      r += (255 - r) * brightness / 100;
      g += (255 - g) * brightness / 100;
      b += (255 - b) * brightness / 100;
    } else {
      // darker
      r += brightness * r / 100;
      g += brightness * g / 100;
      b += brightness * b / 100;
    }
    
    return 0xFF000000 | (r << 16) | (g << 8) | (b);
  }
  
  /**
   * Returns the color for the index. Indices will repeat for colors with
   * different brightness levels (which can be used as differentation).
   */
  public int getColor(int index) {
    int length = colors.length;    
    // Index wraps over the channels, and each full pass picks the next brightness level, e.g. with
    // 8 colors index 19 is channel 3 at level 2 (-20).
    int channel = index % length;
    int i = index / length;
    int[] brightness = new int[]{0, 20, -20, 40, -40, 60, -60, 10, -10, 30, -30, 50, -50, 70, -70, 80, -80};
    // Indices of 17 times the palette length or more exceed the brightness table and throw.
    return getColor(channel, brightness[i]);
  }
  
  public int getLength() {
    return colors.length;
  }
}
