/*
 * Base for victory goals: subclasses turn world state into a score per entity or per team, on a
 * scale where 1 or more means the goal is met. setup must supply the world before any other call.
 * The public wrappers pick entity or team scoring from the setup's team-play flag. Sorted
 * standings and isReached are built on those wrappers. An optional turn limit in maxTurn also ends
 * the game.
 */
package com.fentador.core.model.goal;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Team;
import com.fentador.core.model.player.TeamList;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;

public abstract class Goal implements Serializable {

    /**
     * Bounds for a turn limit; setMaxTurn itself does not check them.
     */
    public static final int MIN_MAX_TURNS = 4;
    public static final int MAX_MAX_TURNS = 100;

    /**
     * Null until setup is called; every scoring method reads it.
     */
    protected World world;

    // 0 = no time limit
    private int maxTurn;

    public Goal() {
        super();
    }

    public void setup(World world) {
        this.world = world;
    }

    public abstract void start();

    public abstract void update();

    public abstract float pointsForEntity(Entity entity);

    public abstract float pointsForTeam(Team team);

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getDescriptionPoints(Entity entity);

    @Override
    public String toString() {
        return getName();
    }

    public int getMaxTurn() {
        return maxTurn;
    }

    public void setMaxTurn(int maxTurn) {
        this.maxTurn = maxTurn;
    }

    /**
     * Checks run in this order: turn 0 never ends the game, then a leader with 1 or more points,
     * then one or no entity left alive, then the turn limit.
     */
    public boolean isReached() {
        if (world.getTurn() == 0) { // no turn at this point is allowed to end the game
            return false;
        }

        // one or more? (if team-play we check against team winning condition!)
        if (world.getSetup().isTeamPlay()) {
            TeamStandingList standings = getTeamStandings(); // find highest scoring team
            // Standings are sorted highest first, so index 0 is the leader. This needs at least
            // one team or entity.
            TeamStanding highestTeam = standings.get(0);
            if (highestTeam.getPoints() >= 1) {
                return true;
            }
        } else {
            EntityStandingList standings = getEntityStandings(); // find highest scoring entity
            EntityStanding highestEntity = standings.get(0);
            if (highestEntity.getPoints() >= 1) {
                return true;
            }
        }

        // one alive survivor?
        EntityList entities = world.getEntityList();
        int countAlive = 0;
        for (int i=0; i<entities.size(); i++) {
            if (entities.get(i).isAlive()) {
                countAlive++;
            }
        }
        // A living count of 0 or 1 ends the game, even with no turn limit.
        if (countAlive > 1) {
            if (maxTurn > 0) { // we only go for a max turn if this is set!
                // max turn now reached?
                if (world.getTurn() >= maxTurn) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * In team play an entity's score is its team's score, so all members of a team share one
     * value.
     */
    public float getPointsForEntity(Entity entity) {
        if (world.getSetup().isTeamPlay()) {
            return getPointsForTeam(entity.getTeam());

        } else {
            return pointsForEntity(entity);
        }
    }

    public float getPointsForTeam(Team team) {
        if (world.getSetup().isTeamPlay()) {
            return pointsForTeam(team);

        } else {
            // Outside team play there is no team score, so NaN is returned instead of calling the
            // subclass.
            return Float.NaN;
        }
    }

    public EntityStandingList getEntityStandings() {
        EntityStandingList list = new EntityStandingList();

        EntityList entityList = world.getEntityList();
        for (int i=0; i<entityList.size(); i++) {
            final Entity entity = entityList.get(i);

            EntityStanding standing = new EntityStanding();
            standing.setEntity(entity);

            float points = getPointsForEntity(entity);
            standing.setPoints(points);

            list.add(standing);
        }

        // order the list by points
        Comparator<EntityStanding> c = new Comparator<EntityStanding>() {
            @Override
            public int compare(EntityStanding o1, EntityStanding o2) {
                float p1 = o1.getPoints();
                float p2 = o2.getPoints();

                if (p1 > p2) {
                    return -1;
                } else if (p1 < p2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
        Collections.sort(list, c);

        // set rank
        if (list.size() >= 1) {
            int rank = 1;
            list.get(0).setRank(rank);
            for (int i=1; i < list.size(); i++) {
                if (list.get(i - 1).getPoints() > list.get(i).getPoints()) {
                    rank++;
                }
                list.get(i).setRank(rank);
            }
        }

        return list;
    }

    /**
     * Same sorting and ranking as the entity standings, over the world's team list.
     */
    public TeamStandingList getTeamStandings() {
        TeamStandingList list = new TeamStandingList();

        TeamList teamList = world.getTeamList();
        for (int i=0; i<teamList.size(); i++) {
            final Team team = teamList.get(i);

            TeamStanding standing = new TeamStanding();
            standing.setTeam(team);

            float points = getPointsForTeam(team);
            standing.setPoints(points);

            list.add(standing);
        }

        // order the list by points
        Comparator<TeamStanding> c = new Comparator<TeamStanding>() {
            @Override
            public int compare(TeamStanding o1, TeamStanding o2) {
                float p1 = o1.getPoints();
                float p2 = o2.getPoints();

                if (p1 > p2) {
                    return -1;
                } else if (p1 < p2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
        Collections.sort(list, c);

        // set rank
        if (list.size() >= 1) {
            int rank = 1;
            list.get(0).setRank(rank);
            for (int i=1; i < list.size(); i++) {
                if (list.get(i - 1).getPoints() > list.get(i).getPoints()) {
                    rank++;
                }
                list.get(i).setRank(rank);
            }
        }

        return list;
    }

}
