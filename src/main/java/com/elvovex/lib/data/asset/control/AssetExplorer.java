package com.elvovex.lib.data.asset.control;

import com.elvovex.lib.base.io.ByteArrayUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.io.impl.StreamInput;
import com.elvovex.lib.base.io.impl.StreamOutput;
import com.elvovex.lib.base.rsc.FileResource;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.data.asset.model.AssetArchive;
import com.elvovex.lib.data.asset.model.AssetInfo;
import com.elvovex.lib.data.asset.model.AssetInfoList;
import com.elvovex.lib.data.asset.model.AssetName;
import com.elvovex.lib.data.asset.model.AssetNameList;
import com.elvovex.lib.data.asset.transfer.AssetInfoIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility to explore the asset directory.
 * 
 * Each asset is stored as a name, an info and a data file.
 *
 */
public class AssetExplorer implements AssetFinder {
  
  private static Logger logger = Logger.getLogger("com.elvovex.lib");
  
  private static final String PREFIX = "asset_";
  private static final int PREFIX_LENGTH = PREFIX.length();
  
  private static final String EXT_NAME = ".name";
  private static final String EXT_INFO = ".info";
  private static final String EXT_DATA = ".data";
  
  private static final String[] EXTS = new String[] { EXT_NAME, EXT_INFO, EXT_DATA };
  
  private String path;
  
  public AssetExplorer(String aPath) {
    // A trailing slash is ensured so file names can be appended directly to the path.
    path = aPath.endsWith("/")? aPath: aPath + "/";
  }
  
  public LongList getIdList() {
    // id list
    LongList ids = new LongList();
    
    // do the search
    String[] files = FileResource.getDefault().getFiles(path);
    for (int i = 0; i < files.length; i++) {
      // check if we found a concerned file
      if (files[i].endsWith(EXT_NAME)) {
        // narrow to name only
        String file = files[i];
        // The last occurrence of the prefix is used, so any leading directory part of a listed
        // entry is dropped.
        int pos = file.lastIndexOf(PREFIX);
        if (pos >= 0) {
          // remove garbage
          file = file.substring(pos);
          
          // extract & add id
          long id = Long.parseLong(file.substring(PREFIX_LENGTH, file.lastIndexOf('.')));
          ids.add(id);
        }
      }
    }
    
    return ids;
  }
  
  public AssetNameList getNameList() throws IOException {
    // name list
    AssetNameList names = new AssetNameList();
    
    // do the search
    String[] files = FileResource.getDefault().getFiles(path);
    for (int i = 0; i < files.length; i++) {
      // check if we found a concerned file
      if (files[i].endsWith(EXT_NAME)) {
        // narrow to name only
        String file = files[i];
        int pos = file.lastIndexOf(PREFIX);
        if (pos >= 0) {
          // remove garbage
          file = file.substring(pos);
          
          // extract id
          long id = Long.parseLong(file.substring(PREFIX_LENGTH, file.lastIndexOf('.')));
          
          // extract name
          BufferedReader reader = null;
          try {
            // Only the first line of the name file is read, since createAsset writes the name
            // followed by one newline.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + file)), "UTF8"), 64);
            String name = reader.readLine();
            names.add(new AssetName(id, name));
          } finally {
            if (reader != null) reader.close();
          }
        }
      }
    }
    
    return names;
  }
  
  public String getPath(long id) {
    return path + "asset_" + id + EXT_DATA;
  }
  
  public File getFile(long id) {
    return new File(getPath(id));
  }

  @Override
  public void createAsset(AssetInfo info, AssetArchive archive) throws AssetException, IOException {
    long id = info.getId();
    
    // name only (easy to find)
    File file = new File(path + "asset_" + id + EXT_NAME);
    
    BufferedWriter writer = null;
    try {
      writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"), 64);
      writer.write(info.getName() + "\n");
    } finally {
      if (writer != null) writer.close();
    }
    
    // info (intermediate)
    File infoFile = new File(path + "asset_" + id + EXT_INFO);
    
    Output output = null;
    try {
      output = new StreamOutput(new FileOutputStream(infoFile));
      AssetInfoIO.write(output, info);
    } finally {
      if (output != null) output.close();
    }
    
    // data (not-easy to find)
    File dataFile = new File(path + "asset_" + id + EXT_DATA);
    byte[] data = archive.getPayload();
    ByteArrayUtil.byteArrayToFile(data, dataFile);
  }
  
