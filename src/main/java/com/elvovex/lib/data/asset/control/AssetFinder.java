/*
 * Server-side contract for assets keyed by id. Create and update take both the metadata and the
 * archive together; delete needs only the id. Reads return either the archive or the info: one
 * item, a batch by id list, or a page with getInfoSize giving the total. existsAsset is the only
 * method that declares no IOException.
 */
package com.elvovex.lib.data.asset.control;

import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.data.asset.model.AssetArchive;
import com.elvovex.lib.data.asset.model.AssetInfo;
import com.elvovex.lib.data.asset.model.AssetInfoList;

import java.io.IOException;

/**
 * Server-side access to the assets by id, with their information and archives.
 */
public interface AssetFinder {

	void createAsset(AssetInfo info, AssetArchive archive) throws AssetException, IOException;

	void updateAsset(AssetInfo info, AssetArchive archive) throws AssetException, IOException;

	void deleteAsset(long id) throws AssetException, IOException;

	boolean existsAsset(long id);

	AssetArchive getArchive(long id) throws IOException;

	AssetInfo getInfo(long id) throws IOException;

	AssetInfoList getInfoList(LongList ids) throws IOException;

	AssetInfoList getInfoList(long start, long limit) throws IOException;

	long getInfoSize() throws IOException;

}
