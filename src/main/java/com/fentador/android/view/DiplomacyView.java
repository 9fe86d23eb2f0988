/*
 * Draws a table of the director's current entity's diplomatic relations straight onto the canvas.
 * It starts with a header row of relation and duration labels, then gives each of six relation
 * kinds an underlined heading. Each heading is followed by one row per other entity (flag, name,
 * account title and username, right-aligned duration), or by a single "none" row. The director
 * supplies the entity and the flag resource supplies each row's bitmap, so setup must run before
 * the view is measured or drawn.
 */
package com.fentador.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fentador.androidlib.R;
import com.fentador.core.control.Director;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Relation;
import com.elvovex.lib.text.translate.Translator;

/**
 * A diplomacy view.
 */
public class DiplomacyView extends View {

	//////////////////////////////////////////////////////////////////////////////////// members
	
	// the director and the flags
	private Director director;
	private FlagResource flagResource;

	//////////////////////////////////////////////////////////////////////////////////// constructors
	
	/*
	 * Constructors.
	 */
	public DiplomacyView(Context context) {
		super(context);
	}
	public DiplomacyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	//////////////////////////////////////////////////////////////////////////////////// operations

	/**
	 * Sets the director.
	 */
	public void setup(Director director, FlagResource flagResource) {
		// set
		this.director = director;
		this.flagResource = flagResource;
		
		// clear the caching
		this.setDrawingCacheEnabled(false);
		// Caching is switched off so each redraw runs onDraw against the director's current state.
		this.setWillNotCacheDrawing(true);
	}
	
	/*
	 * Measurement logic.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int width = measureWidth(widthMeasureSpec);
	    int height = measureHeight(heightMeasureSpec);
	    setMeasuredDimension(width, height);
	}
	private int measureWidth(int measureSpec) {
	    int result;
	    int specMode = MeasureSpec.getMode(measureSpec);
	    int specSize = MeasureSpec.getSize(measureSpec);
	    // EXACTLY uses the parent's size; otherwise the default of 280 applies, capped under
	    // AT_MOST (AT_MOST 240 gives 240, UNSPECIFIED gives 280).
	    if (specMode == MeasureSpec.EXACTLY) {
	        // we were told how big to be
	        result = specSize;
	    } else {
            // default width
	        result = 280 + 0;
	        if (specMode == MeasureSpec.AT_MOST) {
	            // respect AT_MOST value if that was what is called for by measureSpec
	            result = Math.min(result, specSize);
	        }
	    }
	    return result;
	}
	private int measureHeight(int measureSpec) {
	    int result;
	    int specMode = MeasureSpec.getMode(measureSpec);
	    int specSize = MeasureSpec.getSize(measureSpec);
	    if (specMode == MeasureSpec.EXACTLY) {
	        // we were told how big to be
	        result = specSize;
	    } else {
	    	// Reads director, so setup must come first. Each entity in the diplomacy gets 18
	    	// pixels plus fixed space: 5 entities give 30 + 90 + 240 + 20 = 380. With no entity
	    	// the view asks for zero height.
	    	if (director.getEntity() != null) {
	    		// we have elements to display
		    	int count = director.getEntity().getDiplomacy().getEntities().size();
		    	int rows = count;
	    		result = 30 + 18 * rows + 240 + 20;
	    	} else {
	    		// no element
	    		result = 0;
	    	}
	        if (specMode == MeasureSpec.AT_MOST) {
	            // respect AT_MOST value if that was what is called for by measureSpec
	            result = Math.min(result, specSize);
	        }
	    }
	    return result;
	}
	
    /*
     * Draws the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
    	// Nothing is drawn without an entity, matching the zero height from measureHeight.
    	Entity entity = director.getEntity();
    	if (entity != null) {
    		// draw diplomacy bits
    		int width = getWidth();
    		int x = 0;
    		// y is a text baseline, so the first row starts 11 pixels down to leave room for the
    		// 12-pixel text above it.
    		int y = 11;
    		int iconX = 21;
    		int entityX = x + 39;
    		// The account column starts at three fifths of the width less 10; at the default width
    		// of 280 that is 158.
    		int accountX = width * 3 / 5 - 10;
    		int rightX = width - 6;
			Paint paint = new Paint();
			paint.setTextSize(12);
			paint.setAntiAlias(true);
    		
    		// informational header
			paint.setColor(0xFFFFFFFF);
			canvas.drawText(getContext().getString(R.string.label_relation), x, y, paint);
			// RIGHT alignment is used only for the duration column and reset to LEFT at once,
			// since every other drawText here relies on left alignment.
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(getContext().getString(R.string.label_duration), rightX, y, paint);
			paint.setTextAlign(Paint.Align.LEFT);
			
    		// draw informational rule
    		y += 4;
			canvas.drawLine(0, y, width, y, paint);
			y += 14 + 4;
			
    		// remaining rows in table
    		Relation[] relation = {Relation.VASSAL_MASTER, Relation.VASSAL_SLAVE, Relation.ALLIANCE, Relation.AT_PEACE, Relation.AT_WAR, Relation.CEASE_FIRE};
    		// Indexed in parallel with relation, so both arrays must keep the same length and
    		// order.
    		int[] heading = {R.string.label_liege, R.string.label_vassals, R.string.label_alliances, R.string.label_at_peace, R.string.label_at_war, R.string.label_cease_fires};
    		paint.setColor(0xFFD0D0D0);
    		for (int i=0; i<relation.length; i++) {
    			Relation relationForEntities = relation[i];
    			
    			// draw heading
        		paint.setUnderlineText(true);
    			paint.setColor(0xFFF7F7F7);
    			canvas.drawText(getContext().getString(heading[i]), x, y, paint);
        		paint.setColor(0xFFD0D0D0);
        		paint.setUnderlineText(false);
    			y += 14 + 4;
    			
    			// get entities
    			EntityList entities = entity.getDiplomacy().getEntitiesForRelation(relationForEntities);
    			if (entities.size() > 0) {
	    			// draw entries
	    			for (int j=0; j<entities.size(); j++) {
	    				Entity otherEntity = entities.get(j);
	    				int duration = entity.getDiplomacy().getDuration(otherEntity);
	    				
	    				// draw info
	    				String entityName = otherEntity.getName();
	    				String username = "";
	    				if (otherEntity.getAccount() != null) {
	    					username = otherEntity.getAccount().getUsername();
	    				}
	    				String title = "";
	    				// Title and username are only filled for entities with an account;
	    				// otherwise the account column shows a single space.
	    				if (otherEntity.getAccount() != null) {
	    					title = Translator.getString(otherEntity.getTitle(null));
	    				}

	    				// draw flag
	    				Bitmap image = flagResource.getFlag(entityName);
	    				// The flag's top sits 11 pixels above the baseline so it lines up with the
	    				// text row.
	    				canvas.drawBitmap(image, iconX, y-11, null);

	    				// draw text info
	    				canvas.drawText(entityName, entityX, y, paint);
	    				canvas.drawText(title + " " + username, accountX, y, paint);
	    				paint.setTextAlign(Paint.Align.RIGHT);
	    				canvas.drawText(String.valueOf(duration), rightX, y, paint);
	    				paint.setTextAlign(Paint.Align.LEFT);
	    				
	    				// update position
	        			y += 14 + 4;
	    			}
    			} else {
    				// none
    				canvas.drawText(getContext().getString(R.string.label_none), iconX, y, paint);
        			y += 14 + 4;
    			}
    			y += 2;
    		}
    	}
    }

}
