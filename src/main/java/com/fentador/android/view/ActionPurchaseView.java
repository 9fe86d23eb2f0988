/*
 * Asks the player whether to buy a province, showing the price the market computes from that
 * province's population, economy and military. display stores the province's list index, fills in
 * the question with the price, and shows the panel. The yes and no buttons report the stored index
 * and the answer to an OnActionPurchaseListener, then hide the panel. setup must run before
 * display, because display uses the director, and a listener must be set before either button is
 * pressed.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.control.Director;
import com.fentador.core.control.Texter;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;

public class ActionPurchaseView extends LinearLayout 
{
  private Director director;

  /**
   * Position of the displayed province in the world's province list, sent to the listener by both
   * buttons.
   */
  private int province;

  private OnActionPurchaseListener listener;
  
  public ActionPurchaseView (Context context)
  {
    super (context);
  }

  public ActionPurchaseView (Context context, AttributeSet attrs)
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
    ((TextView) findViewById (R.id.game_purchase_move_cost_text)).setText (Texter.movesText (-25));

    Button button = (Button) findViewById (R.id.game_button_purchase_yes);
    button.setFocusable (false);
    button.setOnClickListener (new View.OnClickListener ()
    {
      @Override
      public void onClick (View view)
      {
        // Accepting plays the build sound instead of the plain click used by the no button.
        soundPlayer.playBuildSound ();
        // The listener is not null-checked, so it must be set before the panel is used.
        listener.onActionPurchase (province, true);
        setVisibility (View.GONE);
      }
    });
    
    button = (Button) findViewById (R.id.game_button_purchase_no);
    button.setFocusable (false);
    button.setOnClickListener (new View.OnClickListener ()
    {
      @Override
      public void onClick (View view)
      {
        soundPlayer.playButtonClick ();
        listener.onActionPurchase (province, false);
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
      
      String text = getResources ().getString (R.string.order_purchase_province_query);
      
      // The price is computed once, when the panel is displayed, and is not refreshed while the
      // panel is open.
      long cost = director.getWorld ().getMarket ().getProvinceCost (p.getPopulation (), p.getEconomy (), p.getMilitary ());
      ((TextView) findViewById (R.id.game_view_purchase_text)).setText (text + " " + Texter.moneyText (cost));
      
      setVisibility (View.VISIBLE);
    }
  }
  
  /**********************************************************************************************
   ** ACCESSING
   *********************************************************************************************/

	public OnActionPurchaseListener getOnActionPurchaseListener()
	{
		return listener;
	}

	public void setOnActionPurchaseListener (OnActionPurchaseListener listener)
	{
		this.listener = listener;
	}

  /**********************************************************************************************
   ** LISTENER
   *********************************************************************************************/

	public interface OnActionPurchaseListener
	{
		/**
		 * source is the province's index in the world's province list.
		 */
		public void onActionPurchase (int source, boolean accept);
	}
}
