/*
 * Converts a TransactionList to and from binary streams and JSON arrays, handing each element to
 * TransactionIO. The binary form is a presence flag, an int count and the elements; the JSON form
 * is an array of transaction objects, or a JSON null for a null list. OrderIO reads and writes an
 * order's transactions through the binary path.
 */
package com.elvovex.lib.cash.order.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONArray;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.cash.order.model.TransactionList;

import java.io.IOException;

public final class TransactionListIO {

  private TransactionListIO() {
  }

  public static TransactionList read(Input input) throws IOException {
    TransactionList list;
    if (input.readBool()) {
      list = new TransactionList();
      readObject(input, list);
    } else {
      list = null;
    }
    return list;
  }

  public static void write(Output output, TransactionList object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);
    } else {
      output.writeBool(false);
    }
  }

  public static void readObject(Input input, TransactionList object) throws IOException {
    // The loop runs exactly the written count; each element may itself be null because
    // TransactionIO writes a flag per element.
    int size = input.readInt();
    for (int i = 0; i < size; i++) {
      object.add( TransactionIO.read(input));
    }
  }

  public static void writeObject(Output output, TransactionList object) throws IOException {
    int size = object.size();
    output.writeInt(size);
    for (int i = 0; i < size; i++) {
      TransactionIO.write(output, object.get(i));
    }
  }


  /* json supported */

  public static TransactionList read(JSONArray input) throws IOException {
    TransactionList object;
    if (input != null) {
      object = new TransactionList();
      readObject(input, object);
    } else {
      object = null;
    }
    return object;
  }

  public static void write(JSONWriter output, TransactionList object) throws IOException {
    try {
      if (object != null) {
        // array() and endArray() enclose the elements, which TransactionIO.write emits as objects
        // or JSON nulls.
        output.array();
        writeObject(output, object);
        output.endArray();
      } else {
        output.value(null);
      }
    } catch (JSONException e) {
      throw new IOException(e.getMessage());
    }
  }

  public static void readObject(JSONArray input, TransactionList object) throws IOException {
    try {
      // Reads each element by index; e.g. an array of two objects gives a list of two transactions
      // in the same order.
      for (int i = 0; i < input.length(); i++) {
        object.add(TransactionIO.read(input.getJSONObject(i)));
      }
    } catch (JSONException e) {
      throw new IOException(e.getMessage());
    }
  }

  public static void writeObject(JSONWriter output, TransactionList object) throws IOException {
    // No JSONException handling is needed here because TransactionIO.write already converts it
    // into an IOException.
    for (int i = 0; i < object.size(); i++) {
      TransactionIO.write(output, object.get(i));
    }
  }
}
