/*
 * Encodes a list of tourney players as a presence flag, an int count and each player through
 * TourneyPlayerIO, and reads them back by appending to a fresh list in the same order.
 */
package com.elvovex.lib.play.mode.transfer.tourney;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.mode.model.tourney.TourneyPlayerList;

import java.io.IOException;

public final class TourneyPlayerListIO {

  private TourneyPlayerListIO() {
    // no need to instantiate
  }

  public static TourneyPlayerList read(Input input) throws IOException {
    if (input.readBool() == true) {
      TourneyPlayerList object = new TourneyPlayerList();
      readObject(input, object);
      return object;

    } else {
      return null;
    }
  }

  public static void write(Output output, TourneyPlayerList object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);

    } else {
      output.writeBool(false);
    }
  }

  public static void readObject(Input input, TourneyPlayerList object) throws IOException {
    int size = input.readInt();
    for (int i = 0; i < size; i++) {
      object.add(TourneyPlayerIO.read(input));
    }
  }

  /**
   * Because every player embeds its whole tourney, a list of n players of the same tourney writes
   * that tourney's fields n times, and readObject then builds n separate tourney objects.
   */
  public static void writeObject(Output output, TourneyPlayerList object) throws IOException {
    int size = object.size();
    output.writeInt(size);
    for (int i = 0; i < size; i++) {
      TourneyPlayerIO.write(output, object.get(i));
    }
  }

}