  @Override
  public void updateAsset(AssetInfo info, AssetArchive archive) throws AssetException, IOException {
    // creating overwrites all files of the asset
    createAsset(info, archive);
  }
  
  @Override
  public void deleteAsset(long id) throws AssetException, IOException {
    for (int i = 0; i < EXTS.length; i++) {
      File file = new File(path + "asset_" + id + EXTS[i]);
      if (file.exists()) {
        // do a regular file delete
        int attempts = 0;
        while (!file.delete()) {
          if (++attempts > 100) {
            throw new IOException("Cannot delete file: " + file.getPath());
          }
          // try it with the garbage collector...
          try {
            Thread.sleep(10);
          } catch (InterruptedException e) {
            logger.log(Level.WARNING, "Error during sleep.", e);
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while deleting file: " + file.getPath());
          }
          System.gc();
        }
      }
    }
  }

  @Override
  public boolean existsAsset(long id) {
    // check for the info file
    return new File(path + "asset_" + id + EXT_INFO).exists();    
  }

  @Override
  public AssetArchive getArchive(long id) throws IOException {
    AssetArchive archive;
    try {
      archive = new AssetArchive();
      archive.setId(id);
      archive.setPayload(ByteArrayUtil.fileToByteArray(getFile(id)));
    } catch (IOException e) {
      // A read failure returns null instead of throwing.
      logger.log(Level.WARNING, "Cannot retrieve archive: " + (e != null? e.getMessage(): ""));
      archive = null;
    }
    return archive;
  }  

  @Override
  public AssetInfo getInfo(long id) throws IOException {
    // read the info file content
    AssetInfo assetInfo;
    File file = new File(path + "asset_" + id + EXT_INFO);
    
    Input input = null;
    try {
      input = new StreamInput(new FileInputStream(file));
      assetInfo = AssetInfoIO.read(input);
    } catch (IOException e) {
      // A missing or unreadable info file yields null, logged only at FINE level.
      logger.log(Level.FINE, "No info available", e);
      assetInfo = null;
    } finally {
      if (input != null) input.close();
    }
    
    // return
    return assetInfo;
  }

  @Override
  public AssetInfoList getInfoList(LongList ids) throws IOException {
    // info list
    AssetInfoList list = new AssetInfoList();
    
    // load the list of assets
    for (int i = 0; i < ids.size(); i++) {
      long id = ids.get(i);
      
      // get info detail
      AssetInfo info = getInfo(id);
      // Entries for ids without info are added as null, so the result keeps one position per
      // requested id.
      list.add(info);
    }
    
    return list;
  }  

  @Override
  public AssetInfoList getInfoList(long start, long limit) throws IOException {
    // info list
    AssetInfoList list = new AssetInfoList();
    
    // do the search
    String[] files = FileResource.getDefault().getFiles(path);
    // start counts matching info files in directory listing order, not in id order, so paging is
    // stable only while the listing order stays the same.
    for (int i = 0, index = 0; (list.size() < limit) && (i < files.length); i++) {
      // check if we found a concerned file
      if (files[i].endsWith(EXT_INFO)) {
        // narrow to name only
        String file = files[i];
        int pos = file.lastIndexOf(PREFIX);
        if (pos >= 0) {
          if (index >= start) {
            // remove garbage
            file = file.substring(pos);
          
            // extract id and read the given info object
            long id = Long.parseLong(file.substring(PREFIX_LENGTH, file.lastIndexOf('.')));
            AssetInfo info = getInfo(id);
            list.add(info);
          }
          
          // we may have to skip the first [start] number of elements
          index++;
        }
      }
    }
    
    return list;
  }
  
  @Override
  public long getInfoSize() throws IOException {
    // get list size
    long size = 0;
    
    // do the search
    String[] files = FileResource.getDefault().getFiles(path);
    for (int i = 0; i < files.length; i++) {
      // check if we found a concerned file
      if (files[i].endsWith(EXT_INFO)) {
        // narrow to name only
        String file = files[i];
        int pos = file.lastIndexOf(PREFIX);
        if (pos >= 0) {
          // Counts the same files that the paged getInfoList walks, so the total matches its
          // paging.
          size++;
        }
      }
    }
    
    return size;
  }
  
}
