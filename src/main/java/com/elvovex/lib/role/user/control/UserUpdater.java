package com.elvovex.lib.role.user.control;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Thread that periodically calls the update process in the user logic and reports any exceptions.
 */
public class UserUpdater implements Runnable {

  private static Logger logger = Logger.getLogger("com.elvovex.lib");
  
  // ********************************************************************

  private UserLogic logic;
  /**
   * Doubles as the stop flag: run keeps looping only while this still refers to the running
   * thread.
   */
  private Thread thread;
  
  // ********************************************************************

  public UserUpdater(UserLogic logic) {
    this.logic = logic;
    this.thread = new Thread(this);
    this.thread.start();
  }

  /**
   * Does not interrupt the thread; the loop ends after the current update and sleep, which can
   * take up to about a minute.
   */
  public void close() {
    // request to stop thread
    thread = null;
  }
  
  public void run() {
    Thread currentThread = Thread.currentThread();
    
    // Once close sets the field to null, the comparison fails and the loop exits.
    while (thread == currentThread) {
      try {
        // run...
        logic.update();
        
      } catch (UserException e) {
        // log problem (if we can log it)
        try {
          logger.log(Level.INFO, "Exception updating users.", e);
          // UserException messages are also recorded through the logic's record adapter under the
          // logic's name; other exceptions are only logged.
          logic.getRecordAdapter().recordError(logic.getName(), e.getMessage());

        } catch (IOException e1) {
          // unable to log... I guess we have to ignore this...
          logger.log(Level.SEVERE, "Error logging error.", e1);
        }
        
      } catch (Exception e) {
        // show problem
        logger.log(Level.SEVERE, "General update user error.", e);
      }

      try {
        // wait
        Thread.sleep(60000); // every minute
      } catch (InterruptedException e) {
        // shouldn't happen
        logger.log(Level.SEVERE, "Sleep error.", e);
      }
    }    
  }
  
}
