package com.elvovex.lib.data.asset.control;

/**
 * The asset service (downloadable maps); the app makes no call on it.
 */
public interface AssetControl {

}
