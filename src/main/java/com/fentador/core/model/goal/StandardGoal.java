/*
 * Default goal: a living entity adds its own provinces plus weighted provinces of allies, vassals,
 * their vassals and its masters. It divides the total by a victory threshold that shrinks as the
 * player count grows, clamped to 1. Team scores count only members' own provinces, at full weight,
 * against the same threshold. Dead entities get a small score from their death turn. The weights
 * are public static, non-final fields shared by every instance and also feed the per-province
 * lines of the points text.
 */
package com.fentador.core.model.goal;

import com.fentador.core.control.Texter;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.player.Team;
import com.elvovex.lib.text.translate.Translator;

public final class StandardGoal extends Goal {

    // points per province of an ally:
    public static float POINTS_ALLIANCE = 0.35F;

    // points per province of your liege:
    public static float POINTS_VASSAL_MASTER = 0.29F;

    // points for a vassal you control:
    public static float POINTS_VASSAL_SLAVE = 0.41F;

    /**
     * Set once when the class is initialised, to 0.5 * 0.41 = 0.205. Later changes to
     * POINTS_VASSAL_SLAVE do not change it.
     */
    public static float POINTS_SUB_VASSAL_SLAVE = 0.5F * POINTS_VASSAL_SLAVE; // each vassal level lowers the bonus

    public StandardGoal() {
        super();
    }

    @Override
    public strictfp void start() {

    }

    @Override
    public strictfp void update() {

    }

    @Override
    public strictfp float pointsForEntity(Entity entity) {
        float provinceCount = provincesForVictory();

        float p;
        if (entity.isAlive()) {
            // own provinces
            p = world.getProvinces(entity).size();

            // + allies
            EntityList allies = entity.getDiplomacy().getEntitiesForRelation(Relation.ALLIANCE);
            for (int i = 0; i < allies.size(); i++) {
                p += world.getProvinces(allies.get(i)).size() * POINTS_ALLIANCE;
            }

            // + vassals (on their own or with further vassals)
            allies = entity.getDiplomacy().getEntitiesForRelation(Relation.VASSAL_SLAVE);
            // Only two levels are counted, direct vassals and their own direct vassals. Deeper
            // vassals add nothing.
            for (int i = 0; i < allies.size(); i++) {
                // put points for this vassal:
                Entity vassal = allies.get(i);
                p += world.getProvinces(vassal).size() * POINTS_VASSAL_SLAVE;

                // +1 level deeper now:
                EntityList vassalAllies = vassal.getDiplomacy().getEntitiesForRelation(Relation.VASSAL_SLAVE);
                for (int v = 0; v < vassalAllies.size(); v++) {
                    p += world.getProvinces(vassalAllies.get(v)).size() * POINTS_SUB_VASSAL_SLAVE;
                }
            }

            // + masters
            allies = entity.getDiplomacy().getEntitiesForRelation(Relation.VASSAL_MASTER);
            for (int i = 0; i < allies.size(); i++) {
                p += world.getProvinces(allies.get(i)).size() * POINTS_VASSAL_MASTER;
            }

            // percentual!
            p = p / provinceCount; // 0-1

            if (p > 1.0F) {
                p = 1.0F;
            }
        } else {
            // Example: an entity that died on turn 3, at turn 7 with a threshold of 25, scores
            // 3/(8 * 25) = 0.015.
            p = entity.getDeathTurn();
            float totalTurns = java.lang.Math.abs(world.getTurn()) + 1; // plus 1 to avoid 0
            p = p / (totalTurns * provinceCount); // 0-1
        }

        return p; // 0 - 1.0
    }

    @Override
    public strictfp float pointsForTeam(Team team) {
        float provinceCount = provincesForVictory();
        EntityList members = world.getEntities(team);

        // add up all the provinces and compare to victory count
        float p = 0;
        // Unlike entity scoring, no relation weights apply here, so allies outside the team add
        // nothing.
        for (int i = 0; i < members.size(); i++) {
            p += world.getProvinces(members.get(i)).size();
        }

        // calculate points from province count:
        p = p / provinceCount; // 0-1

        if (p > 1.0F) {
            p = 1.0F;
        }

        return p; // 0 - 1.0
    }

    /**
     * The required share starts at 80% and falls 5 points per entity, never below 51%. Integer
     * division truncates before the +1. Example: 40 provinces and 4 entities give 60%, so
     * 40*60/100 = 24 and 25 provinces are needed. With 8 entities the share floors at 51%, so
     * 2040/100 = 20 and 21 are needed.
     */
    private strictfp float provincesForVictory() {
        int totalProvinces = world.getProvinceList().size();
        int players = world.getEntityList().size();

        int winPercentage = 80 - players * 5;
        if (winPercentage < 51) { // always more than half of the provinces
            winPercentage = 51;
        }
        return totalProvinces * winPercentage/100 + 1; // plus 1 to be greater than the truncated share
    }

    @Override
    public strictfp String getName() {
        return Translator.getString("label.Standard[i18n]: Standard") +
                " (" +
                Translator.getString("label.Default[i18n]: Default") +
                ")";
    }

    @Override
    public strictfp String getDescription() {
        return Translator.getString("text.GoalStandard[i18n]: You win the game by claiming the majority of all the provinces on the map. Please note that allies' provinces count as 35% and your vassal states' provinces as 41% towards your victory points. If you have been made a vassal, your master's provinces count as 29% towards your points.");
    }

    @Override
    public strictfp String getDescriptionPoints(Entity entity) {
        float currentPoints;

        // The branch follows whether the entity has a team, not the setup's team-play flag.
        if (entity.getTeam() == null) { // default mode
            currentPoints = pointsForEntity(entity);
        } else {
            currentPoints = pointsForTeam(entity.getTeam());
        }

        // The points one own province is worth; the relation lines scale it by each weight.
        float minPoints = 1.0F / provincesForVictory();
        return "Victory Condition: 100+ Points\n" +
                "Points / Province (you): " + Texter.pointsTextDetailed(minPoints) + "\n" +
                "Points / Province (Allies): " + Texter.pointsTextDetailed(POINTS_ALLIANCE * minPoints) + "\n" +
                "Points / Province (Vassals): " + Texter.pointsTextDetailed(POINTS_VASSAL_SLAVE * minPoints) + "\n" +
                "Points / Province (Sub-Vassals): " + Texter.pointsTextDetailed(POINTS_SUB_VASSAL_SLAVE * minPoints) + "\n" +
                "Points / Province (your Liege): " + Texter.pointsTextDetailed(POINTS_VASSAL_MASTER * minPoints) + "\n" +
                "<b>Your Provinces</b>: " + world.getProvinces(entity).size() + "\n" +
                "<b>Your Points</b> (current): " + Texter.pointsTextDetailed(currentPoints) + "\n"
                ;
    }

}
