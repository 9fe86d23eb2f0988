/*
 * Converts an ExchangeList to and from binary streams: a presence flag, then an int count, then
 * each element through ExchangeIO.read or ExchangeIO.write.
 */
package com.elvovex.lib.cash.order.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.cash.order.model.ExchangeList;

import java.io.IOException;

public final class ExchangeListIO {
  
  private ExchangeListIO() {
  }
  
  public static ExchangeList read(Input input) throws IOException {
    ExchangeList list; 
    if (input.readBool()) {
      list = new ExchangeList();
      readObject(input, list);
    } else {
      list = null;
    }
    return list;
  }
  
  public static void write(Output output, ExchangeList object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);
    } else {
      output.writeBool(false);
    }
  }
  
  public static void readObject(Input input, ExchangeList object) throws IOException {
    // Each element carries its own presence flag, so null entries survive; an empty list writes
    // only the count 0, which differs from a null list written as a single false.
    int size = input.readInt(); 
    for (int i = 0; i < size; i++) {
      object.add( ExchangeIO.read(input));
    }
  }
  
  public static void writeObject(Output output, ExchangeList object) throws IOException {
    int size = object.size();
    output.writeInt(size);
    for (int i = 0; i < size; i++) {
      ExchangeIO.write(output, object.get(i));
    }
  }
  
}
