package com.elvovex.lib.data.score.control;

import com.elvovex.lib.base.type.list.DoubleList;
import com.elvovex.lib.data.score.model.RankingList;
import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.data.score.model.RatingList;
import com.elvovex.lib.role.user.model.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Multiplayer rating model: each player has a rating and a volatility, and a game result is a rank
 * per player.
 */
public final class KranRatingUtil {

	public static final double INITIAL_RATING = 900;
	public static final double INITIAL_VOLATILITY = 500;

	// Rating scale constant; governs how fast ratings change.
	private static final double SCALE = 364;
	

	
	private KranRatingUtil() { /* prevents instantiation */ }
	
	/**
	 * New players start at rating 900 and volatility 500 with zero competitions.
	 */
	public static Rating create(Account account) {
		Rating result = new Rating();
		result.setAccount(account);
		result.setRating(INITIAL_RATING);
		result.setVolatility(INITIAL_VOLATILITY);
		result.setCompetitions(0);
		return result;
	}
	
	/** Defines the contraction of the skill scores for a given volatility */
    private static double volatilityFactor(double volatility) {
        // Equals 1 at zero volatility and shrinks toward 0 as volatility grows, flattening
        // expected scores for uncertain players.
        return 1.0 / Math.sqrt( 1.0 + ( 3.0 * Math.pow( volatility, 2 ) / ( SCALE * SCALE * Math.PI*Math.PI ) ) );
    }

    /** Expected game's score between a player with strength1 and a player with strength2 */
    private static double expectedScore(double strength1, double strength2, double volatility) {
        // Logistic curve: 0.5 for equal strengths, toward 1 as strength1 exceeds strength2.
        return 1.0 / ( 1.0 + Math.exp( volatilityFactor( volatility ) * ( strength2 - strength1 ) / SCALE ) );
    }

    private static double convertRatingToStrength(double rating) {
        // Strength grows by a factor of 9 per SCALE rating points on top of the linear term; at
        // rating 364 strength is 364 * 9 = 3276.
        return rating * Math.pow( 9, rating / SCALE);
    }

    private static double convertStrengthToRating(double strength) {
        // Inverse of convertRatingToStrength: solving s = r * 3^(2r/SCALE) for r gives r =
        // (SCALE/2)/ln3 * W(ln3 * s/(SCALE/2)).
        return (SCALE / 2) / Math.log( 3 ) * W( Math.log( 3 ) * strength / (SCALE / 2), 1e-12, 100 ) ;
    }

    private static double estimateLambertW(double x) {
        // This function is only here to give a very rough estimate
        // of the Lambert W function.
        double w = 0;

        // Exact values W(0)=0 and W(e)=1; otherwise a log-based fit for small x and an asymptotic
        // form above 500.
        if( x == 0 )
            w = 0;
        else if( x == Math.E )
            w = 1;
        else if( x <= 500 ){
            double lx1 = Math.log1p( x );
            w = 0.665*(1 + 0.0195*lx1)*lx1 + 0.04;
        }
        else{
            double lx = Math.log( x );
            double llx = Math.log( lx );
            w = Math.log( x - 4 ) - ( 1 - 1/lx )*llx;
        }

        return w;
    }

    private static double W(double x, double prec, int maxiters) {
        // Lambert W by Halley's method, starting from a rough estimate;
        //  returns once the relative error is within precision.
        double w = 0;

        // Negative x keeps the starting guess at 0.
        if( x >= 0 )
            w = estimateLambertW( x );

        for( int i = 0; i < maxiters; i++ ){
            double ew = Math.exp( w );
            double wew = w * ew;
            double wew1 = wew + ew;

            // Converged when the residual x - w*e^w, relative to its derivative, is below prec.
            if( prec > Math.abs( ( x - wew ) / wew1 ) )
                return w;

            w -= ( wew - x ) / ( wew1 - ( w + 2 ) * ( wew - x ) / ( 2 * w + 2 ) );
        }

        // Thrown after maxiters Halley steps without reaching prec.
        throw new RuntimeException( String.format("W doesn't converge fast enough for x = %f",x) );
    }
	
