/*
 * Shows the given locales in a combo box and reports each newly selected locale to registered
 * listeners. Each Locale is wrapped so that the box shows a readable label and items compare by
 * locale. setSelection goes through the same combo box, so a change made in code notifies
 * listeners just as a user's choice does. A locale that isn't in the list leaves the selection
 * unchanged.
 */
package com.elvovex.lib.base.gui.swing;

import com.elvovex.lib.text.translate.L33tBundle;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * This special panel displays a locale selector.
 */
public class LocalePanel extends JPanel {
  
  /**
   * Listeners are called in the order added. One added twice is called twice, and remove drops
   * only one of those entries.
   */
  private transient List<LocaleListener> listeners = new ArrayList<LocaleListener>();

  private JComboBox localeDropdown;
  
  public LocalePanel(Locale[] locales) {
    // setup
    setOpaque(false);
    setLayout(new BorderLayout());
    
    // create & add inner panel
    LocaleWrapper[] wrappers = new LocaleWrapper[locales.length];
    for (int i = 0; i < locales.length; i++) {
      wrappers[i] = new LocaleWrapper(locales[i]);
    }
    localeDropdown = new JComboBox(wrappers);
    localeDropdown.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent event) {
        // A change fires a DESELECTED event for the old item as well, so only SELECTED is
        // forwarded.
        if (event.getStateChange() == ItemEvent.SELECTED) {
          for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).handleLocale(((LocaleWrapper)event.getItem()).getLocale());
          }
        }
      }
    });
    add(localeDropdown, BorderLayout.CENTER);
  }

  public Locale getSelection() {
    return ((LocaleWrapper)localeDropdown.getSelectedItem()).getLocale();
  }
  
  public void setSelection(Locale locale) {
    for (int i = 0; i < localeDropdown.getItemCount(); i++) {
      LocaleWrapper wrapper = (LocaleWrapper)localeDropdown.getItemAt(i);
      // Matches by Locale.equals, so a locale must equal an item exactly to be selected.
      if (wrapper.getLocale().equals(locale)) {
        localeDropdown.setSelectedItem(wrapper);
        break;
      }
    }
  }
  
  public void addLocaleListener(LocaleListener listener) {
    listeners.add(listener);
  }
  
  public void removeLocaleListener(LocaleListener listener) {
    listeners.remove(listener);
  }
  
  /**
   * equals and hashCode go by the wrapped locale, so two wrappers around equal locales count as
   * the same item.
   */
  private static class LocaleWrapper {
    private Locale locale;    
    
    LocaleWrapper(Locale locale) {
      this.locale = locale;
    }
    
    public Locale getLocale() {
      return locale;
    }
    
    public boolean equals(Object object) {
      if (object instanceof LocaleWrapper) {
        return locale.equals(((LocaleWrapper)object).getLocale());
      } else {
        return false;
      }
    }
    
    public int hashCode() {
      return locale.hashCode();
    }
    
    public String toString() {
      // The L33tBundle locale is labelled by its variant, while any other locale shows its display
      // name in its own language, for example Locale.GERMAN as "Deutsch".
      return locale.equals(L33tBundle.LOCALE) ? locale.getVariant() : locale.getDisplayName(locale);
    }
  }
  
  /**
   * Implement an locale listener to change to that locale.
   */
  public interface LocaleListener {
    
    public void handleLocale(Locale locale);
    
  }
}
