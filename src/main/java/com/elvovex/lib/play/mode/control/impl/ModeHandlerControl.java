package com.elvovex.lib.play.mode.control.impl;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameFilter;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.transfer.GameFilterIO;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.play.game.transfer.GameListIO;
import com.elvovex.lib.play.mode.control.ModeControl;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A handler for the mode control. Delegates the streamed over the network calls to a 
 * concrete instance of the actual destination.
 * 
 * We're dealing with method calls involving the transfer of larger amounts of data.
 * Therefore, we're (unlike the channel communication style) using a request/response form.
 */
abstract public class ModeHandlerControl implements IOHandler {

  // range offset for this variant
  protected final int offset = 16;

  // reference to control
  private ModeControl control;

  /**
   * ModeHandlerControl constructor.
   */
  public ModeHandlerControl(ModeControl control) {
    this.control = control;
  }

  /**
   * The method number selects the call. Each case reads its arguments in exactly the order the
   * calling side wrote them, closes the input, calls the control, then writes the reply and closes
   * the output. Reordering any read or write breaks the stream format for that call.
   */
  public void handle(Input input, Output output, int method) throws IOException {
    switch (method) {

      /* System methods. */
      
      // getTime()
      case 0x00 + 0: {
        // read in
        input.close();
        
        // call method
        long reply = control.getTime();
  
        // send result back out
        output.writeLong(reply);
        // Closing the output after the reply completes the response for this request.
        output.close();
        break;
      }
    
      // getVersion()
      case 0x00 + 1: {
        // read in
        input.close();
        
        // call method
        Version response = control.getVersion();
  
        // send result back out
        output.writeVersion(response);
        output.close();
        break;
      }

      /* ModeControl methods. */
  
      // getGame(Logon logon, String name)
      case 0x00 + 2: {
        // read in
        Logon logon = LogonIO.read(input);
        // The game is looked up by name here; case 3 reads a long id instead, so the two overloads
        // stay apart by method number.
        String name = input.readString();
        input.close();
        
        // call method
        Game reply = control.getGame(logon, name);
  
        // write back out
        GameIO.write(output, reply);
        output.close();
        break;
      }
   
      // getGame(Logon logon, long id)
      case 0x00 + 3: {
        // read in
        Logon logon = LogonIO.read(input);
        long id = input.readLong();
        input.close();
        
        // call method
        Game reply = control.getGame(logon, id);
  
        // write back out
        GameIO.write(output, reply);
        output.close();
        break;
      }
  
      // getGameList(Logon logon, Account player, BitGroup statusSet, BitGroup statusMask, long start, long limit)
      case 0x00 + 4: {
        // read in
        Logon logon = LogonIO.read(input);
        // The account is read straight after the logon, followed by the status set, status mask,
        // start and limit, matching the parameter order of the control call.
        Account account = AccountIO.read(input);
        BitGroup statusSet = input.readBitGroup();
        BitGroup statusMask = input.readBitGroup();
        long start = input.readLong();
        long limit = input.readLong();
        input.close();
        
        // call method
        GameList reply = control.getGameList(logon, account, statusSet, statusMask, start, limit);
  
        // write back out
        GameListIO.write(output, reply);
        output.close();
        break;
      }

      // getGameSize(Logon logon, Account player, BitGroup statusSet, BitGroup statusMask)
      case 0x00 + 5: {
        // read in
        Logon logon = LogonIO.read(input);
        Account account = AccountIO.read(input);
        BitGroup statusSet = input.readBitGroup();
        BitGroup statusMask = input.readBitGroup();
        input.close();
        
        // call method
        long reply = control.getGameSize(logon, account, statusSet, statusMask);
  
        // write back out
        output.writeLong(reply);
        output.close();
        break;
      }

      // getGameList(Logon logon, GameFilter filter, long start, long limit)
      case 0x00 + 6: {
        // read in
        Logon logon = LogonIO.read(input);
        // The filter is read with GameFilterIO and then passed to the control as read.
        GameFilter filter = GameFilterIO.read(input);
        long start = input.readLong();
        long limit = input.readLong();
        input.close();
        
        // call method
        GameList reply = control.getGameList(logon, filter, start, limit);
  
        // write back out
        GameListIO.write(output, reply);
        output.close();
        break;
      }
   
      // getGameSize(Logon logon, GameFilter filter)
      case 0x00 + 7: {
        // read in
        Logon logon = LogonIO.read(input);
        GameFilter filter = GameFilterIO.read(input);
        input.close();
        
        // call method
        long reply = control.getGameSize(logon, filter);
  
        // write back out
        output.writeLong(reply);
        output.close();
        break;
      }
  
      // getPlayerList(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit)
      case 0x00 + 8: {
        // read in
        Logon logon = LogonIO.read(input);
        // The game is read first, then the status set and mask, then the paging values; case 9
        // uses the same layout without paging.
        Game game = GameIO.read(input);
        BitGroup statusSet = input.readBitGroup();
        BitGroup statusMask = input.readBitGroup();
        long start = input.readLong();
        long limit = input.readLong();
        input.close();
        
        // call method
        AccountList reply = control.getPlayerList(logon, game, statusSet, statusMask, start, limit);
  
        // write back out
        AccountListIO.write(output, reply);
        output.close();
        break;
      }

      // getPlayerSize(Logon logon, Game game, BitGroup statusSet, BitGroup statusMask)
      case 0x00 + 9: {
        // read in
        Logon logon = LogonIO.read(input);
        Game game = GameIO.read(input);
        BitGroup statusSet = input.readBitGroup();
        BitGroup statusMask = input.readBitGroup();
        input.close();
        
        // call method
        long reply = control.getPlayerSize(logon, game, statusSet, statusMask);
  
        // write back out
        output.writeLong(reply);
        output.close();
        break;
      }
   
      // getStatus(Logon logon, Game game, Account player)
      case 0x00 + 10: {
        // read in
        Logon logon = LogonIO.read(input);
        Game game = GameIO.read(input);
        Account account = AccountIO.read(input);
        input.close();
        
        // call method
        BitGroup reply = control.getStatus(logon, game, account);
  
        // write back out
        output.writeBitGroup(reply);
        // The reply from control.getStatus is passed to writeBitGroup as is, including when the
        // account is not a player of the game.
        output.close();
        break;
      }
   
      default:
        // An unknown method number surfaces as a RuntimeException rather than an IOException.
        throw new RuntimeException("Method not implemented: " + method);
    }
  }  

}
