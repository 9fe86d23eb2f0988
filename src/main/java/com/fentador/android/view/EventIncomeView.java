/*
 * Fills a finance summary held in this layout's child text views. It shows the treasury, tax and
 * vassal income prefixed with "+", investment, upkeep and vassal-payment expenses prefixed with
 * "-", and the total, each formatted as money. Children are found by id on every display call, so
 * the layout must already contain all seven ids. A null finances object hides the whole view
 * instead.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.control.Texter;
import com.fentador.core.model.player.Finances;

/**
 * A event income view.
 */
public class EventIncomeView extends LinearLayout {
	
	//////////////////////////////////////////////////////////////////////////////////// constructors
	
	/*
	 * Constructors.
	 */
	public EventIncomeView(Context context) {
		super(context);
	}
	public EventIncomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	//////////////////////////////////////////////////////////////////////////////////// operations
	
	/**
	 * Sets up the view.
	 */
	public void setup() {
	}

	/**
	 * Displays the elements.
	 */
	public void display(Finances finances) {
		// GONE rather than INVISIBLE, so a hidden summary takes no space; a later non-null call
		// makes it visible again.
		if (finances != null) {
			// display assets
			long treasure = finances.getMoney();
			((TextView)findViewById(R.id.asset_treasury)).setText(Texter.moneyText(treasure));
			
			// display income
			long tax = finances.getTaxIncome();
			((TextView)findViewById(R.id.income_tax)).setText("+" + Texter.moneyText(tax));
			long vassal = finances.getVassalIncome();
			((TextView)findViewById(R.id.income_vassal)).setText("+" + Texter.moneyText(vassal));
			
			// display expenses
			long projectSpending = finances.getEconomySpending();
			((TextView)findViewById(R.id.expense_investments)).setText("-" + Texter.moneyText(projectSpending));
			// Signs are prefixed here, and each value is formatted as finances returns it; the
			// treasury and total get no prefix.
			long unitUpkeep = finances.getMilitarySpending();
			((TextView)findViewById(R.id.expense_upkeep)).setText("-" + Texter.moneyText(unitUpkeep));
			long vassalPayment = finances.getVassalPayment();
			((TextView)findViewById(R.id.expense_vassal)).setText("-" + Texter.moneyText(vassalPayment));
			
			// display total
			long total = finances.getTotal();
			((TextView)findViewById(R.id.result_total)).setText(Texter.moneyText(total));
			
			// show the whole thing
			this.setVisibility(VISIBLE);
		} else {
			// hide the whole thing
			this.setVisibility(GONE);
		}
	}

}
