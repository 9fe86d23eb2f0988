package com.elvovex.lib.data.asset.model;

/**
 * An asset type of a universe (element of its AssetList).
 */
public class Asset {

}
