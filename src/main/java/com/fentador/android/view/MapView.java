/*
 * Custom view that draws the provinces from the formation's land polygons and maps between map and
 * screen coordinates with one scale and a pan offset. setup must run first: it computes the
 * bounding box of all land points, which onSizeChanged turns into a scale that fits the width.
 * Drawing and tap handling both use this transform, one in each direction. Provinces are matched
 * to areas and locations by index, so the world's province list and the formation's lists must be
 * in the same order. Touches become a pan once they move past a small distance; otherwise they
 * count as taps.
 */
package com.fentador.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fentador.core.control.Director;
import com.fentador.core.model.map.Formation;
import com.fentador.core.model.map.Location;
import com.fentador.core.model.map.LocationList;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;

import java.util.List;

/**
 * The game map: each province is its land area filled in its owner's colour and outlined with
 * the border art of the owner's relation to the player; walls, towns, towers, and the rulers and
 * armies the player can see stand on the land's location. It pans by dragging and reports a
 * tapped province.
 */
public class MapView extends View {

	private Director director;
	private Formation formation;
	private ItemResource itemResource;
	private OnMapListener listener;
	private Province selected;

	/**
	 * Bounding box of all land points in map units, set by setup.
	 */
	private float minX, minY, width, height;
	/**
	 * scale turns map units into pixels; the offsets are the pixel position of the box's top-left
	 * corner, kept in range by clamp.
	 */
	private float scale, offsetX, offsetY;
	/**
	 * The touch-down position and the previous move position, in view pixels.
	 */
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	private Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Director director, Formation formation, ItemResource itemResource) {
		this.director = director;
		this.formation = formation;
		this.itemResource = itemResource;
		// Starting at the opposite extremes lets the first point set both ends of each range.
		float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		minX = Float.MAX_VALUE;
		minY = Float.MAX_VALUE;
		for (LocationList area : formation.getLandAreas()) {
			for (Location location : area) {
				minX = Math.min(minX, location.getX());
				minY = Math.min(minY, location.getY());
				maxX = Math.max(maxX, location.getX());
				maxY = Math.max(maxY, location.getY());
			}
		}
		width = maxX - minX;
		height = maxY - minY;
		line.setStyle(Paint.Style.STROKE);
		text.setColor(Color.BLACK);
		text.setTextAlign(Paint.Align.CENTER);
		text.setTextSize(10 * getResources().getDisplayMetrics().density);
		invalidate();
	}

	public void setSelected(Province selected) {
		this.selected = selected;
		invalidate();
	}

	public void setOnMapListener(OnMapListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// the map fills the view's width; what is taller pans
		scale = w / width;
		// Example: a map 200 units wide in a 1000 px view gives scale 5. Its scaled width equals
		// the view width, so offsetX comes out as 0.
		offsetX = clamp(0, w, width * scale);
		// Example: a map 120 units tall at scale 5 is 600 px; in an 800 px view it is centred at
		// offset 100, while a taller map starts at its top.
		offsetY = clamp(0, h, height * scale);
	}

	/**
	 * A map smaller than the view stays in its middle; a larger one pans up to its edges.
	 */
	private static float clamp(float offset, float view, float map) {
		// Example: with a view of 800 and a map of 1200, offsets are kept in [-400, 0], so -500
		// becomes -400 and 30 becomes 0.
		return map < view ? (view - map) / 2 : Math.min(0, Math.max(view - map, offset));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(40, 80, 150));
		// Only the background is drawn until setup has supplied a director.
		if (director == null) return;
		ProvinceList provinces = director.getWorld().getProvinceList();
		Entity player = director.getEntity();
		List<LocationList> areas = formation.getLandAreas();
		Bitmap[] borders = itemResource.getBorderImages();
		line.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < provinces.size(); i++) {
			Province province = provinces.get(i);
			Path path = path(areas.get(i));
			Entity owner = province.getOwner();
			// Unowned provinces are light grey; the owner colour is forced opaque by setting its
			// alpha byte, e.g. 0x336699 becomes 0xff336699.
			fill.setColor(owner == null ? Color.LTGRAY : owner.getColor() | 0xff000000);
			canvas.drawPath(path, fill);
			int border = 0;
			if (owner != null && player != null) {
				// The player's own provinces use the alliance border; every other owner uses the
				// player's diplomatic relation to it.
				Relation relation = owner == player ? Relation.ALLIANCE : player.getDiplomacy().getRelation(owner);
				// Border index: 0 for neutral, 1 for alliance, 2 for war and 3 for any other
				// relation; it also stays 0 when there is no owner or no player.
				border = relation == Relation.NEUTRAL ? 0 : relation == Relation.ALLIANCE ? 1 : relation == Relation.AT_WAR ? 2 : 3;
			}
			// A new shader for each province tiles the chosen border image along the stroke.
			line.setShader(new BitmapShader(borders[border], Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			canvas.drawPath(path, line);
		}
		float d = getResources().getDisplayMetrics().density;
		// A second pass, so every marker is drawn over all the fills and borders, not only over
		// earlier provinces.
		for (int i = 0; i < provinces.size(); i++) {
			Province province = provinces.get(i);
			Location location = formation.getLandLocations().get(i);
			float x = x(location.getX()), y = y(location.getY());
			// The order matters: back wall, town, tower, front wall, so the front wall overlaps
			// the buildings; the ruler and the army box go on top.
			if (province.isFortified()) draw(canvas, itemResource.getWallBackImage(), x - 16 * d, y - 16 * d);
			if (province.isTown()) draw(canvas, itemResource.getTownImage(), x - 14 * d, y - 14 * d);
			if (province.isTower()) draw(canvas, itemResource.getTowerImage(), x + 2 * d, y - 16 * d);
			if (province.isFortified()) draw(canvas, itemResource.getWallFrontImage(), x - 16 * d, y - 4 * d);
			// With no player, every ruler and army is shown; with one, only those the player can
			// see or watch.
			if (player == null ? province.hasRuler() : province.seeRuler(player)) draw(canvas, itemResource.getRulerImage(), x - 14 * d, y + 2 * d);
			if (province.getMilitary() > 0 && (player == null || province.canWatch(player))) {
				RectF box = draw(canvas, itemResource.getUnitBoxWideImage(), x - 2 * d, y + 1 * d);
				// The army count is centred in the box, 3 dp above its bottom edge.
				canvas.drawText(String.valueOf(province.getMilitary()), box.centerX(), box.bottom - 3 * d, text);
			}
		}
		// The highlight is drawn last so it sits above the markers; the shader is cleared so the
		// stroke is plain yellow, and the border loop sets a shader again on the next draw.
		if (selected != null) {
			line.setShader(null);
			line.setColor(Color.YELLOW);
			canvas.drawPath(path(areas.get(provinces.indexOf(selected))), line);
		}
	}

	/**
	 * Draws the art at its size in density pixels.
	 */
	private RectF draw(Canvas canvas, Bitmap bitmap, float x, float y) {
		float s = getResources().getDisplayMetrics().density;
		// Bitmap sizes are taken as dp and scaled by density, e.g. a 16x16 image on a density-2
		// screen covers 32x32 pixels.
		RectF rect = new RectF(x, y, x + bitmap.getWidth() * s, y + bitmap.getHeight() * s);
		canvas.drawBitmap(bitmap, null, rect, null);
		return rect;
	}

	/**
	 * Map to screen: shift by the box corner, scale, then add the pan offset; onTouchEvent inverts
	 * this for taps.
	 */
	private float x(float mapX) {
		return (mapX - minX) * scale + offsetX;
	}

	private float y(float mapY) {
		return (mapY - minY) * scale + offsetY;
	}

	/**
	 * Built fresh on each call from the current scale and offset, so the paths follow panning.
	 */
	private Path path(LocationList area) {
		Path path = new Path();
		for (int i = 0; i < area.size(); i++) {
			if (i == 0) path.moveTo(x(area.get(i).getX()), y(area.get(i).getY()));
			else path.lineTo(x(area.get(i).getX()), y(area.get(i).getY()));
		}
		path.close();
		return path;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Moves within 10 dp of the down point still count as a possible tap; onDrag fires
			// once per gesture, when that distance is first passed.
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > 10 * getResources().getDisplayMetrics().density) {
				dragging = true;
				if (listener != null) listener.onDrag();
			}
			if (dragging) {
				// Pans by the change since the last event rather than since touch-down, then
				// clamps again.
				offsetX = clamp(offsetX + event.getX() - lastX, getWidth(), width * scale);
				offsetY = clamp(offsetY + event.getY() - lastY, getHeight(), height * scale);
				invalidate();
			}
			// Updated on every move, also before the drag starts, so the pan does not jump by the
			// distance already travelled.
			lastX = event.getX();
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && !dragging && listener != null) {
			// Inverse of x and y: e.g. screen x 510 with offset 10 and scale 5 gives 100 map units
			// past minX.
			float mapX = (event.getX() - offsetX) / scale + minX;
			float mapY = (event.getY() - offsetY) / scale + minY;
			List<LocationList> areas = formation.getLandAreas();
			for (int i = 0; i < areas.size(); i++) {
				// The first containing area wins; a tap on water matches none and reports nothing.
				if (contains(areas.get(i), mapX, mapY)) {
					listener.onProvince(director.getWorld().getProvinceList().get(i));
					break;
				}
			}
		}
		// Every event is consumed so that the rest of the gesture keeps coming to this view.
		return true;
	}

	/**
	 * Point in polygon by crossings of a ray to the right.
	 */
	private static boolean contains(LocationList area, float x, float y) {
		// Each edge crossed by the horizontal ray from (x, y) flips inside, so an odd number of
		// crossings means the point is inside.
		boolean inside = false;
		// j trails i, so the pairs cover every edge, including the closing edge from the last
		// point back to the first.
		for (int i = 0, j = area.size() - 1; i < area.size(); j = i++) {
			Location a = area.get(i), b = area.get(j);
			// The half-open test on y counts a vertex shared by two edges only once and skips
			// horizontal edges, so the division never has a zero denominator.
			if ((a.getY() > y) != (b.getY() > y)
					&& x < (float) (b.getX() - a.getX()) * (y - a.getY()) / (b.getY() - a.getY()) + a.getX()) {
				inside = !inside;
			}
		}
		return inside;
	}

	/**
	 * Hears taps on provinces and the start of a drag.
	 */
	public interface OnMapListener {
		void onProvince(Province province);

		void onDrag();
	}

}
