/*
 * Reads and writes a tourney player, guarding the whole player with a presence flag and then
 * moving its id, tourney, account and status bits in a fixed order.
 */
package com.elvovex.lib.play.mode.transfer.tourney;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.mode.model.tourney.TourneyPlayer;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

public final class TourneyPlayerIO {

  private TourneyPlayerIO() {
    // no need to instantiate
  }

  public static TourneyPlayer read(Input input) throws IOException {
    if (input.readBool() == true) {
      TourneyPlayer object = new TourneyPlayer();
      readObject(input, object);
      return object;

    } else {
      return null;
    }
  }

  public static void write(Output output, TourneyPlayer object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);

    } else {
      output.writeBool(false);
    }
  }

  /**
   * The tourney is embedded in full through TourneyIO rather than by id, so each decoded player
   * gets its own tourney object, and a null tourney is carried as a single false.
   */
  public static void readObject(Input input, TourneyPlayer object) throws IOException {
    object.setId(input.readLong());
    object.setTourney(TourneyIO.read(input));
    object.setAccount(AccountIO.read(input));
    object.setStatus(input.readBitGroup());
  }

  public static void writeObject(Output output, TourneyPlayer object) throws IOException {
    output.writeLong(object.getId());
    TourneyIO.write(output, object.getTourney());
    AccountIO.write(output, object.getAccount());
    output.writeBitGroup(object.getStatus());
  }

}
