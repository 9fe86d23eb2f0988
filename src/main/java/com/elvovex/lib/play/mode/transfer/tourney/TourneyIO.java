/*
 * Serializes a tourney to the binary stream format and back. The public read and write pair wraps
 * the field codec in a presence flag, so a null tourney costs one boolean. readObject and
 * writeObject walk eighteen fields in the same sequence and hand the host account and both
 * pictures to their own codecs. The list and player codecs reuse this pair.
 */
package com.elvovex.lib.play.mode.transfer.tourney;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.disp.picture.transfer.PictureIO;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

public final class TourneyIO {

  private TourneyIO() {
    // no need to instantiate
  }

  public static Tourney read(Input input) throws IOException {
    if (input.readBool() == true) {
      Tourney object = new Tourney();
      readObject(input, object);
      return object;

    } else {
      return null;
    }
  }

  public static void write(Output output, Tourney object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);

    } else {
      output.writeBool(false);
    }
  }

  /**
   * Fills a caller-supplied tourney. Any reordering, insertion or removal here must be mirrored in
   * writeObject, or every later field and any data after this tourney in the stream will be read
   * misaligned.
   */
  public static void readObject(Input input, Tourney object) throws IOException {
    object.setId(input.readLong());
    object.setName(input.readString());
    object.setPassword(input.readBool());
    object.setHost(AccountIO.read(input));
    object.setScenario(input.readString());
    object.setObjective(input.readString());
    object.setStatement(input.readString());
    object.setSetting(input.readString());
    object.setIcon(PictureIO.read(input));
    object.setImage(PictureIO.read(input));
    object.setDescription(input.readString());
    object.setWebsite(input.readString());
    object.setParameter(input.readString());
    object.setStart(input.readDateTime());
    object.setProgress(input.readString());
    object.setCondition(input.readBitGroup());
    object.setInactive(input.readDateTime());
    object.setPlayers(input.readLong());
  }

  /**
   * Expects a non-null tourney; handling for null belongs to write, which adds the presence flag
   * first.
   */
  public static void writeObject(Output output, Tourney object) throws IOException {
    output.writeLong(object.getId());
    output.writeString(object.getName());
    // Only a boolean is carried for the password, so readObject restores just that flag.
    output.writeBool(object.isPassword());
    AccountIO.write(output, object.getHost());
    output.writeString(object.getScenario());
    output.writeString(object.getObjective());
    output.writeString(object.getStatement());
    output.writeString(object.getSetting());
    PictureIO.write(output, object.getIcon());
    PictureIO.write(output, object.getImage());
    output.writeString(object.getDescription());
    output.writeString(object.getWebsite());
    output.writeString(object.getParameter());
    output.writeDateTime(object.getStart());
    output.writeString(object.getProgress());
    output.writeBitGroup(object.getCondition());
    output.writeDateTime(object.getInactive());
    output.writeLong(object.getPlayers());
  }

}
