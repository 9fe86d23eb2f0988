/*
 * Shows a panel for ordering units from one province to another. It also reports the player's
 * choice to an OnActionMoveListener. setup stores the Director and wires the OK and Cancel
 * buttons. display converts both provinces to list indices, sizes the unit slider, resets the
 * ruler checkbox and shows the panel. Either button sends the stored indices to the listener and
 * hides the panel. setup must run before display, because display reads the world through the
 * stored director, and a listener must be set before a button is pressed. When the provinces are
 * not neighbors, a shipping cost is shown and the slider is limited to what the player can pay to
 * ship.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.control.Director;
import com.fentador.core.control.Texter;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;

public class ActionMoveView extends LinearLayout
{
  /**
   * Set in setup and read by display and the slider listener to reach the world, its market and
   * the player's entity.
   */
  private Director director;

  /**
   * Positions of the displayed provinces in the world's province list, written by display and
   * passed to the listener by both buttons.
   */
  private int source;
  private int target;

  /**
   * Called by both buttons without a null check, so it must be set before the panel can be
   * clicked.
   */
  private OnActionMoveListener listener;
  
  public ActionMoveView (Context context)
  {
    super (context);
  }

  public ActionMoveView (Context context, AttributeSet attrs)
  {
    super (context, attrs);
  }
  
  /**********************************************************************************************
   ** SETUP
   *********************************************************************************************/
  
  public void setup (Director dir, final SoundPlayer soundPlayer)
  {
    // The move cost label is filled once here from a fixed value, so it is the same for every move
    // this panel displays.
    director = dir;
    ((TextView) findViewById (R.id.game_move_move_cost_text)).setText (Texter.movesText (-10));

    Button button = (Button) findViewById (R.id.game_button_move_ok);
    button.setFocusable (false);
    button.setOnClickListener (new View.OnClickListener ()
    {
      @Override
      public void onClick (View view)
      {
        soundPlayer.playButtonClick ();
        
        // The checkbox and slider are read at click time, so the listener gets whatever the user
        // last set after display.
        CheckBox checkBox = (CheckBox) findViewById (R.id.game_move_ruler_checkbox);
        boolean ruler = checkBox.isChecked ();
        
        SeekBar seekBar = (SeekBar) findViewById (R.id.game_move_units_seekbar);        
        int military = seekBar.getProgress ();
        
        // The unit count cannot exceed the slider maximum set in display, which already accounts
        // for shipping money.
        listener.onActionMove (source, target, true, military, ruler);
        setVisibility (View.GONE);
      }
    });
    
    button = (Button) findViewById (R.id.game_button_move_cancel);
    button.setFocusable (false);
    button.setOnClickListener (new View.OnClickListener ()
    {
      @Override
      public void onClick (View view)
      {
        soundPlayer.playButtonClick ();
        
        // A declined move always reports zero units and no ruler.
        listener.onActionMove (source, target, false, 0, false);
        setVisibility (View.GONE);
      }
    });
    // consume all touches so they don't reach the views underneath
    setOnTouchListener (new OnTouchListener ()
    {
      @Override
      public boolean onTouch (View view, MotionEvent event)
      {
        // Returning true marks every touch as handled.
        return true;
      }
    });
  }
  
  /**********************************************************************************************
   ** DISPLAY
   *********************************************************************************************/
  
  public void display (final Province source, final Province target)
  {
    // A missing province only hides the panel, and the indices from the previous display stay
    // stored.
    if (source == null || target == null)
    {
      setVisibility (View.GONE);
    }
    else
    {
      ProvinceList provinceList = director.getWorld ().getProvinceList ();
      this.source = provinceList.indexOf (source);
      this.target = provinceList.indexOf (target);
      
      TextView unitCostTextView = (TextView) findViewById (R.id.game_move_units_cost_text);

      // The shipping cost text only applies when the target is not a neighbor of the source.
      if (!source.getNeighbors ().contains (target))
      {
        unitCostTextView.setVisibility (View.VISIBLE);
      }
      else
      {
        unitCostTextView.setVisibility (View.GONE);
      }
      
      SeekBar unitSeekBar = (SeekBar) findViewById (R.id.game_move_units_seekbar);
      // This listener captures the current source and target, so it is rebuilt on every display
      // and replaces the previous one.
      SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener ()
      {
        @Override
        public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser)
        {
          int military = seekBar.getProgress ();
          
          TextView unitCountTextView = (TextView) findViewById (R.id.game_move_units_count_text);
          unitCountTextView.setText (getResources ().getString (R.string.label_units) + ": " + military);

          if (!source.getNeighbors ().contains (target))
          {
            // The shipping cost is recomputed from the slider value on each change, for example 12
            // units gives getShippingCost(12).
            long cost = director.getWorld ().getMarket ().getShippingCost (military);
            
            TextView unitCostTextView = (TextView) findViewById (R.id.game_move_units_cost_text);
            unitCostTextView.setText (getResources ().getString (R.string.label_cost_shipping) + ": " + Texter.moneyText (cost));
          }
        }
  
        @Override
        public void onStartTrackingTouch (SeekBar seekBar)
        {
        }
        
        @Override
        public void onStopTrackingTouch (SeekBar seekBar)
        {
        }
      };
      unitSeekBar.setOnSeekBarChangeListener (seekBarListener);
      
      // Starts at the source's whole army. For a non-neighbor, if the player's money is below the
      // cost of shipping it all, the maximum drops to the shipment that money can buy.
      int maxMilitary =  source.getMilitary ();
      if (!source.getNeighbors ().contains (target))
      {
        long cost = director.getWorld ().getMarket ().getShippingCost (maxMilitary);
        
        long money = director.getEntity ().getMoney ();
        if (money < cost)
        {
          maxMilitary =  director.getWorld ().getMarket ().getShipment (money);
        }
      }
      
      // The slider starts at half the maximum, rounded down, for example 7 for a maximum of 15.
      unitSeekBar.setMax (maxMilitary);
      // Setting progress fires onProgressChanged only when the value changes, so the listener is
      // also run directly to fill in the unit count and cost text.
      unitSeekBar.setProgress (maxMilitary / 2);
      seekBarListener.onProgressChanged (unitSeekBar, unitSeekBar.getProgress (), false);
      
      LinearLayout checkBoxPanel = (LinearLayout) findViewById (R.id.game_move_ruler_panel);
      // The ruler option is shown only when the source province has a ruler, and the checkbox is
      // cleared on each display so an earlier choice does not carry over.
      checkBoxPanel.setVisibility (source.hasRuler () ? View.VISIBLE : View.GONE);
      
      CheckBox checkBox = (CheckBox) findViewById (R.id.game_move_ruler_checkbox);
      checkBox.setChecked (false);
      
      setVisibility (View.VISIBLE);
    }
  }

  /**********************************************************************************************
   ** ACCESSING
   *********************************************************************************************/

	public OnActionMoveListener getOnActionMoveListener()
	{
		return listener;
	}

	public void setOnActionMoveListener (OnActionMoveListener listener)
	{
		this.listener = listener;
	}

  /**********************************************************************************************
   ** LISTENER
   *********************************************************************************************/

	public interface OnActionMoveListener
	{
		/**
		 * When accept is false, military is 0 and ruler is false.
		 */
		public void onActionMove (int source, int target, boolean accept, int military, boolean ruler);
	}
}
