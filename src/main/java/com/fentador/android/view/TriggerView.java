/*
 * Shows a panel with a title and text for a game event, choosing the strings by the event's
 * concrete type, or hides the panel when there is no event. The title and text views are looked up
 * among this layout's children by id, so the layout must contain them.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.model.event.AnnounceEvent;
import com.fentador.core.model.event.EconomyEvent;
import com.fentador.core.model.event.Event;
import com.fentador.core.model.event.PlagueEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TriggerView extends LinearLayout {
    private static Logger logger = Logger.getLogger("com.fentador.android");

    public TriggerView(Context context) {
        super(context);
    }

    public TriggerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setup() {

    }

    public void cleanup() {

    }

    /**
     * Announcements use the event's own text; the other types fill a formatted resource string.
     */
    public void display(Event event) {
        if (event != null) {
            String title = null;
            String text = null;
            if (event instanceof AnnounceEvent) {
                AnnounceEvent announceEvent = (AnnounceEvent) event;
                title = getContext().getString(R.string.label_announcement);
                text = announceEvent.getText();

            } else if (event instanceof EconomyEvent) {
                EconomyEvent economyEvent = (EconomyEvent) event;
                // Only a positive adjustment counts as an upturn; zero or a negative value shows
                // the downturn strings. Both receive the raw adjustment.
                if (economyEvent.getAdjustment() > 0) {
                    title = getContext().getString(R.string.label_economic_upturn);
                    text = getContext().getString(R.string.text_economic_upturn_info, economyEvent.getAdjustment());
                } else {
                    title = getContext().getString(R.string.label_economic_downturn);
                    text = getContext().getString(R.string.text_economic_downturn_info, economyEvent.getAdjustment());
                }

            } else if (event instanceof PlagueEvent) {
                PlagueEvent plagueEvent = (PlagueEvent) event;
                title = getContext().getString(R.string.label_plague);
                // The effect is shown as a whole percentage, so 0.25 becomes 25.
                text = getContext().getString(R.string.text_plague_info,
                        (int) (plagueEvent.getEffect() * 100f));

            } else {
                // Unknown types are logged and the panel is still shown, with title and text left
                // null.
                logger.log(Level.SEVERE, "Trigger view not implemented: " + event);
            }

            TextView infoTitleView = (TextView) findViewById(R.id.game_view_info_title);
            infoTitleView.setText(title);
            TextView infoTextView = (TextView) findViewById(R.id.game_view_info_text);
            infoTextView.setText(text);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
