package com.elvovex.lib.data.asset.model;

import java.util.ArrayList;

/**
 * A list of asset infos.
 */
public class AssetInfoList extends ArrayList<AssetInfo> {
}
