/*
 * Converts a wall message list to and from Input and Output. write sends a presence flag, then
 * writeObject sends an int count followed by each element through WallMessageIO.write, so each
 * element carries its own presence flag. read reverses this.
 */
package com.elvovex.lib.comm.wall.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.wall.model.WallMessageList;

import java.io.IOException;

public final class WallMessageListIO {

  private WallMessageListIO() {
  }
  
  public static WallMessageList read(Input input) throws IOException {
    WallMessageList object = null;
    
    // read object info
    if (input.readBool()) {
      object = new WallMessageList();
      readObject(input, object);
    }
    
    return object;
  }
  
  public static void write(Output output, WallMessageList object) throws IOException {
    // write object info
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);
    } else {
      output.writeBool(false);
    }
  }
  
  /**
   * Adds each read element to the given list without clearing it first; a count of zero or less
   * adds nothing.
   */
  public static void readObject(Input input, WallMessageList object) throws IOException {
    // list size
    int size = input.readInt();
    
    // list objects
    for (int i = 0; i < size; i++) {
      object.add(WallMessageIO.read(input));
    }
  }

  public static void writeObject(Output output, WallMessageList object) throws IOException {
    // list size
    int size = object.size();
    output.writeInt(size);
    
    // write list
    for (int i = 0; i < size; i++) {
      WallMessageIO.write(output, object.get(i));
    }
  }

}
