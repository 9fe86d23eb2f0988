/*
 * Dialog with four check boxes choosing which games to show (not started, running, under one hour,
 * over one hour), plus Filter and Cancel buttons that call the registered listener. The boxes
 * exist only after onCreate inflates the layout, so getFilter and setFilter must be called after
 * it. The filter travels as a BitGroup where null stands for the default, which setFilter shows as
 * all four boxes checked.
 */
package com.fentador.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.fentador.androidlib.R;
import com.fentador.core.control.GameUtil;
import com.elvovex.lib.base.type.BitGroup;

/**
 * The game filter options dialog.
 */
public class FilterDialog extends Dialog {
	
	////////////////////////////////////////////////////////////////////////////////// members

	// filter 
	private CheckBox filterNotStarted;
	private CheckBox filterRunning;
	private CheckBox filterLessThan1Hour;
	private CheckBox filterMoreThan1Hour;
    
	// action listener
	private OnActionListener listener;
	
	////////////////////////////////////////////////////////////////////////////////// constructor

	public FilterDialog(Context context) {
		super(context);
	}
	
	///////////////////////////////////////////////////////////////////////////////// operations
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// inflate view and set as main screen
		setContentView(R.layout.dialog_filter);
		setTitle(getContext().getString(R.string.title_filter));
		
		// get references
		this.filterNotStarted = (CheckBox) findViewById(R.id.filter_not_started);
		this.filterRunning = (CheckBox) findViewById(R.id.filter_running);
		this.filterLessThan1Hour = (CheckBox) findViewById(R.id.filter_less_than_1_hour);
		this.filterMoreThan1Hour = (CheckBox) findViewById(R.id.filter_more_than_1_hour);

		// add button click handlers
        Button filterButton = (Button) findViewById(R.id.button_filter);
        // The listener field is read at click time, not when wired here, so it may be set after
        // onCreate but must be set before either button is pressed.
        filterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onFilter();
			}
		});
        Button quitButton = (Button) findViewById(R.id.button_cancel);
        quitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onCancel();
			}
		});
	}
	
	/**
	 * Builds a new BitGroup on each call, one bit per box under the GameUtil filter constants.
	 */
	public BitGroup getFilter() {
		BitGroup filter = new BitGroup();
		filter.setOn(GameUtil.FILTER_NOT_STARTED, filterNotStarted.isChecked());
		filter.setOn(GameUtil.FILTER_RUNNING, filterRunning.isChecked());
		filter.setOn(GameUtil.FILTER_LESS_THAN_1_HOUR, filterLessThan1Hour.isChecked());
		filter.setOn(GameUtil.FILTER_MORE_THAN_1_HOUR, filterMoreThan1Hour.isChecked());
		
		// default -> null
		if (filter.getBits() == 0x0F) {
			filter = null;
		}
		return filter;
	}
	
	public void setFilter(BitGroup filter) {
		// Null restores the default of every box checked.
		if (filter == null) {
			filterNotStarted.setChecked(true);
			filterRunning.setChecked(true);
			filterLessThan1Hour.setChecked(true);
			filterMoreThan1Hour.setChecked(true);
		} else {
			filterNotStarted.setChecked(filter.isOn(GameUtil.FILTER_NOT_STARTED));
			filterRunning.setChecked(filter.isOn(GameUtil.FILTER_RUNNING));
			filterLessThan1Hour.setChecked(filter.isOn(GameUtil.FILTER_LESS_THAN_1_HOUR));
			filterMoreThan1Hour.setChecked(filter.isOn(GameUtil.FILTER_MORE_THAN_1_HOUR));
		}
	}
	
    /**
     * Returns the on action listener attached.
     * @return the on action listener attached.
     */
    public OnActionListener getOnActionListener() {
		return listener;
	}

    /**
     * Sets the on action listener.
     */
	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}

	
	////////////////////////////////////////////////////////////////////////////////// inner classes

	/**
	 * Listener for actions performed in this dialog.
	 */
	public interface OnActionListener {
		public void onFilter();
		public void onCancel();
	}

}