    /** Expected game's score between player and other */
    public static double getWinProbability(Rating player, Rating other) {
        double rv = player.getVolatility();
        double ov = other.getVolatility();

        // Strength is inflated by e^(volatility/SCALE), so a more uncertain player is treated as
        // stronger here.
        double rs = convertRatingToStrength( player.getRating() ) * Math.exp( rv / SCALE );
        double os = convertRatingToStrength( other.getRating() ) * Math.exp( ov / SCALE );

        // Strengths are turned back to a log-base-9 scale divided by sqrt(INITIAL_RATING); the
        // combined volatility is the root sum of squares of both.
        return expectedScore( Math.log( rs / Math.sqrt( INITIAL_RATING ) ) / Math.log( 9 ) * SCALE,
                              Math.log( os / Math.sqrt( INITIAL_RATING ) ) / Math.log( 9 ) * SCALE,
                              Math.sqrt( rv*rv + ov*ov ) );
    }

    /**
     * (1 + 1/x)^x with x = players - 2; for 2 players x is 0, giving 1/0 raised to 0.
     */
    public static double getPlayersFactor(final int players) {
    	double x = players - 2;
    	return Math.pow( 1.0/x + 1.0, x );
    }
    
    /** Expected game's score between player and others. Supports multiplayer **/
    public static double getWinProbability(Rating player, RatingList others) {
        // Adds the opponents' odds against the player; the result turns the player's combined odds
        // into a probability. An empty list gives 1.
        double st = 0;
        for ( Rating o : others )
            st += getWinProbability( o, player) / ( 1 - getWinProbability( o, player) );

        return 1.0 / ( 1.0 + st );
    }

    /** Returns the expected rank of rating in comparisson to *other* */
    public static double getExpectedRank(Rating player, RatingList others) {
        double expectedRankSum = 0;

        final int players = others.size();

        for(int i = 0; i < players; i++){

            double rs = convertRatingToStrength( player.getRating() ) * Math.exp( player.getVolatility()/SCALE );
            double os = convertRatingToStrength( others.get(i).getRating() ) * Math.exp( others.get(i).getVolatility()/SCALE );

            double rr = Math.log( rs ) / Math.log( 9.0 ) * SCALE ; // rating for player
            double or = Math.log( os ) / Math.log( 9.0 ) * SCALE ; // rating for other(i)

            // Add win probability to get the "points" (well, they are probabilities instead of points)
            expectedRankSum += expectedScore( or , rr, others.get(i).getVolatility() );
        }

        // The 0.5 offset makes a player with no opponents expected at rank 0.5; each opponent
        // likely to win adds nearly a full rank.
        return 0.5 + expectedRankSum;
    }
    
    /**
    Return the new ratings for a set of players defined by "rankings".
    The ranks in "rankings" can be tied.
    Players without a rating in "ratings" start with an initial rating.
    */
    public static RatingList getNewRatings(RankingList rankings, RatingList ratings) {
        // compute ranks from scores
        int size = rankings.size();

        java.util.List<Object[]> ranks = new java.util.ArrayList<Object[]>();
        for (int i = 0; i < size; i++) {
           Object[] ranking = new Object[2];
           // Keeps the rank together with the matching Rating so sorting moves both together.
           ranking[0] = new Long(rankings.get(i).getRank());
           Account account = rankings.get(i).getAccount();
           Rating rating = null;
           for (int k = 0; k < ratings.size(); k++) {
        	   // If an account occurs more than once in ratings, the last match wins; an account
        	   // with no match starts from create.
        	   if (account.equals(ratings.get(k).getAccount())) {
        		   rating = ratings.get(k);
        	   }
           }
           
           if (rating == null) rating = KranRatingUtil.create(account);
           ranking[1] = rating;
           
           ranks.add(ranking);
        }
        
        // sort by rank, ascending
        Collections.sort(ranks, new Comparator<Object[]>() {
			@Override
			public int compare(Object[] object0, Object[] object1) {
				long rank0 = (Long)object0[0];
				long rank1 = (Long)object1[0];
				return (rank0 < rank1) ? -1 : ((rank0 == rank1) ? 0 : 1);
			}	
        });
        
        // tied ranks get the average of their positions
        DoubleList newRanks = new DoubleList();
        // Tied ranks share the mean of their 1-based sorted positions: ranks 1,2,2,4 become 1,
        // 2.5, 2.5, 4.
        for (int i = 0; i < size; i++) {
        	long rank = (Long)ranks.get(i)[0];
        	long numRanks = 0;
            double rankSum = 0;
            for (int k = 0; k < size; k++) {
            	// Quadratic in players, which is fine for per-game sizes.
            	if (((Long)ranks.get(k)[0]).longValue() == rank) {
            		numRanks++;
        			rankSum += (k + 1);
            	}
            }
        	newRanks.add(new Double(rankSum / numRanks));
		}
            	
        RatingList newRatings = new RatingList();
        for (int i = 0; i < size; i++) {
        	newRatings.add((Rating)ranks.get(i)[1]);
		}
        
        // newRanks and newRatings share the sorted order, so index i in both refers to the same
        // player.
        return getNewRatings(newRanks, newRatings);
    }

