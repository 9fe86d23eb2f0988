package com.elvovex.lib.data.asset.model;

import java.util.ArrayList;

/**
 * A list of asset names.
 */
public class AssetNameList extends ArrayList<AssetName> {
}
