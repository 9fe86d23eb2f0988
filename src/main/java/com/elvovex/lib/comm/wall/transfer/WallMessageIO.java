/*
 * Converts a wall message to and from the library's Input and Output streams. write puts a boolean
 * presence flag first and then writeObject's fields: id, account, date-time and text. read checks
 * that flag and returns null when it is false. Both sides must keep the same field order, or every
 * later field is misread.
 */
package com.elvovex.lib.comm.wall.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

public final class WallMessageIO {

  private WallMessageIO() {
  }
  
  public static WallMessage read(Input input) throws IOException {
    WallMessage object = null;
    
    // read object info
    if (input.readBool()) {
      object = new WallMessage();
      readObject(input, object);
    }
    
    return object;
  }
  
  public static void write(Output output, WallMessage object) throws IOException {
    // write object info
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);
    } else {
      output.writeBool(false);
    }
  }  
  
  /**
   * Reads no presence flag and needs a non-null target, so it only pairs with writeObject, not
   * write.
   */
  public static void readObject(Input input, WallMessage object) throws IOException {
    // id
    object.setId(input.readLong());

    // account
    object.setAccount(AccountIO.read(input));
    
    // date-time
    object.setDateTime(input.readDateTime());
    
    // text
    object.setText(input.readString());
  }
  
  public static void writeObject(Output output, WallMessage object) throws IOException {
    // id
    output.writeLong(object.getId());

    // account
    AccountIO.write(output, object.getAccount());
    
    // date-time
    output.writeDateTime(object.getDateTime());
    
    // text
    output.writeString(object.getText());
  }
  
}
