/*
 * Lets the player pick an amount of money to give to another entity. display stores the entity's
 * list index and installs a slider listener that shows the chosen amount. The slider is capped at
 * the smaller of 40000 and the player's money and starts at zero. OK sends the slider value as a
 * long to an OnActionSupportListener, and Cancel sends zero. Both buttons then hide the panel.
 * setup must precede display, and a listener must be set before clicking.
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
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;

public class ActionSupportView extends LinearLayout
{
  private Director director;

  /**
   * Position of the supported entity in the world's entity list, sent to the listener by both
   * buttons.
   */
  private int entity;

  private OnActionSupportListener listener;
  
  public ActionSupportView (Context context)
  {
    super (context);
  }

  public ActionSupportView (Context context, AttributeSet attrs)
  {
    super (context, attrs);
  }
  
  /**********************************************************************************************
   ** SETUP
   *********************************************************************************************/
  
  public void setup (Director dir, final SoundPlayer soundPlayer)
  {
    // The move cost label is set once here from a fixed value and is not changed by display.
    director = dir;
    ((TextView) findViewById (R.id.game_support_move_cost_text)).setText (Texter.movesText (-20));

    Button button = (Button) findViewById (R.id.game_button_gather_ok);
    button.setFocusable (false);
    button.setOnClickListener (new View.OnClickListener ()
    {
      @Override
      public void onClick (View view)
      {
        soundPlayer.playButtonClick ();

        SeekBar seekBar = (SeekBar) findViewById (R.id.game_support_money_seekbar);
        // The int progress is widened to a long to match the listener's money parameter.
        long money = seekBar.getProgress ();
        
        listener.onActionSupport (entity, true, money);
        setVisibility (View.GONE);
      }
    });
    
    button = (Button) findViewById (R.id.game_button_gather_cancel);
    button.setFocusable (false);
    button.setOnClickListener (new View.OnClickListener ()
    {
      @Override
      public void onClick (View view)
      {
        soundPlayer.playButtonClick ();

        // A cancelled support always reports zero money.
        listener.onActionSupport (entity, false, 0L);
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

      SeekBar moneySeekBar = (SeekBar) findViewById (R.id.game_support_money_seekbar);
      // The listener is replaced on every display and shows the slider value as a money amount.
      moneySeekBar.setOnSeekBarChangeListener (new SeekBar.OnSeekBarChangeListener ()
      {
        @Override
        public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser)
        {
          long money = seekBar.getProgress ();

          TextView costTextView = (TextView) findViewById (R.id.game_support_cost_text);
          costTextView.setText (getResources ().getString (R.string.label_money) + ": " + Texter.moneyText (money));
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
      
      // The 40000 cap keeps the maximum within int range for the cast below. For example, 25000 in
      // money gives a maximum of 25000, and 1000000 gives 40000.
      long maxMoney = Math.min (40000L, director.getEntity ().getMoney ());
      moneySeekBar.setMax ((int) maxMoney);
      // Starting at zero means an immediate OK gives nothing.
      moneySeekBar.setProgress (0);
      
      setVisibility (View.VISIBLE);
    }
  }
  
  /**********************************************************************************************
   ** ACCESSING
   *********************************************************************************************/
  
	public OnActionSupportListener getOnActionSupportListener()
	{
		return listener;
	}

	public void setOnActionSupportListener(OnActionSupportListener onActionSupportListener)
	{
		this.listener = onActionSupportListener;
	}

  /**********************************************************************************************
   ** LISTENER
   *********************************************************************************************/

	public interface OnActionSupportListener
	{
		/**
		 * entity is the index in the world's entity list, and money is between 0 and the slider
		 * maximum, or 0 when accept is false.
		 */
		public void onActionSupport (int entity, boolean accept, long money);
	}
}
