/*
 * Converts a PurchaseList to and from binary streams: a presence flag, an int count, then each
 * purchase through PurchaseIO.
 */
package com.elvovex.lib.cash.order.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.cash.order.model.PurchaseList;

import java.io.IOException;

public final class PurchaseListIO {
  
  private PurchaseListIO() {
  }
  
  public static PurchaseList read(Input input) throws IOException {
    PurchaseList list; 
    if (input.readBool()) {
      list = new PurchaseList();
      readObject(input, list);
    } else {
      list = null;
    }
    return list;
  }
  
  public static void write(Output output, PurchaseList object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);
    } else {
      output.writeBool(false);
    }
  }
  
  public static void readObject(Input input, PurchaseList object) throws IOException {
    // Reads exactly the count written by writeObject; a count of 0 yields an empty list, which is
    // distinct from the null returned by read when the leading flag is false.
    int size = input.readInt(); 
    for (int i = 0; i < size; i++) {
      object.add( PurchaseIO.read(input));
    }
  }
  
  public static void writeObject(Output output, PurchaseList object) throws IOException {
    int size = object.size();
    output.writeInt(size);
    for (int i = 0; i < size; i++) {
      // Each purchase is written with its own presence flag by PurchaseIO.write, so null elements
      // are kept.
      PurchaseIO.write(output, object.get(i));
    }
  }
  
}
