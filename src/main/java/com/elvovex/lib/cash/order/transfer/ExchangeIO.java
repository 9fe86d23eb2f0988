/*
 * Converts an Exchange to and from the Input and Output binary streams. read and write add a
 * leading boolean so a null Exchange travels as a single false with no body, while readObject and
 * writeObject carry the fields and must keep the same order: id, name, enabled, exchange type,
 * account.
 */
package com.elvovex.lib.cash.order.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.cash.order.model.Exchange;

import java.io.IOException;

public final class ExchangeIO {
  
  private ExchangeIO() {
  }
  
  public static Exchange read(Input input) throws IOException {
    Exchange object;
    if (input.readBool()) {
      object = new Exchange();
      readObject(input, object);
    } else {
      object = null;
    }
    return object;
  }
  
  public static void write(Output output, Exchange object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);
    } else {
      output.writeBool(false);
    }
  }
  
  public static void readObject(Input input, Exchange object) throws IOException {
    object.setId(input.readLong());
    object.setName(input.readString());
    object.setEnabled(input.readBool());
    // The exchange type is delegated to ExchangeTypeIO, whose reading and writing must match each
    // other.
    object.setExchangeType( ExchangeTypeIO.read(input));
    object.setExchangeAccount(input.readString());
  }
  
  public static void writeObject(Output output, Exchange object) throws IOException {
    output.writeLong(object.getId());
    output.writeString(object.getName());
    output.writeBool(object.isEnabled());
    ExchangeTypeIO.write(output, object.getExchangeType());
    output.writeString(object.getExchangeAccount());
  }
  
}
