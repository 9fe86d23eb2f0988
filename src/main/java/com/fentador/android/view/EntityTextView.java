/*
 * Shows an entity as text: its name, followed by the team name in parentheses when it has a team,
 * with the entity's flag as a left compound drawable. A null entity shows the neutral label and no
 * icon. setup must supply the flag resource before display gets an entity, because the flag is
 * looked up by name there.
 */
package com.fentador.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.model.player.Entity;

/**
 * An entity text view.
 */
public class EntityTextView extends TextView {

	//////////////////////////////////////////////////////////////////////////////////// members
	
	// the flags
	private FlagResource flagResource;

	//////////////////////////////////////////////////////////////////////////////////// constructors
	
	/*
	 * Constructors.
	 */
	public EntityTextView(Context context) {
		super(context);
	}
	public EntityTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public EntityTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	//////////////////////////////////////////////////////////////////////////////////// operations

    /**
     * Sets up the view.
     */
    public void setup(FlagResource flagResource) {
        // defaults
        this.flagResource = flagResource;
    }

    /**
     * Displays an entity.
     */
    public void display(Entity entity) {
        if (entity != null) {
            // entity name + team if any
            if (entity.getTeam() != null) {
                this.setText(entity.getName() + " (" + entity.getTeam().getName() + ")");
            } else {
                this.setText(entity.getName());
            }
            
            // entity flag
            Bitmap flag = flagResource.getFlag(entity.getName());
            // Bounds are set from the bitmap's intrinsic size because setCompoundDrawables uses
            // whatever bounds the drawable already has.
            BitmapDrawable icon = new BitmapDrawable(flag);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            this.setCompoundDrawables(icon, null, null, null);
            this.setCompoundDrawablePadding(3);
        } else {
            // none selected
            this.setText(R.string.label_neutral);
            // Clearing the drawables removes a flag left from a previously shown entity.
            this.setCompoundDrawables(null, null, null, null);
        }

        this.invalidate();
    }

}
