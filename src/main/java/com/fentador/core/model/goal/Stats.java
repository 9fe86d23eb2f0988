/*
 * Keeps a short history of goal scores for recent turns. Each update appends one FloatList holding
 * the current points, per team in team play or per entity otherwise, in world-list order. Older
 * turns drop off the front as beginTurn advances. Lookups index the history by turn minus
 * beginTurn and by the entity's or team's position in the world list, so those lists must keep the
 * order they had when recorded. setup must come before start or update.
 */
package com.fentador.core.model.goal;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Team;
import com.fentador.core.model.player.TeamList;
import com.elvovex.lib.base.type.list.FloatList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// maintains the scores of the last turns during the game
public class Stats implements Serializable {

    /**
     * Trimming runs before each append, so the history holds up to MAX_STATS + 1 turns after an
     * update.
     */
    private static final int MAX_STATS = 20;

    private World world;

    // stored elements
    private int beginTurn;
    private List<FloatList> points; // 1 entry for each turn (from beginTurn on), each with the points per team or per player

    public void setup(World world) {
        this.world = world;
    }

    public void start() {
        update();
    }

    public void update() {
        // setup?
        if (beginTurn == 0) {
            beginTurn = world.getTurn();

            points = new ArrayList<FloatList>();
        }

        // too long already?
        while(points.size() > Stats.MAX_STATS) {
            beginTurn++;
            points.remove(0);
        }

        Goal goal = world.getGoal();
        FloatList p = new FloatList();
        if (world.getSetup().isTeamPlay()) {
            TeamList teams = world.getTeamList();
            for(int i=0; i<teams.size(); i++) {
                p.add(goal.getPointsForTeam(teams.get(i)));
            }

        } else {
            EntityList entities = world.getEntityList();
            for(int i=0; i<entities.size(); i++) {
                p.add(goal.getPointsForEntity(entities.get(i)));
            }
        }
        points.add(p);
    }

    // range of the stored turns
    public int getMinTurn() {
        return beginTurn;
    }

    public int getMaxTurn() {
        // Before any entry exists the maximum equals the minimum.
        return beginTurn + (points != null ? points.size()-1 : 0);
    }

    // get specific entries
    public float getPointsForEntity(int turn, Entity entity) {
        if (world.getSetup().isTeamPlay()) {
            return getPointsForTeam(turn, entity.getTeam());

        } else {
            // Turns outside the stored window throw instead of returning a default score.
            int i = turn-beginTurn;
            if (i >= 0 && i < points.size()) {
                return points.get(i).get(world.getEntityList().indexOf(entity));
            } else {
                throw new IndexOutOfBoundsException("Turn is out of bounds: " + i);
            }
        }
    }

    public float getPointsForTeam(int turn, Team team) {
        if (world.getSetup().isTeamPlay()) {
            int i = turn-beginTurn;
            if (i >= 0 && i < points.size()) {
                // The team's position in the world team list picks the column, matching how update
                // filled each row.
                return points.get(i).get(world.getTeamList().indexOf(team));
            } else {
                throw new IndexOutOfBoundsException("Turn is out of bounds: " + i);
            }

        } else {
            return Float.NaN;
        }
    }

    //  get/setter

    public int getBeginTurn() {
        return beginTurn;
    }

    public void setBeginTurn(int beginTurn) {
        this.beginTurn = beginTurn;
    }

    public List<FloatList> getPoints() {
        return points;
    }

    public void setPoints(List<FloatList> points) {
        this.points = points;
    }

}
