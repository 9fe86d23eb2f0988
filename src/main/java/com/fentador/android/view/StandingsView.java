/*
 * Draws the score table for the current game: a header row, then one 20-pixel row per standing,
 * with each team's members listed under it in team play. The director supplies the world, whose
 * goal holds the ranked standings, and the flag resource supplies each entity's flag bitmap. setup
 * must provide both before the view is measured or drawn. The measured height allows 20 pixels for
 * every entity and every team, plus 30 for the header.
 */
package com.fentador.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fentador.androidlib.R;
import com.fentador.core.control.Director;
import com.fentador.core.control.Texter;
import com.fentador.core.model.World;
import com.fentador.core.model.goal.EntityStanding;
import com.fentador.core.model.goal.EntityStandingList;
import com.fentador.core.model.goal.TeamStanding;
import com.fentador.core.model.goal.TeamStandingList;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Team;

public class StandingsView extends View {
    private Director director;
    private FlagResource flagResource;

    public StandingsView(Context context) {
        super(context);
    }

    public StandingsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setup(Director director, FlagResource flagResource) {
        this.director = director;
        this.flagResource = flagResource;
        // Turns off the drawing cache, so the standings are drawn afresh on each redraw.
        setDrawingCacheEnabled(false);
        setWillNotCacheDrawing(true);
    }

    /**
     * The view must not be measured or drawn after this, since both read the director.
     */
    public void cleanup() {
        director = null;
        flagResource = null;
    }

    /**
     * requestLayout is needed as well as invalidate, because the measured height depends on how
     * many entities and teams there are.
     */
    public void display(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * An exact size is used as given; otherwise the width defaults to 280 pixels, capped by the
     * limit under AT_MOST.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 280;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Height is 20 pixels per entity and per team plus 30 for the header, so 6 entities in 2 teams
     * give 8 * 20 + 30 = 190. With no world it is 0.
     */
    private int measureHeight(int measureSpec) {
        World world = director.getWorld();
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 0;
            if (world != null) {
                result = (world.getEntityList().size() + world.getTeamList().size()) * 20 + 30;
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // y is a text baseline: the header sits at 11, the rule 4 below it, and the first row 18
        // lower at 33. The name column starts at 21 to leave room for the rank, and the player
        // column starts at three fifths of the width (168 for 280). The points column is
        // right-aligned 6 pixels from the right edge.
        int y = 11;
        int p_left = 0;
        int p_col0 = 21;
        int p_col1 = getWidth() * 3 / 5;
        int p_col2 = getWidth() - 6;
        Paint paint = new Paint();
        paint.setTextSize(12);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        canvas.drawText(getContext().getString(R.string.label_empire), p_col0, y, paint);
        canvas.drawText(getContext().getString(R.string.label_ruler), p_col1, y, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(getContext().getString(R.string.label_points), p_col2, y, paint);
        y += 4;
        canvas.drawLine(0, y, getWidth(), y, paint);
        y += 18;

        World world = director.getWorld();
        // Rating changes appear only when the game is rated and its goal has been reached.
        boolean ratings = world.getSetup().isRated()
                && world.getGoal().isReached();
        if (world.getSetup().isTeamPlay()) {
            TeamStandingList teamStandings = world.getGoal().getTeamStandings();
            for (int i = 0; i < teamStandings.size(); i++) {
                TeamStanding standing = teamStandings.get(i);
                int rank = standing.getRank();
                float points = standing.getPoints();
                Team team = standing.getTeam();

                // Color and alignment are set again on each row, because the previous row may have
                // left them changed.
                paint.setColor(0xffd0d0d0);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(String.valueOf(rank) + ".", p_left, y, paint);
                String name = team.getName();
                canvas.drawText(name, p_col0, y, paint);
                paint.setTextAlign(Paint.Align.RIGHT);
                String text = Texter.pointsText(points);
                canvas.drawText(text, p_col2, y, paint);
                y += 20;

                // Members follow their team row, each with flag, country, player name and, when
                // ratings apply, the rating change in the points column.
                EntityList entities = world.getEntities(team);
                for (int j = 0; j < entities.size(); j++) {
                    Entity entity = entities.get(j);
                    boolean playerAlive = entity.isAlive();
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setColor(0xffd0d0d0);
                    // Entities that are no longer alive are drawn in a darker grey.
                    if (!playerAlive) {
                        paint.setColor(0xff707070);
                    }
                    String countryName = entity.getName();
                    // Entities without an account show an empty player name.
                    String playerName = entity.getAccount() != null ?
                            entity.getAccount().getUsername() : "";
                    Bitmap flagBitmap = flagResource.getFlag(countryName);
                    // The flag is drawn 11 pixels above the baseline so it lines up with the text,
                    // and the country name starts 18 pixels to its right.
                    canvas.drawBitmap(flagBitmap, p_col0, y - 11, null);
                    canvas.drawText(countryName, p_col0 + 18, y, paint);
                    canvas.drawText(playerName, p_col1, y, paint);
                    if (ratings && entity.getAccount() != null) {
                        paint.setTextAlign(Paint.Align.RIGHT);
                        int ratingChange = (int) Math.round(entity.getRatingOverallChange());
                        // Positive changes get an explicit plus sign: 5 shows as [+5], -3 as [-3]
                        // and 0 as [0].
                        text = (ratingChange > 0 ? "[+" : "[") + ratingChange + "]";
                        canvas.drawText(text, p_col2, y, paint);
                    }
                    y += 20;
                }
            }
        } else {
            EntityStandingList entityStandings = world.getGoal().getEntityStandings();
            for (int i = 0; i < entityStandings.size(); i++) {
                EntityStanding standing = entityStandings.get(i);
                Entity entity = standing.getEntity();
                int rank = standing.getRank();
                float points = standing.getPoints();
                boolean playerAlive = entity.isAlive();
                paint.setColor(0xffd0d0d0);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(String.valueOf(rank) + ".", p_left, y, paint);

                if (!playerAlive) {
                    paint.setColor(0xff707070);
                }

                String countryName = entity.getName();
                String playerName = entity.getAccount() != null ?
                        entity.getAccount().getUsername() : "";
                Bitmap flagBitmap = flagResource.getFlag(countryName);
                canvas.drawBitmap(flagBitmap, p_col0, y - 11, null);
                canvas.drawText(countryName, p_col0 + 18, y, paint);
                canvas.drawText(playerName, p_col1, y, paint);
                paint.setTextAlign(Paint.Align.RIGHT);
                String text = Texter.pointsText(points);
                if (ratings && entity.getAccount() != null) {
                    int ratingChange = (int) Math.round(entity.getRatingOverallChange());
                    // Without teams, the rating change follows the points in the same column, for
                    // example the points text and then [+5].
                    text += ratingChange > 0 ? " [+" : " [";
                    text += ratingChange + "]";
                }
                canvas.drawText(text, p_col2, y, paint);
                y += 20;
            }
        }
    }
}
