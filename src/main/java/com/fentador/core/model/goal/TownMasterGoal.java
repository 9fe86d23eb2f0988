/*
 * Goal of owning every town province. The score is one more than the towns held, divided by one
 * more than all towns, so owning all of them gives exactly 1. start clears all towns if some
 * entity already scored 1 or more. When no towns exist, it then makes each entity's ruler
 * province, or else its first province, a town. A sole survivor, or a team containing it, scores
 * 1. Dead entities get a small score from their death turn. update does nothing, so scores always
 * reflect the current town ownership.
 */
package com.fentador.core.model.goal;

import com.fentador.core.control.Texter;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Team;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;
import com.elvovex.lib.text.translate.Translator;

public final strictfp class TownMasterGoal extends Goal {

    public TownMasterGoal() {
        super();
    }

    @Override
    public void start() {
        EntityList entityList = world.getEntityList();

        // was the game previously won?
        boolean resetTowns = false;
        for (int i=0; i<entityList.size(); i++) {
            // In team play this returns the entity's team score.
            float entityPoints = getPointsForEntity(entityList.get(i));

            if (entityPoints >= 1.0F) {
                resetTowns = true;
            }
        }

        // then clear all towns
        if (resetTowns) {
            ProvinceList towns = world.getTownProvinces();
            for (int i = 0; i < towns.size(); i++) {
                towns.get(i).setTown(false);
            }
        }

        // only prepare towns if there are actually none
        if (world.getTownProvinces().size() == 0) {
            // make ruler province a town or else the entity's first province
            for (int i = 0; i < entityList.size(); i++) {
                Province province = entityList.get(i).getRulerPosition();
                if (province == null) {
                    // fall back to the first owned province, if the entity still owns any.
                    ProvinceList owned = world.getProvinces(entityList.get(i));
                    if (owned.size() > 0) {
                        province = owned.get(0);
                    }
                }

                if (province != null) {
                    province.setTown(true);
                }
            }
        }
    }

    @Override
    public void update() {

    }

    @Override
    public float pointsForEntity(Entity entity) {
        float towns = world.getTownProvinces().size() + 1; // one more than there are towns

        float p;

        if (entity.isAlive()) {
            // Example: with 4 towns, holding 2 gives 3/5 = 0.6 and holding all 4 gives 5/5 = 1.
            // With no towns at all, every living entity scores 1/1 = 1.
            p = world.getTownProvinces(entity).size() + 1;

            p = p / towns; // 0-1

            if (p > 1.0F) {
                p = 1.0F;
            }

            EntityList list = world.getEntityList();
            int countAlive = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isAlive()) {
                    countAlive++;
                }
            }

            if (countAlive == 1) {
                p = 1.0F;
            }
        } else {
            p = entity.getDeathTurn();
            float totalTurns = java.lang.Math.abs(world.getTurn()) + 1; // plus 1 to avoid 0
            // Example: an entity that died on turn 4, at turn 9 with 4 towns, scores 4/(10 * 5) =
            // 0.08.
            p = p / (totalTurns * towns); // 0-1
        }

        return p; // 0 - 1.0
    }

    @Override
    public float pointsForTeam(Team team) {
        EntityList members = world.getEntities(team);

        float totalTowns = world.getTownProvinces().size() + 1;
        float points;

        points = 0;
        for (int i = 0; i < members.size(); i++) {
            // The +1 is added once for the whole team, so a team with no towns has a base of
            // 1/(towns+1).
            float countTowns = world.getTownProvinces(members.get(i)).size() + (i == 0 ? 1 : 0);

            // add up points (percentual)
            points += countTowns / totalTowns;
        }

        if (points > 1.0F) {
            points = 1.0F;
        }

        EntityList list = world.getEntityList();
        int countAlive = 0;
        boolean isOnlyAlive = false;
        for (int i = 0; i < list.size(); i++) {
            Entity entity = list.get(i);
            if (entity.isAlive()) {
                countAlive++;

                // The flag is set when any living entity is a member. With a living count of 1, it
                // means the sole survivor is on this team.
                if (members.contains(entity)) {
                    isOnlyAlive = true;
                }
            }
        }

        if (countAlive == 1 && isOnlyAlive) {
            points = 1.0F;
        }

        return points; // 0 - 1.0
    }

    @Override
    public String getName() {
        return Translator.getString("label.GoalTownMaster[i18n]: Town Master");
    }

    @Override
    public String getDescription() {
        return Translator.getString("text.GoalTownMaster[i18n]: You need to occupy all the towns on the map for ultimate victory.");
    }

    @Override
    public String getDescriptionPoints(Entity entity) {
        float currentPoints;

        if (entity.getTeam() == null) { // default mode
            currentPoints = pointsForEntity(entity);
        } else {
            currentPoints = pointsForTeam(entity.getTeam());
        }

        // The per-town value matches the scoring divisor. The shown count leaves out the +1 bonus,
        // which the label notes.
        float minPoints = 1.0F / (world.getTownProvinces().size() + 1);
        return "Victory Condition: 100+ Points\n" +
                "Points / Town: " + Texter.pointsTextDetailed(minPoints) + "\n" +
                "<b>Your Towns</b>: " + world.getTownProvinces(entity).size() + " (add +1)\n" +
                "<b>Your Points</b> (current): " + Texter.pointsTextDetailed(currentPoints) + "\n"
                ;
    }

}
