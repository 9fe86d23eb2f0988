/*
 * Serves UserControl operations over HTTP: the last path segment of the request URI selects a
 * command, the body is parsed as one UTF-8 JSON object of parameters, and the matching control
 * method is called with Logon, Account, Contact and Reference values decoded by the transfer IO
 * classes. Commands that change state, plus getContact, reply with a success flag and either a
 * result or the UserException message. The query commands reply with only a result key. Any other
 * exception is logged and both streams are closed with no JSON reply, and an unrecognised command
 * writes an empty body.
 */
package com.elvovex.lib.role.user.control.impl;

import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONTokener;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.base.net.http.HttpException;
import com.elvovex.lib.base.net.http.HttpRequest;
import com.elvovex.lib.base.net.http.HttpResponse;
import com.elvovex.lib.base.net.http.HttpService;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.role.user.control.UserControl;
import com.elvovex.lib.role.user.control.UserException;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Contact;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.model.Reference;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.ContactIO;
import com.elvovex.lib.role.user.transfer.LogonIO;
import com.elvovex.lib.role.user.transfer.ReferenceIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Adapter to connect a user service to a HTTP client/server connection.
 */
public class UserConnectControl implements HttpService {

  /**
   * Shared package-level logger, used only for the warning on a failed request.
   */
  private static Logger logger = Logger.getLogger("com.elvovex.lib");
  
  // ********************************************************************

  private UserControl control;
  /**
   * Returned unchanged by context().
   */
  private String context;

  // ********************************************************************
  
