/*
 * Storage contract for assets, each split into an AssetInfo description and an AssetArchive
 * payload: writes take both parts at once, while reads fetch either part alone, by numeric id or
 * by name.
 */
package com.elvovex.lib.data.asset.store;

import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.data.asset.model.AssetArchive;
import com.elvovex.lib.data.asset.model.AssetFilter;
import com.elvovex.lib.data.asset.model.AssetInfo;
import com.elvovex.lib.data.asset.model.AssetInfoList;

import java.io.IOException;

/**
 * Store of the assets with their archives.
 */
public interface AssetDao {

	void setup() throws IOException;

	void create(AssetInfo info, AssetArchive archive) throws IOException;

	void update(AssetInfo info, AssetArchive archive) throws IOException;

	void delete(long id) throws IOException;

	AssetArchive data(long id) throws IOException;

	AssetArchive data(String name) throws IOException;

	AssetInfo info(long id) throws IOException;

	AssetInfo info(String name) throws IOException;

	AssetInfoList list(LongList ids) throws IOException;

	/**
	 * Pages through the matches of the filter, from the offset start and at most limit entries;
	 * size with the same filter gives the total to page over.
	 */
	AssetInfoList list(AssetFilter filter, long start, long limit) throws IOException;

	long size(AssetFilter filter) throws IOException;

	/**
	 * Unfiltered counterparts of the filtered list and size above.
	 */
	AssetInfoList list(long start, long limit) throws IOException;

	long size() throws IOException;

}
