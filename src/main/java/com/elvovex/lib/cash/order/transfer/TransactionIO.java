/*
 * Converts a Transaction to and from two formats: the Input and Output binary streams, and JSON
 * through JSONObject and JSONWriter. In both, the top-level read and write handle null, as a false
 * flag in binary and a JSON null value in JSON, while readObject and writeObject carry the
 * date-time, name and information fields. TransactionListIO uses both paths for its elements.
 */
package com.elvovex.lib.cash.order.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.json.JSONException;
import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.cash.order.model.Transaction;

import java.io.IOException;

public final class TransactionIO {

  private TransactionIO() {
  }

  public static Transaction read(Input input) throws IOException {
    Transaction object;
    if (input.readBool()) {
      object = new Transaction();
      readObject(input, object);
    } else {
      object = null;
    }
    return object;
  }

  public static void write(Output output, Transaction object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);
    } else {
      output.writeBool(false);
    }
  }

  public static void readObject(Input input, Transaction object) throws IOException {
    // Field order matches writeObject below: date-time, name, information.
    object.setDateTime(input.readDateTime());
    object.setName(input.readString());
    object.setInformation(input.readString());
  }

  public static void writeObject(Output output, Transaction object) throws IOException {
    output.writeDateTime(object.getDateTime());
    output.writeString(object.getName());
    output.writeString(object.getInformation());
  }

  /* json supported */

  public static Transaction read(JSONObject input) throws IOException {
    Transaction object;
    if (input != null) {
      object = new Transaction();
      readObject(input, object);
    } else {
      object = null;
    }
    return object;
  }

  public static void write(JSONWriter output, Transaction object) throws IOException {
    try {
      if (object != null) {
        // object() and endObject() enclose the three keys written by writeObject, giving
        // {"dateTime": ..., "name": ..., "information": ...}.
        output.object();
        writeObject(output, object);
        output.endObject();
      } else {
        output.value(null);
      }
    } catch (JSONException e) {
      // JSONException is turned into an IOException carrying only its message, so the original
      // exception is not attached as a cause.
      throw new IOException(e.getMessage());
    }
  }

  public static void readObject(JSONObject input, Transaction object) throws IOException {
    try {
      // The key names must match those written by the JSON writeObject below.
      object.setDateTime(input.getDateTime("dateTime"));
      object.setName(input.getString("name"));
      object.setInformation(input.getString("information"));
    } catch (JSONException e) {
      throw new IOException(e.getMessage());
    }
  }

  public static void writeObject(JSONWriter output, Transaction object) throws IOException {
    try {
      output.key("dateTime");
      output.value(object.getDateTime());
      output.key("name");
      output.value(object.getName());
      output.key("information");
      output.value(object.getInformation());
    } catch (JSONException e) {
      throw new IOException(e.getMessage());
    }
  }
}