  public UserConnectControl(UserControl control, String context) {
    this.control = control;
    this.context = context;
  }
  
  
  @Override
  public void handle(HttpRequest request, HttpResponse response) throws HttpException {
    // One try covers parsing, dispatch and writing, so a failure after output has started still
    // ends in the catch block below.
    try {
      // get HTTP request and open some connections
      String uri = request.getRequestURI();
      // Example: "/user/login" yields "login"; a URI with no slash gives lastIndexOf -1, so the
      // whole URI becomes the command.
      String command = uri.substring(uri.lastIndexOf("/") + 1);

      // Every command, including ones with few parameters, requires a parseable JSON object body;
      // an empty or malformed body goes to the outer catch. The reader is closed before any output
      // is produced.
      Reader reader = new BufferedReader(new InputStreamReader(request.getInputStream(), "UTF8"));
      JSONObject input = new JSONObject(new JSONTokener(reader));
      reader.close();
      
      // The writer is buffered and flushed only by writer.close() at the end of the try; on the
      // exception path only the raw stream is closed, so buffered JSON can be lost.
      Writer writer = new BufferedWriter(new OutputStreamWriter(response.getOutputStream(), "UTF8"));
      JSONWriter output = new JSONWriter(writer);
      
      // check command and call
      if (command.equals("login")) {
        // read params:
        String username = input.getString("username");
        String password = input.getString("password");
        // The client supplies the reference as a nested object, unlike UserManager, which builds
        // it locally.
        Reference reference = ReferenceIO.read(input.getJSONObject("reference"));
        
        // process: 
        try {
          // Only UserException becomes a success-false reply; other exceptions from the control
          // fall through to the outer catch.
          Logon logon = control.login(username, password, reference);
          // write: { "success":true, "result":{...} }
          output.object();
          output.key("success"); output.value(true);
          // LogonIO writes the logon as the value of "result" so the client can send it back on
          // later calls.
          output.key("result"); LogonIO.write(output, logon);
          output.endObject();
          
        } catch (UserException e) {
          // write: { "success":false, "error":"..." }
          output.object();
          output.key("success"); output.value(false);
          // The client sees just the exception message; no type or stack information is sent.
          output.key("error"); output.value(e.getMessage());
          output.endObject();
        }
        
      } else if (command.equals("logout")) {
        // read params:
        Logon logon = LogonIO.read(input.getJSONObject("logon"));
        
        // process: 
        try {
          control.logout(logon);
          // write: { "success":true }
          output.object();
          output.key("success"); output.value(true);
          output.endObject();
        } catch (UserException e) {
          // write: { "success":false, "error":"..." }
          output.object();
          output.key("success"); output.value(false);
          output.key("error"); output.value(e.getMessage());
          output.endObject();
        }
        
      } else if (command.equals("create")) {
        // read params:
        String username = input.getString("username");
        String password = input.getString("password");
        String email = input.getString("email");
        String custom = input.getString("custom");
        Reference reference = ReferenceIO.read(input.getJSONObject("reference"));

        // process:
        try {
          // Registration takes no logon, matching the five-argument create in UserManager.
          control.create(username, password, email, custom, reference);
          // write: { "success":true }
          output.object();
          output.key("success"); output.value(true);
          output.endObject();
        } catch (UserException e) {
          // write: { "success":false, "error":"..." }
          output.object();
          output.key("success"); output.value(false);
          output.key("error"); output.value(e.getMessage());
          output.endObject();
        }
        
      } else if (command.equals("update")) {
        // read params:
        Logon logon = LogonIO.read(input.getJSONObject("logon"));
        Account account = AccountIO.read(input.getJSONObject("account"));
        String custom = input.getString("custom");
        
        // process:
        try {
          // Each authenticated command repeats the same decode-logon, call, then write-envelope
          // sequence.
          control.update(logon, account, custom);
          // write: { "success":true }
          output.object();
          output.key("success"); output.value(true);
          output.endObject();
        } catch (UserException e) {
          // write: { "success":false, "error":"..." }
          output.object();
          output.key("success"); output.value(false);
          output.key("error"); output.value(e.getMessage());
          output.endObject();
        }
        
      } else if (command.equals("changePassword")) {
        // read params:
        Logon logon = LogonIO.read(input.getJSONObject("logon"));
        Account account = AccountIO.read(input.getJSONObject("account"));
        String password = input.getString("password");

        // process:
        try {
          // The reply carries only the success flag, with no refreshed logon, so the client must
          // log in again if it needs one.
          control.changePassword(logon, account, password);
          // write: { "success":true }
          output.object();
          output.key("success"); output.value(true);
          output.endObject();
        } catch (UserException e) {
          // write: { "success":false, "error":"..." }
          output.object();
          output.key("success"); output.value(false);
          output.key("error"); output.value(e.getMessage());
          output.endObject();
        }

      } else if (command.equals("requestPassword")) {
        // read params:
        String email = input.getString("email");

        // process:
        try {
          // Needs no logon; only the email address is read.
          control.requestPassword(email);
          // write: { "success":true }
          output.object();
          output.key("success"); output.value(true);
          output.endObject();
        } catch (UserException e) {
          // write: { "success":false, "error":"..." }
          output.object();
          output.key("success"); output.value(false);
          output.key("error"); output.value(e.getMessage());
          output.endObject();
        }
        
      } else if (command.equals("getAccount")) {
        // read params:
        Logon logon = LogonIO.read(input.getJSONObject("logon"));
        // Query commands from here on write no success key, so a failing call gets no JSON reply
        // at all.
        long id = input.getLong("id");

        // process:
        Account account = control.getAccount(logon, id);
        // write: { "result":{...} }
        output.object();
        output.key("result"); AccountIO.write(output, account);
        output.endObject();

      } else if (command.equals("getAccountForName")) {
        // read params:
        Logon logon = LogonIO.read(input.getJSONObject("logon"));
        // A separate command name is used because both getAccount overloads would otherwise map to
        // the same path segment.
        String name = input.getString("name");

        // process:
        Account account = control.getAccount(logon, name);
        // write: { "result":{...} }
        output.object();
        output.key("result"); AccountIO.write(output, account);
        output.endObject();
        
      } else if (command.equals("getAccountSize")) {
        // read params:
        Logon logon = LogonIO.read(input.getJSONObject("logon"));

        // process:
        long size = control.getAccountSize(logon);
        // write: { "result":... }
        output.object();
        // The count is written as a bare number under "result".
        output.key("result"); output.value(size);
        output.endObject();

      } else if (command.equals("getContact")) {
        // read params:
        Logon logon = LogonIO.read(input.getJSONObject("logon"));
        Account account = AccountIO.read(input.getJSONObject("account"));

        // process:
        try {
          // Unlike the other reads, this one catches UserException and uses the success envelope.
          Contact contact = control.getContact(logon, account);
          // write: { "success":true, "result":{...} }
          output.object();
          output.key("success"); output.value(true);
          output.key("result"); ContactIO.write(output, contact);
          output.endObject();
          
        } catch (UserException e) {
          // write: { "success":false, "error":"..." }
          output.object();
          output.key("success"); output.value(false);
          output.key("error"); output.value(e.getMessage());
          output.endObject();
        }

      } else if (command.equals("updateContact")) {
        // read params:
        Logon logon = LogonIO.read(input.getJSONObject("logon"));
        // The contact to store comes wholly from the request body.
        Contact contact = ContactIO.read(input.getJSONObject("contact"));

        // process:
        try {
          control.updateContact(logon, contact);
          // write: { "success":true }
          output.object();
          output.key("success"); output.value(true);
          output.endObject();
        } catch (UserException e) {
          // write: { "success":false, "error":"..." }
          output.object();
          output.key("success"); output.value(false);
          output.key("error"); output.value(e.getMessage());
          output.endObject();
        }

      } else if (command.equals("getCreates")) {
        // read params:
        Logon logon = LogonIO.read(input.getJSONObject("logon"));
        // Both bounds are read as DateTime values and passed straight to the control.
        DateTime begin = input.getDateTime("begin");
        DateTime end = input.getDateTime("end");

        // process and write: { "result":... }
        output.object();
        // Whatever getCreates returns is written directly as the result value, with no IO class
        // involved.
        output.key("result"); output.value(control.getCreates(logon, begin, end));
        output.endObject();

      } else if (command.equals("getLogins")) {
        // read params:
        Logon logon = LogonIO.read(input.getJSONObject("logon"));
        DateTime begin = input.getDateTime("begin");
        DateTime end = input.getDateTime("end");

        // process and write: { "result":... }
        output.object();
        // Same shape as getCreates, using getLogins for the same range.
        output.key("result"); output.value(control.getLogins(logon, begin, end));
        output.endObject();
      }

      // close write
      writer.close();

    } catch (Exception e) {
      // The failure is logged server-side; the two close attempts ignore their own errors so that
      // one failing close does not prevent the other.
      logger.log(Level.WARNING, "Processing problem.", e);
      // close connections:
      try { request.getInputStream().close(); } catch (Exception e1) { }
      try { response.getOutputStream().close(); } catch (Exception e2) { }
    }
  }
  
  @Override
  public String context() {
    // Returns the value given to the constructor.
    return this.context;
  }
  
  public String contentType() {
    // Fixed string whose utf-8 charset matches the encoding used by the writer in handle.
    return "text/html; charset=utf-8";
  }

}
