/*
 * Loads and caches one flag bitmap per entity name from the map's asset folder, falling back to a
 * bundled missing-flag image when the asset cannot be loaded. Both constructors load every flag up
 * front, so later lookups only read the map. recycle frees every bitmap and empties the map, after
 * which getFlag returns null for any name.
 */
package com.fentador.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentador.androidlib.R;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.store.MapFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A flag resource used by several views.
 */
public class FlagResource {
	
	//////////////////////////////////////////////////////////////////////////////////// members
	
	private Map<String,Bitmap> flags;

	//////////////////////////////////////////////////////////////////////////////////// constructors
	
	/*
	 * Constructor.
	 */
	public FlagResource(Context context, long mapId, EntityList entities) throws IOException {
		flags = new HashMap<String, Bitmap>();
		for (int i=0; i<entities.size(); i++) {
			load(context, mapId, entities.get(i).getName());
		}
	}
	
	public FlagResource(Context context, long mapId, List<String> names) throws IOException {
		flags = new HashMap<String, Bitmap>();
		for (int i=0; i<names.size(); i++) {
			load(context, mapId, names.get(i));
		}
	}

	//////////////////////////////////////////////////////////////////////////////////// operations
	
	/*
	 * Loads a flag.
	 */
	private void load(Context context, long mapId, String entityName) throws IOException {
		String flagFile = MapFile.getFlagFile(entityName);
		Bitmap bitmap = null;

		// load flag
		try {
			// The path is the folder named after mapId plus the file name from MapFile. A failed
			// open, or a null decode that makes setDensity throw, is caught below and leaves
			// bitmap null so the default is used.
			InputStream in = context.getAssets().open("map_" + mapId + "/" + flagFile);
			bitmap = BitmapFactory.decodeStream(in);
			// DENSITY_NONE keeps the bitmap from being scaled for the screen density when drawn.
			bitmap.setDensity(Bitmap.DENSITY_NONE);
		} catch (Exception e) { /* loading failed */ }
		
		// default flag
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.missing_flag);
			bitmap.setDensity(Bitmap.DENSITY_NONE);
		}
		
		// set flag
		flags.put(entityName, bitmap);
	}
	
	public Bitmap getFlag(Entity entity) {
		return flags.get(entity.getName());
	}
	
	public Bitmap getFlag(String entityName) {
		return flags.get(entityName);
	}
	
	public void recycle() {
		for (Map.Entry<String, Bitmap> entry : flags.entrySet()) {
			entry.getValue().recycle();
		}
		flags.clear();
	}
	
}
