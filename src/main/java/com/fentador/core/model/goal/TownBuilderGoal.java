/*
 * Goal of holding every town for a number of turns: on each update where one entity owns all town
 * provinces, that entity's counter goes up by 1. In team play the team must own them all, and then
 * every member's counter goes up. The score is the counter divided by the target in towns. counts
 * runs parallel to the world entity list and is resized on update. It is created by start or by a
 * setter, so one of those must run before update or any getter.
 */
package com.fentador.core.model.goal;

import com.fentador.core.control.Texter;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Team;
import com.fentador.core.model.world.ProvinceList;
import com.elvovex.lib.text.translate.Translator;

import java.util.ArrayList;
import java.util.List;

public final strictfp class TownBuilderGoal extends Goal {

    private List<Integer> counts;
    /**
     * Target count used as the score divisor. In float division a value of 0 gives infinity, or
     * NaN for a zero count.
     */
    private int towns;

    public int getTowns() {
        return towns;
    }

    public void setTowns(int towns) {
        this.towns = towns;
    }

    @Override
    public void start() {
        EntityList entityList = world.getEntityList();
        counts = new ArrayList<Integer>(entityList.size());
        for (int i=0; i<entityList.size(); i++) {
            counts.add(0);
        }
    }

    @Override
    public void update() {
        EntityList entityList = world.getEntityList();

        // need to resize list (because entities changed...)
        if (counts.size() != entityList.size()) {
            if (counts.size() < entityList.size()) {
                for (int i=counts.size(); i<entityList.size(); i++) {
                    counts.add(0);
                }

            } else {
                counts = counts.subList(0, entityList.size());
            }
        }

        // do actual work...
        ProvinceList towns = world.getTownProvinces();
        if (world.getSetup().isTeamPlay()) {
            // all towns owned by the same team?
            Team team;
            // No towns, or a null team from an unowned town, means nobody gets
            // credit.
            if (towns.size() > 0 && towns.get(0).getOwner() != null) {
                team = towns.get(0).getOwner().getTeam();
            } else {
                team = null;
            }

            // Teams are compared by reference. An unowned town gives null, which breaks the match
            // with any real team.
            for (int i=1; i<towns.size(); i++) {
                Team t;
                if (towns.get(i).getOwner() != null) {
                    t = towns.get(i).getOwner().getTeam();
                } else {
                    t = null;
                }

                if (t != team) {
                    team = null; // not the same team anymore
                }
            }

            if (team != null) {
                // get entities for team
                EntityList members = world.getEntities(team);

                // count for all entities of the team
                for (int i=0; i<members.size(); i++) {
                    int index = entityList.indexOf(members.get(i));
                    counts.set(index, counts.get(index)+1);
                }
            }

        } else {
            // all towns by the same master?
            Entity entity = towns.size() > 0 ? towns.get(0).getOwner() : null;
            for (int i=1; i<towns.size(); i++) {
                if (towns.get(i).getOwner() != entity) {
                    entity = null; // not the same owner anymore
                }
            }

            // count for this entity...
            if (entity != null) {
                int index = entityList.indexOf(entity);
                counts.set(index, counts.get(index)+1);
            }
        }
    }

    public int getCountForEntity(Entity entity) {
        return counts.get(world.getEntityList().indexOf(entity));
    }

    public void setCountForEntity(Entity entity, int count) {
        EntityList entityList = world.getEntityList();
        // Counters are created here when a value is set before start, with all other entries zero.
        if (counts == null) {
            counts = new ArrayList<Integer>(entityList.size());
            for (int i=0; i<entityList.size(); i++) {
                counts.add(0);
            }
        }
        counts.set(entityList.indexOf(entity), count);
    }

    public int getCountForTeam(Team team) {
        // get count of the first member of the team (all members have the same count)
        return counts.get(world.getEntityList().indexOf(world.getEntities(team).get(0)));
    }

    public void setCountForTeam(Team team, int count) {
        // set for first member of team
        EntityList entityList = world.getEntityList();
        if (counts == null) {
            counts = new ArrayList<Integer>(entityList.size());
            for (int i=0; i<entityList.size(); i++) {
                counts.add(0);
            }
        }
        // Only the first member's counter changes, which is the one getCountForTeam reads.
        counts.set(entityList.indexOf(world.getEntities(team).get(0)), count);
    }

    @Override
    public float pointsForEntity(Entity entity) {
        return (float)getCountForEntity(entity) / towns;
    }

    @Override
    public float pointsForTeam(Team team) {
        return (float)getCountForTeam(team) / towns;
    }

    @Override
    public String getName() {
        return Translator.getString("label.GoalTownBuilder[i18n]: Town Builder");
    }

    @Override
    public String getDescription() {
        return Translator.getString("text.GoalTownBuilder[i18n]: You need to build {0} towns for victory.", towns);
    }

    @Override
    public String getDescriptionPoints(Entity entity) {
        float currentPoints;

        if (entity.getTeam() == null) { // default
            currentPoints = pointsForEntity(entity);
        } else {
            currentPoints = pointsForTeam(entity.getTeam());
        }

        // Each qualifying update is worth one part in towns. The shown count is the entity's own
        // counter, even in team play.
        float minPoints = 1.0F / towns;
        return "Victory Condition: 100+ Points\n" +
                "Points / Town: " + Texter.pointsTextDetailed(minPoints) + "\n" +
                "<b>Your Towns</b>: " + getCountForEntity(entity) + "\n" +
                "<b>Your Points</b> (current): " + Texter.pointsTextDetailed(currentPoints) + "\n"
                ;
    }

}
