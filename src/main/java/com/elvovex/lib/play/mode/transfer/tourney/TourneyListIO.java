/*
 * Encodes a tourney list as a presence flag, an int count and then each element through TourneyIO,
 * and decodes it the same way by appending to a fresh list.
 */
package com.elvovex.lib.play.mode.transfer.tourney;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.mode.model.tourney.TourneyList;

import java.io.IOException;

public final class TourneyListIO {

  private TourneyListIO() {
    // no need to instantiate
  }

  public static TourneyList read(Input input) throws IOException {
    if (input.readBool() == true) {
      TourneyList object = new TourneyList();
      readObject(input, object);
      return object;

    } else {
      return null;
    }
  }

  public static void write(Output output, TourneyList object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);

    } else {
      output.writeBool(false);
    }
  }

  /**
   * Each element carries its own presence flag, so a null entry survives the round trip; for
   * example, a list holding one tourney and then a null writes 2, true plus the tourney's fields,
   * then false.
   */
  public static void readObject(Input input, TourneyList object) throws IOException {
    int size = input.readInt();
    for (int i = 0; i < size; i++) {
      object.add(TourneyIO.read(input));
    }
  }

  public static void writeObject(Output output, TourneyList object) throws IOException {
    int size = object.size();
    output.writeInt(size);
    for (int i = 0; i < size; i++) {
      TourneyIO.write(output, object.get(i));
    }
  }

}
