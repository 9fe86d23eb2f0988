/*
 * Converts a tourney filter to and from the library's binary Input and Output streams. read and
 * write handle a leading presence flag, so a null filter travels as a single false, while
 * readObject and writeObject move the six fields in one fixed order that both sides must share.
 */
package com.elvovex.lib.play.mode.transfer.tourney;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.mode.model.tourney.TourneyFilter;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

public final class TourneyFilterIO {

  private TourneyFilterIO() {
    // no need to instantiate
  }

  /**
   * Returns null when the leading flag is false; otherwise builds an empty filter and fills it in
   * place through readObject.
   */
  public static TourneyFilter read(Input input) throws IOException {
    if (input.readBool() == true) {
      TourneyFilter object = new TourneyFilter();
      readObject(input, object);
      return object;

    } else {
      return null;
    }
  }

  public static void write(Output output, TourneyFilter object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);

    } else {
      output.writeBool(false);
    }
  }

  /**
   * The field order here must match writeObject exactly, since the stream carries no field names
   * or counts.
   */
  public static void readObject(Input input, TourneyFilter object) throws IOException {
    object.setHost(AccountIO.read(input));
    object.setExclusion(AccountIO.read(input));
    object.setScenario(input.readString());
    object.setObjective(input.readString());
    object.setConditionSet(input.readBitGroup());
    object.setConditionMask(input.readBitGroup());
  }

  public static void writeObject(Output output, TourneyFilter object) throws IOException {
    AccountIO.write(output, object.getHost());
    AccountIO.write(output, object.getExclusion());
    output.writeString(object.getScenario());
    output.writeString(object.getObjective());
    output.writeBitGroup(object.getConditionSet());
    output.writeBitGroup(object.getConditionMask());
  }

}
