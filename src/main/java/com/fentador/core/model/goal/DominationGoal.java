/*
 * Scores each entity or team by its share of all provinces on the map, on a scale where 1 means
 * victory. An entity's score counts allied provinces at full weight. A team's score adds up its
 * members' shares. Either score becomes 1 outright when only one entity is still alive and it is
 * the scorer or a team member. Dead entities get a small score from their death turn, so later
 * deaths rank above earlier ones. start and update do nothing, so every score is recomputed from
 * the current world on each call.
 */
package com.fentador.core.model.goal;

import com.fentador.core.control.Texter;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.player.Team;
import com.elvovex.lib.text.translate.Translator;

public final strictfp class DominationGoal extends Goal {

    @Override
    public void start() {

    }

    @Override
    public void update() {

    }

    @Override
    public float pointsForEntity(Entity entity) {
        // Subtracting 0.5 puts the divisor just under the province count, so holding every
        // province passes 1 and the clamp makes it exactly 1. For example, with 10 provinces the
        // divisor is 9.5 and 10/9.5 ≈ 1.05, which becomes 1.
        float points = world.getProvinceList().size() - 0.5F;

        float p;

        if (entity.isAlive()) {
            p = world.getProvinces(entity).size();

            EntityList allies = entity.getDiplomacy().getEntitiesForRelation(Relation.ALLIANCE);
            for (int i = 0; i < allies.size(); i++) {
                p += world.getProvinces(allies.get(i)).size();
            }

            // Example: with 4 own and 3 allied provinces out of 10, the score is 7/9.5 ≈ 0.74.
            p = p / points; // 0-1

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

            // The last entity alive scores 1 whatever it holds.
            if (countAlive == 1) {
                p = 1.0F;
            }
        } else {
            // The death turn is divided by both the turn count and the province divisor, which
            // keeps the value far below a living score. Example: an entity that died on turn 5, at
            // turn 9 with 10 provinces, scores 5/(10*9.5) ≈ 0.053.
            p = entity.getDeathTurn();
            float totalTurns = java.lang.Math.abs(world.getTurn()) + 1; // plus 1 to avoid 0
            p = p / (totalTurns * points); // 0-1
        }

        return p; // 0 - 1.0
    }

    @Override
    public float pointsForTeam(Team team) {
        EntityList members = world.getEntities(team);

        float totalProvinces = world.getProvinceList().size() - 0.5F;
        float points;

        points = 0;
        for (int i = 0; i < members.size(); i++) {
            // Each member adds its own share. Alliances are not consulted here, only team
            // membership.
            float countProvinces = world.getProvinces(members.get(i)).size();

            // add up points (percentual)
            points += countProvinces / totalProvinces;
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

                // The flag is set when any living entity belongs to the team. Together with a
                // living count of 1, it means the sole survivor is on this team.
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
        return Translator.getString("label.GoalDomination[i18n]: Domination");
    }

    @Override
    public String getDescription() {
        return Translator.getString("text.GoalDomination[i18n]: Conquer all the provinces on the map to win the game. Your allies' provinces count as 100% towards your points.");
    }

    @Override
    public String getDescriptionPoints(Entity entity) {
        float currentPoints;

        // The branch is chosen by whether the entity has a team, not by the setup's team-play
        // flag.
        if (entity.getTeam() == null) { // default mode
            currentPoints = pointsForEntity(entity);
        } else {
            currentPoints = pointsForTeam(entity.getTeam());
        }

        // The per-province value divides by the full province count, not by the reduced divisor
        // used for scoring. Allies get the same figure because their provinces count fully.
        float minPoints = 1.0F / world.getProvinceList().size();
        return "Victory Condition: 100+ Points\n" +
                "Points / Province (you): " + Texter.pointsTextDetailed(minPoints) + "\n" +
                "Points / Province (Allies): " + Texter.pointsTextDetailed(minPoints) + "\n" +
                "<b>Your Provinces</b>: " + world.getProvinces(entity).size() + "\n" +
                "<b>Your Points</b> (current): " + Texter.pointsTextDetailed(currentPoints) + "\n"
                ;
    }

}
