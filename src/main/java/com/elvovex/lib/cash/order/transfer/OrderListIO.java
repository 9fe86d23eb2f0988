/*
 * Converts an OrderList to and from binary streams as a presence flag, an int element count and
 * then each order through OrderIO.
 */
package com.elvovex.lib.cash.order.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.cash.order.model.OrderList;

import java.io.IOException;

public final class OrderListIO {
  
  private OrderListIO() {
  }
  
  public static OrderList read(Input input) throws IOException {
    OrderList list; 
    if (input.readBool()) {
      list = new OrderList();
      readObject(input, list);
    } else {
      list = null;
    }
    return list;
  }
  
  public static void write(Output output, OrderList object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);
    } else {
      output.writeBool(false);
    }
  }
  
  public static void readObject(Input input, OrderList object) throws IOException {
    // The count written by writeObject drives the loop, so reading stops after exactly that many
    // orders; e.g. a count of 3 reads three OrderIO records, each of which may be null.
    int size = input.readInt(); 
    for (int i = 0; i < size; i++) {
      object.add( OrderIO.read(input));
    }
  }
  
  public static void writeObject(Output output, OrderList object) throws IOException {
    int size = object.size();
    output.writeInt(size);
    for (int i = 0; i < size; i++) {
      OrderIO.write(output, object.get(i));
    }
  }
  
}
