package com.elvovex.lib.base.gui.swing.document;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * A read-only text pane for HTML to which text is appended.
 */
public class InternetTextPane extends JTextPane {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	public InternetTextPane() {
		setContentType("text/html");
		setEditable(false);
	}

	/** Appends HTML at the end of the text. */
	public void addHTML(String html) {
		// The cast holds because the content type is text/html, whose kit makes an HTMLDocument.
		HTMLDocument document = (HTMLDocument)getDocument();
		// Inserting at the document length appends. Depths 0 and 0 with a null tag add the HTML
		// without closing or opening the surrounding elements.
		try {
			((HTMLEditorKit)getEditorKit()).insertHTML(document, document.getLength(), html, 0, 0, null);
		} catch (BadLocationException | IOException e) {
			// Failures are logged; callers get no exception.
			logger.log(Level.WARNING, "Error adding HTML.", e);
		}
	}

	/** Removes all text. */
	public void clear() {
		setText("");
	}

}