    /** Calculates a new rating for a player */
    private static Rating getNewRating(Rating player, double actualRank, RatingList players) {
        Rating newRating = new Rating();
        newRating.setId(player.getId());
        newRating.setAccount(player.getAccount());
        newRating.setCompetitions(player.getCompetitions() + 1);

        double g = 0, aux = 0;
        double sAux = 0, kFactor = 0, q = 0, v = 0, fFactor;
        double expectedRank;

        // Constants of the volatility update; mu2 equals 1 + 1/e.
        double mu1 = 2.0, mu2 = 1.3678794411714423, sigma = 2000.0;

        // Assumes players includes this player, so the number of opponents is one less.
        double opponents = players.size() - 1;

        double rs1 = convertRatingToStrength( player.getRating() ) * Math.exp( player.getVolatility()/SCALE );

        // Calculate the variance (v) of all expected scores
        for ( Rating o : players ){
            double os = convertRatingToStrength( o.getRating() ) * Math.exp( o.getVolatility() / SCALE );

            // Strengths here are on a log-base-9 scale multiplied by SCALE, as in
            // getExpectedRank.
            double mu = expectedScore( Math.log( rs1 ) / Math.log( 9 ) * SCALE, Math.log( os ) / Math.log( 9 ) * SCALE, o.getVolatility() );

            sAux += volatilityFactor( o.getVolatility() ) * volatilityFactor( o.getVolatility() ) * mu * (1-mu);
            g += volatilityFactor( o.getVolatility() );
        }

        // Removes this player's own term, which has mu 0.5 and so contributes g^2 * 0.25.
        sAux -= (volatilityFactor( player.getVolatility() ) * volatilityFactor( player.getVolatility() ))/4;
        // Mean volatility factor over opponents only; a two-player list with one entry divides by
        // zero.
        g = (g - volatilityFactor( player.getVolatility() )) / (opponents);

        // Average variance over the opponents
        sAux = sAux / (opponents);

        expectedRank = getExpectedRank( player, players );

        // Zero variance gives infinite v, which zeroes the fFactor/v term below.
        v = sAux == 0 ? Double.POSITIVE_INFINITY : 1 / ( sAux/(SCALE * SCALE) );

        // With exactly two players opponents - 1 is 0, so 1/0 is infinite and the power is
        // infinity^0 = NaN.
        kFactor = g == 0 ? 0 : Math.pow( 1 + 1/(opponents - 1), opponents - 1);
        // Positive when the player finished better than expected, which raises the rating.
        aux = g == 0 ? 0 : (expectedRank - actualRank) * kFactor / opponents;

        // players beaten by and beating this player
        double btt = actualRank - 1;
        double wrs = players.size() - actualRank;

        // Volatility term based on how many players finished above and below this player.
        fFactor = g == 0 ? 0 : (mu1 - Math.pow( mu2, -btt ) - Math.pow( mu2, -wrs )) / (opponents);

        double playerRd = player.getVolatility() * player.getVolatility();

        double convergence = 1 / ((1 / playerRd + 1 / v) * SCALE);

        // Calculate new rating volatility
        q = Math.sqrt( 1/ ( 1/Math.pow(player.getVolatility(),2) + fFactor/v ) );
        // Adds sigma*fFactor of variance back, so volatility can rise as well as fall.
        q = Math.sqrt( q*q +  sigma*fFactor );

        // Removes the volatility bonus at the new volatility before the rating step.
        double fRs = rs1/Math.exp(q/SCALE);
        newRating.setVolatility( q );

        // Changing volatility from old to new shifts strength by e^((old - new)/SCALE) on top of
        // the rank-based step.
        double A = (aux * g * convergence + player.getVolatility() - q) / SCALE;
        double newMu = Math.exp( A ) * fRs;

        // Set new rating
        newRating.setRating( convertStrengthToRating( newMu ) );

        return newRating;
    }

