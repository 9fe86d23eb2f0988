/*
 * Lets the player pick how many units to recruit in a province. display stores the province's list
 * index and installs a slider listener that shows the unit count and recruiting cost. It caps the
 * slider at the recruits the market allows for the player's money and the province's population,
 * then shows the panel. OK sends the slider value to an OnActionRecruitListener, and Cancel sends
 * zero. Both buttons then hide the panel. setup must precede display, and a listener must be set
 * before clicking.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.control.Director;
import com.fentador.core.control.Texter;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;

public class ActionRecruitView extends LinearLayout
{
  private Director director;

  /**
   * Position of the displayed province in the world's province list, passed to the listener by
   * both buttons.
   */
  private int province;

  private OnActionRecruitListener listener;
  
  public ActionRecruitView (Context context)
  {
    super (context);
  }

  public ActionRecruitView (Context context, AttributeSet attrs)
  {
    super (context, attrs);
  }
  
  /**********************************************************************************************
   ** SETUP
   *********************************************************************************************/
  
  public void setup (Director dir, final SoundPlayer soundPlayer)
  {
    // The move cost label is filled once here from a fixed value and stays the same for every
    // display.
    director = dir;
    ((TextView) findViewById (R.id.game_recruit_move_cost_text)).setText (Texter.movesText (-10));

    Button button = (Button) findViewById (R.id.game_button_recruit_ok);
    button.setFocusable (false);
    button.setOnClickListener (new View.OnClickListener ()
    {
      @Override
      public void onClick (View view)
      {
        soundPlayer.playButtonClick ();

        SeekBar seekBar = (SeekBar) findViewById (R.id.game_recruit_units_seekbar);       
        // The recruit count is read at click time, so it is whatever the slider holds at that
        // moment, between 0 and the maximum set in display.
        int recruits = seekBar.getProgress ();
        
        listener.onActionRecruit (province, true, recruits);
        setVisibility (View.GONE);
      }
    });
    
    button = (Button) findViewById (R.id.game_button_recruit_cancel);
    button.setFocusable (false);
    button.setOnClickListener (new View.OnClickListener ()
    {
      @Override
      public void onClick (View view)
      {
        soundPlayer.playButtonClick ();
        // A cancelled recruit always reports zero units.
        listener.onActionRecruit (province, false, 0);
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
  
  public void display (final Province p)
  {
    // A null province only hides the panel, and the previously stored index remains.
    if (p == null)
    {
      setVisibility (View.GONE);
    }
    else
    {
      ProvinceList provinceList = director.getWorld ().getProvinceList ();
      province = provinceList.indexOf (p);
      
      SeekBar unitSeekBar = (SeekBar) findViewById (R.id.game_recruit_units_seekbar);
      // The listener is replaced on every display and keeps the count and cost labels in step with
      // the slider.
      unitSeekBar.setOnSeekBarChangeListener (new SeekBar.OnSeekBarChangeListener ()
      {
        @Override
        public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser)
        {
          int recruits = seekBar.getProgress ();

          TextView unitCountTextView = (TextView) findViewById (R.id.game_recruit_units_count_text);
          unitCountTextView.setText (getResources ().getString (R.string.label_units) + ": " + recruits);

          // The cost is recomputed from the current slider value on each change.
          long cost = director.getWorld ().getMarket ().getRecruitingCost (recruits);
          
          TextView unitCostTextView = (TextView) findViewById (R.id.game_recruit_units_cost_text);
          unitCostTextView.setText (getResources ().getString (R.string.label_cost_recruiting) + ": " + Texter.moneyText (cost));
        }
  
        @Override
        public void onStartTrackingTouch (SeekBar seekBar)
        {
        }
        
        @Override
        public void onStopTrackingTouch (SeekBar seekBar)
        {
        }
      });
      
      long money = director.getEntity ().getMoney ();
      int population = p.getPopulation ();
      // The maximum comes from the market, based on the player's money and this province's
      // population, so the slider cannot offer more than those allow.
      int maxRecruits = director.getWorld ().getMarket ().getRecruits (money, population);
      
      unitSeekBar.setMax (maxRecruits);
      // The labels are filled by the listener above, which the SeekBar runs when this call changes
      // its progress, for example from 0 to 15 for a maximum of 30.
      unitSeekBar.setProgress (maxRecruits / 2);
      
      setVisibility (View.VISIBLE);
    }
  }

  /**********************************************************************************************
   ** ACCESSING
   *********************************************************************************************/

	public OnActionRecruitListener getOnActionRecruitListener()
	{
		return listener;
	}
	
	public void setOnActionRecruitListener(OnActionRecruitListener onActionRecruitListener)
	{
		this.listener = onActionRecruitListener;
	}

  /**********************************************************************************************
   ** LISTENER
   *********************************************************************************************/

	public interface OnActionRecruitListener
	{
		/**
		 * military is the number of recruits chosen, and is 0 when accept is false.
		 */
		public void onActionRecruit (int source, boolean accept, int military);
	}
}
