package com.fentador.core.control;

public final class Credits {


  private static String COPYRIGHT = "Copyright © 2010 by Sample Studio LLC"; 
  private static String COPYRIGHT_URL = "http://www.studio.example";
  /**
   * Each row is {role, name, contact}, and the contact may be null; a contact containing @ is
   * rendered as a mailto link. Rows with the same role must sit next to each other to share one
   * HTML heading.
   */
  private static String[][] CREDITS = new String[][] {
      {"Owner and Developer", "Sample Studio LLC", "http://www.studio.example"},
      {"Design and Programming", "John Doe", "john.doe@studio.example"},
      {"Graphics and Art", "Alex \"Artist\" Smith", "artist@mail.example"},
      {"Graphics and Art", "Lee Chen", "http://blog.artwork.example/u/1000"},
      {"Avatar Graphics", "Anna Brown", "http://anna.gallery.example"},
      {"Map Graphics", "Peter Green", "http://maps.portfolio.example"},
      {"Logo Graphics", "Maria López", "http://www.logos.example"},
      {"Modding and Music", "Tom Miller", null},
      {"Music", "Erik Larson", "http://www.music.example"},
      {"Modding", "Mark White", null},
      {"Modding", "Ivan Novak", null},
      {"Writing", "Jan de Vries", null},
      {"Publisher (Spanish)", "Sample Publisher, http://www.publisher.example", "http://www.publisher.example"},
      {"Soporte en español", "support@publisher.example", "support@publisher.example"},
      {"Support in Spanish", "support@publisher.example", "support@publisher.example"},
      {"Translation (ZH)", "David Liu", "http://www.translator-zh.example"},
      {"Translation (ZH)", "Example Translation Team", null},
      {"Translation (JA)", "Kenji Tanaka", "http://www.translator-ja.example"},
      {"Translation (JA)", "Yuki Sato", null},
      {"Translation (PL)", "Adam Nowak", null},
      {"Translation (IT)", "Marco Rossi", null},
      {"Translation (IT)", "Luca (+gamer1)", null},
      {"Translation (ES)", "Sample Publisher, http://www.publisher.example", "http://www.publisher.example"},
      {"Translation (DE)", "Max (player0001)", null},
      {"Translation (FR)", "Pierre Martin", null},
      {"Translation (NL)", "Pieter Bakker", null},
      {"Translation (HR)", "Ante Horvat", null},
      {"Translation (PT)", "\"player0002\"", null},
      {"Mathematics", "Carlos Silva", null},
      {"Testing", "Piotr", null},
      {"Testing", "Hans Weber, Austria (Europe)", "http://www.tester.example"},
      {"Testing", "Nick Taylor", "http://www.nick.example"},
      {"Testing", "Ivan Novak (SlowPlayer)", null},
      {"Testing", "QXRT", null},
      {"Testing", "Tom Miller", null},
      {"Testing", "Luc Moreau (Broadsword)", null},
      {"Testing", "Sam ********** (gamer1)", null},
      {"Testing", "Greg Hall", null},
      {"Testing", "Dana Clark (dclark)", null},
      {"Testing", "Max (player0001)", null},
      {"Testing", "hornplayer22", null},
      {"Testing", "Ryan Cooper (codegarden)", "http://codegarden.example"},
      {"Herd Control", "Tom Miller", null},
      {"Herd Control", "\"Rook\" (Retired)", null},
      {"Godfather", "Otto Keller", "http://www.sponsor.example"},
      {"Godfather", "\"Goose\"", "http://www.goose.example"}
  };
  /**
   * Uses the same three-column layout as CREDITS and is formatted by the same list method.
   */
  private static String[][] TOOLS = new String[][] {
      {"Programming Language", "Java", "http://www.java.com"},
      {"Development Environment", "Eclipse", "http://www.eclipse.org"},
      {"Audio Editing", "Audacity", "http://audacity.sourceforge.net"},
      {"Audio System", "JLayer by JavaZOOM", "http://www.javazoom.net"},
      {"Server System", "Debian (Linux)", "http://www.debian.org"},
      {"Database System", "MySQL", "http://www.mysql.org"},
      {"Server Side", "Simple", "http://simpleweb.sourceforge.net"},
      {"Transaction Manager", "Bitronix", "http://docs.codehaus.org/display/BTM/Home"},
      {"Database Manager", "Liquibase", "http://www.liquibase.org"},
      {"Logging", "SLF4J", "http://www.slf4j.org/"},
      {"Client GUI", "Java Swing", "http://download.oracle.com/javase/tutorial/uiswing"},
      {"Client GUI", "JGoodies Forms", "http://www.jgoodies.com/freeware/forms"}
  };
  
  private Credits() {
    // private constructor...
  }

  public static String getCopyright() {
    return getCopyright(false, false);
  }
  
  public static String getCopyright(boolean html, boolean link) {
    // Markup appears only when html and link are both true, so html alone still yields the plain
    // comma-separated form.
    return html & link ? COPYRIGHT + ", <a href=\"" + COPYRIGHT_URL + "\">" + COPYRIGHT_URL + "</a>" : COPYRIGHT + ", " + COPYRIGHT_URL;
  }

  public static String getCredits() {
    return getCredits(false, false);
  }
  
  public static String getCredits(boolean html, boolean link) {
    return list(CREDITS, html, link);
  }
  
  public static String getTools() {
    return getTools(false, false);
  }
  
  public static String getTools(boolean html, boolean link) {
    return list(TOOLS, html, link);
  }
  
  /**
   * Expects every row to have at least three elements; with html false, only the first two are
   * read and link is ignored.
   */
  private static String list(String[][] credits, boolean html, boolean link) {
    StringBuilder builder = new StringBuilder();
    
    if (html) {
      // Holds the previous row's role, and starting empty makes the first row open a heading.
      String title = "";
      for(int i = 0; i < credits.length; i++) {
        // A new bold heading starts only when the role differs from the previous row's, so a role
        // that recurs after a different one gets a second heading.
        if (!credits[i][0].equals(title)) {
          title = credits[i][0];
          builder.append("<b>").append(title).append("</b>");
          builder.append("<br>");
        }
        builder.append("&nbsp;&nbsp;&nbsp; - ");
        builder.append(credits[i][1]);
        if (link) {
          // Rows with a null contact print only the indented name, with no comma or link.
          if (credits[i][2] != null) {
            String url;
            // A contact such as name@host gets the mailto: prefix in the href, while the visible
            // text stays the raw contact.
            if (credits[i][2].contains("@")) {
              url = "mailto:" + credits[i][2];
            }
            else {
              url = credits[i][2];
            }
            
            builder.append(", ");
            builder.append("<a href=\"" + url + "\">");
            builder.append(credits[i][2]);
            builder.append("</a>");
          }
        }
        builder.append("<br>");
      }
    }
    else {
      for(int i = 0; i < credits.length; i++) {
        // Plain text repeats the role on every row, producing lines like "Testing - name" with no
        // grouping and no contacts.
        builder.append(credits[i][0]).append(" - ");
        builder.append(credits[i][1]);
        builder.append('\n');
      }
    }
    
    return builder.toString();
  }
  
}