    /**
     * Every rating is computed from the unchanged input list, so update order does not matter.
     */
    private static RatingList getNewRatings(DoubleList actualRanks, RatingList ratings) {
        // Create the new ratings
        RatingList newRatings = new RatingList();

        for (int i = 0; i < actualRanks.size(); i++) {
            // Actual rank of the player
            double actualRank = actualRanks.get(i);

            // Get player
            Rating rating = ratings.get(i);

            // Calculate the new rating
            Rating newRating = getNewRating( rating, actualRank, ratings);

            newRatings.add( newRating );
        }

        return newRatings;
    }
    
    /* Tests the rating system with simulated games. */
    public static void main(String... args) {
    	System.out.println( "Kran Rating System" );
    	System.out.println( "Starting test..." );
    	System.out.println( "4,000 Players and 10,000 Games" );
    	System.out.println( "5 Players per game" );
    	System.out.println( "Initial Rating: 900" );
    	System.out.println( "Initial Volatility: 500" );
    	System.out.println( "Each Player`s True Strength will be drawn according to the gaussian \"bell\" curve" );
    	System.out.println( "Setting up players..." );
    	
    	/* Create a list of ratings */
    	RatingList playerList = new RatingList();
        Random generator = new Random(); 
        int i = 0;
        
        /* Setup variables */
        int playerNumber = 4000; // number of players
        int gameNumber = 10000; // number of times the system "plays"
        int playersPerGame = 5; // # players per game

        /* A list for the players strenght*/
        double[] trueStrengthList = new double[playerNumber];

        /* Instantiate 4,000 Players (or whatever playerNumber is set to) */
        for(i=0;i<playerNumber;i++){
        	Rating player = new Rating();
        	player.setRating(KranRatingUtil.INITIAL_RATING);  /* Initial Rating for everyone, will change after each game */
        	// The simulation uses volatility 200, not INITIAL_VOLATILITY.
        	player.setVolatility(200.0);  /* Initial Volatility for everyone, will change after each match */

        	/* generate player TRUE STRENGTH, (according to the bell curve curve )
        	   This is a constant and does not change and is the "ground truth" to see how well the rating system performs*/
            double xStrength = generator.nextGaussian();
            trueStrengthList[i] = xStrength;
            
            playerList.add(player);           
         }
        
        /* Play game of the 4,000 players, (according to gameNumber var) */
        System.out.println( "Simulating games..." );
        for(i=0;i<gameNumber;i++){
            
        	/* generate a random unique combination of 5 players to face eatch other */
        	RatingList gamePlayers = new RatingList();
            ArrayList<Integer> intList = new ArrayList<Integer>();
            // Sized by playerNumber though only playersPerGame entries are filled.
            double[] gamePlayersStrength = new double[playerNumber];

            for(int seat = 0 ;seat<playersPerGame;seat++){

                int candidate = generator.nextInt(playerNumber);

                // Redraws until the index is new, so the five players in a game are distinct.
                while(intList.contains(candidate)){
                    candidate = generator.nextInt(playerNumber);
                }
                
                gamePlayers.add(playerList.get(candidate));
                gamePlayersStrength[seat] = trueStrengthList[candidate];
                intList.add(candidate);
            } 
            
            double[] performed = new double[playersPerGame];
            
            /* generate a random performance for each player around its true strength */
            for(int p=0;p<playersPerGame;p++){
                double doubleRandom = generator.nextDouble();
                // Logistic noise: ln(1/u - 1) of a uniform u gives a logistic sample, scaled here
                // by 1/(ln3 * sqrt2).
                double logRandom = -Math.log( ( 1.0 / doubleRandom ) - 1 )/Math.log( 3.0 )/Math.sqrt( 2.0 );
                /* relate to player ground truth strength */
                double perfx = Math.pow( 3.0 , gamePlayersStrength[p] ) * Math.pow( 9.0, logRandom);
                performed[p] = perfx;
            }
            
            /* sort the performences to assume how out they are going to finish */
            int[] order = new int[playersPerGame];

            for(int p=0;p<playersPerGame;p++){
                order[p] = p;
            }


            for(int p=0;p<playersPerGame;p++){
                // The bound 4 is playersPerGame - 1; repeating the pass playersPerGame times fully
                // sorts performance descending.
                for( int k = 0; k<4; k++){
                    double perfx = performed[k];
                    double perfy = performed[k+1];

                    if( perfy > perfx ){
                        int swap = order[k];
                        order[k] = order[k+1];
                        order[k+1] = swap;

                        performed[k] = perfy;
                        performed[k+1] = perfx;

                    }
                }    

            }
            
            /* game over: set up ranking order to format required by the getNewRatings function */
            double[] ranksArray = new double[playersPerGame];
            for(int p=0;p<playersPerGame;p++){
                // order[p] is the player in place p, so ranksArray is indexed by player with rank
                // p+1.
                ranksArray[order[p]] = p+1;
            }
            
            DoubleList ranks = new DoubleList();
            for(double r : ranksArray){
            	ranks.add(r);
            }
            
            /* Update the new ratings in the RatingList */
            RatingList newRatings = KranRatingUtil.getNewRatings( ranks , gamePlayers );
            
            for(int p=0;p<playersPerGame;p++){
            	gamePlayers.get(p).setRating(newRatings.get(p).getRating());
            	gamePlayers.get(p).setVolatility(newRatings.get(p).getVolatility());
            }
        }
        
        // Initial low of 3000 assumes every final rating lies below it.
        double high = 0, low = 3000;
        
        for ( Rating r : playerList ) {
            double rt = r.getRating();

            if( rt > high )
                high = rt;

            if( rt < low )
                low = rt;
        }
       
        DoubleList str = new DoubleList();
        for(double ts : trueStrengthList){
        	str.add(ts);
        }
        
        System.out.println("---Printing All Tested Ratings---");
        System.out.println(playerList);
        System.out.println("---Printing Ratings Positions on Normal Distribution---");
        System.out.println(str);
        
        System.out.println( "\nHighest rating: "+high );
        System.out.println( "Lowest rating: "+low );
        
        /* bellow will print on console the rating positions on normal distribution */
        int level0 = 0;
        int level1 = 0;
        int level2 = 0;
        int level3 = 0;
        int level4 = 0;
        int level5 = 0;
        
        for( Rating r : playerList ){
            double rt = r.getRating();
            
            // Ratings of 2500 and above fall in no level.
            if( rt < 800.0 )
            	level0 = level0 + 1;
            else if( rt < 1100.0 )
            	level1 = level1 + 1;
            else if( rt < 1400.0 )
            	level2 = level2 + 1;
            else if( rt < 1700.0 )
            	level3 = level3 + 1;
            else if( rt < 2100.0 )
            	level4 = level4 + 1;
            else if( rt < 2500.0 )
            	level5 = level5 + 1;
        }
        
        System.out.println("Rating Distribution:");
        System.out.println( "Level0 (0-800) = "+level0 );
        System.out.println( "Level1 (800-1100) = "+level1 );
        System.out.println( "Level2 (1100-1400) = "+level2 );
        System.out.println( "Level3 (1400-1700) = "+level3 );
        System.out.println( "Level4 (1700-2100) = "+level4 );
        System.out.println( "Level5 (2100-2500) = "+level5 );
        
        System.out.println("Finished");
        System.out.println( "Note: The algorithm that simulates the game result has the intuit to test the system only, and will not be mathematically correct, for example, each rating may not score 1st as many times as their Win Probability suggests. Also, the matchs were setted up with completely random opponents, so it will take longer to converge to each rating`s true strength" );
    
    }

}
