/*
 * Offers the player a choice of sabotage against another entity, listing only the options the
 * player can currently afford. setup creates the spinner adapter, the matching option list and the
 * buttons. display rebuilds both lists from the Sabotage values the player's moves and money
 * allow, then selects the first entry and shows the panel. Choosing an entry updates the move cost
 * label, and OK sends the chosen option to an OnActionSabotageListener. setup must precede
 * display, and a listener must be set before clicking.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.control.Director;
import com.fentador.core.control.Texter;
import com.fentador.core.model.action.SabotageAction;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.world.Sabotage;

import java.util.ArrayList;
import java.util.List;

public class ActionSabotageView extends LinearLayout
{
  private Director director;

  /**
   * The adapter holds the labels and sabotageRequests holds the matching Sabotage values at the
   * same positions. They are cleared and refilled together, so a spinner position indexes both.
   */
  private ArrayAdapter <CharSequence> sabotageAdapter;
  private List<Sabotage> sabotageRequests;

  /**
   * Position of the target entity in the world's entity list, passed to the listener by both
   * buttons.
   */
  private int entity;

  private OnActionSabotageListener listener;

  public ActionSabotageView (Context context)
  {
    super (context);
  }

  public ActionSabotageView (Context context, AttributeSet attrs)
  {
    super (context, attrs);
  }

  /**********************************************************************************************
   ** SETUP
   *********************************************************************************************/

  public void setup (Director dir, final SoundPlayer soundPlayer)
  {
    director = dir;

    final Spinner sabotageSpinner = (Spinner) findViewById (R.id.game_sabotage_option);
    // The adapter is created once here, and display only clears and refills it.
    sabotageAdapter = new ArrayAdapter <CharSequence> (getContext (), android.R.layout.simple_spinner_item);

    sabotageRequests = new ArrayList <Sabotage> ();

    sabotageSpinner.setAdapter (sabotageAdapter);
    sabotageSpinner.setOnItemSelectedListener (new Spinner.OnItemSelectedListener ()
    {
      @Override
      public void onItemSelected (AdapterView parent, View v, int position, long id)
      {
        // Looking up the spinner position in sabotageRequests works because display adds each
        // option to both lists in the same order.
        Sabotage option = sabotageRequests.get (sabotageSpinner.getSelectedItemPosition ());
        // The option's move count is negated so the label shows it as a cost.
        String text = Texter.movesText (-SabotageAction.getMoves (option));
        ((TextView) findViewById (R.id.game_sabotage_move_cost_text)).setText (text);
      }

      @Override
      public void onNothingSelected (AdapterView parent)
      {
      }

    });

    Button button = (Button) findViewById (R.id.game_button_sabotage_ok);
    button.setFocusable (false);
    button.setOnClickListener (new View.OnClickListener ()
    {
      @Override
      public void onClick (View view)
      {
        soundPlayer.playButtonClick ();

        // OK sends whichever option is currently selected in the spinner.
        Sabotage option = sabotageRequests.get (sabotageSpinner.getSelectedItemPosition ());
        listener.onActionSabotage (entity, true, option);

        setVisibility (View.GONE);
      }
    });

    button = (Button) findViewById (R.id.game_button_sabotage_cancel);
    button.setFocusable (false);
    button.setOnClickListener (new View.OnClickListener ()
    {
      @Override
      public void onClick (View view)
      {
        soundPlayer.playButtonClick ();
        // A cancel passes a null option, so the listener must check accept before using it.
        listener.onActionSabotage (entity, false, null);
        setVisibility (View.GONE);
      }
    });

    // consume all touches so they don't reach the views underneath
    setOnTouchListener (new OnTouchListener ()
    {
      @Override
      public boolean onTouch (View view, MotionEvent event)
      {
        // Returning true consumes every touch on the panel.
        return true;
      }
    });
  }

  /**********************************************************************************************
   ** DISPLAY
   *********************************************************************************************/

  public void display (final Entity ent)
  {
    // A null entity only hides the panel, and the previously stored index remains.
    if (ent == null)
    {
      setVisibility (View.GONE);
    }
    else
    {
      EntityList entityList = director.getWorld ().getEntityList ();
      entity = entityList.indexOf (ent);

      Spinner sabotageSpinner = (Spinner) findViewById (R.id.game_sabotage_option);
      sabotageAdapter.clear ();
      sabotageRequests.clear ();

      // Affordability is judged against the player's own entity from the director, not the target.
      int moves = director.getEntity ().getMoves ();
      long money = director.getEntity ().getMoney ();

      // only offer the options the entity can currently afford
      for (Sabotage option : Sabotage.values ())
      {
        // An option is listed only if both its move cost and its money cost fit, so one needing 3
        // moves is skipped when the player has 2.
        if (SabotageAction.getMoves (option) <= moves && SabotageAction.getMoney (director.getWorld (), option) <= money)
        {
          sabotageAdapter.add (option.toString ());
          sabotageRequests.add (option);
        }
      }

      // With nothing affordable, the panel stays hidden and no listener call is made, so OK can
      // never index an empty list.
      if (sabotageRequests.isEmpty ()) { setVisibility (View.GONE); return; }
      // Selecting the first entry gives OK a valid position and lets the selection listener fill
      // the move cost label.
      sabotageSpinner.setSelection (0);
      setVisibility (View.VISIBLE);
    }
  }

  /**********************************************************************************************
   ** ACCESSING
   *********************************************************************************************/

  public OnActionSabotageListener getOnActionSabotageListener()
	{
		return listener;
	}

	public void setOnActionSabotageListener(OnActionSabotageListener onActionSabotageListener)
	{
		this.listener = onActionSabotageListener;
	}

  /**********************************************************************************************
   ** LISTENER
   *********************************************************************************************/

	public interface OnActionSabotageListener
	{
		public void onActionSabotage (int source, boolean accept, Sabotage option);
	}

}
