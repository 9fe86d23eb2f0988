/*
 * Stores a map asset's width, height and province count as one semicolon-separated parameters
 * string on the asset info, and reads each field back by its position. Each setter reads the other
 * two fields and then rewrites the whole string through buildParameters.
 */
package com.fentador.core.control;

import com.elvovex.lib.data.asset.model.AssetInfo;

public final class AssetUtil {

  private AssetUtil() {
    // private constructor...
  }

  public static int getMapWidth(AssetInfo info) {
    int width = 0;

    String parameters = info.getParameters();
    if (parameters != null) {
      String[] parts = parameters.split(";");
      // A null string or too few parts yields 0, while a non-numeric part makes parseInt throw
      // NumberFormatException.
      if (parts.length >= 1) {
        width = Integer.parseInt(parts[0]);
      }
    }

    return width;
  }
  
  public static void setMapWidth(AssetInfo info, int width) {
    // For example, "40;30;12" with width 64 becomes "64;30;12", and any part after the third is
    // dropped.
    info.setParameters(buildParameters(width, getMapHeight(info), getProvinces(info)));
  }

  public static int getMapHeight(AssetInfo info) {
    int height = 0;

    String parameters = info.getParameters();
    if (parameters != null) {
      String[] parts = parameters.split(";");
      if (parts.length >= 2) {
        height = Integer.parseInt(parts[1]);
      }
    }

    return height;
  }

  public static void setMapHeight(AssetInfo info, int height) {
    info.setParameters(buildParameters(getMapWidth(info), height, getProvinces(info)));
  }
  
  public static int getProvinces(AssetInfo info) {
    int provinces = 0;

    String parameters = info.getParameters();
    if (parameters != null) {
      String[] parts = parameters.split(";");
      if (parts.length >= 3) {
        provinces = Integer.parseInt(parts[2]);
      }
    }

    return provinces;
  }

  public static void setProvinces(AssetInfo info, int provinces) {
    info.setParameters(buildParameters(getMapWidth(info), getMapHeight(info), provinces));
  }

  /**
   * Fields are positional: width first, height second and provinces third.
   */
  public static String buildParameters(int width, int height, int provinces) {
    return width + ";" + height + ";" + provinces;
  }

}
