package solo.common;

import java.util.List;

/** Client interface.
 *  These methods will notify a particular player about events in the game.
 */
public interface Client {

    public static enum Bet {
        PASS          (0,-1,"Pass",            "PA"),
        PROP          (1, 8,"Prop",            "PO"),
        COP           (1, 8,"Cop",             "CO"),
        SOLO          (1, 5,"Solo",            "SO"),
        MISERE        (2, 0,"Misere",          "MI"),
        ABUNDANCE     (3, 9,"Abundance",       "AB"),
        ABUNDANCETRUMPS(3,9,"Abundance Trumps","AT"),
        MISEREOUVERTE (4, 0,"Misere Ouverte",  "MO"),
        ABUNDANCEDECLARED(6,13,"Abundance Declared","AD");

        private final int score;
        private final int tricks;
        private final String niceName;
        private final String networkCode;

        Bet(int sc, int tr, String name, String code) {
            score=sc;
            tricks=tr;
            niceName=name;
            networkCode=code;
        }

        public int score() { return score; }
        /** @return number of tricks to win for bet to be fulfilled.
         */
        public int tricks() { return tricks; }

        @Override
        public String toString() { return niceName; }

        public String networkCode() { return networkCode; }

        public static Bet parseNetworkCode(String code)
                throws IllegalArgumentException {
            char c1 = code.charAt(0);
            char c2 = code.charAt(1);
            switch(c1) {
                case 'A':
                    switch(c2) {
                        case 'B': return ABUNDANCE;
                        case 'D': return ABUNDANCEDECLARED;
                        case 'T': return ABUNDANCETRUMPS;
                    }
                    break;
                case 'C':
                    if(c2=='O') return COP;
                    break;
                case 'M':
                    if(c2=='I') return MISERE;
                    if(c2=='O') return MISEREOUVERTE;
                    break;
                case 'P':
                    if(c2=='A') return PASS;
                    if(c2=='O') return PROP;
                    break;
                case 'S':
                    if(c2=='O') return SOLO;
                    break;
            }
            throw new IllegalArgumentException();
        }
    }

    /** Notifies client that a Bot has joined.
     *  @param connectionID unique ID number within server
     *  @param name bot name
     */
	public void botJoin(int connectionID, String name);

    /** Notifies client that a player has joined.
     *  @param connectionID unique ID number within server
     *  @param name player name
     */
	public void playerJoin(int connectionID, String name);

    /** Notification that the game is starting.
     */
	public void gameStarting();

    /** Tell client who the dealer is.
     *  @param dealer the dealer
     */
	public void dealerIs(int dealer);

    /** Tell client what the current trump suit is.
     *  @param t the trump suit
     */
	public void currentTrump(Card.Suit t);

    /** Tell client what a player bet.
     *  @param connectionID unique ID number within server
     *  @param bet bet placed by given player
     */
	public void playerBet(int connectionID, Bet bet);

    /** Tell client when they're allowed to upgrade their bet.
     *  @param connectionID unique ID number within server
     *  @param oldBet bet to be upgraded
     *  @param newBet upgraded value of bet
     */
	public void betUpgrade(int connectionID, Bet oldBet, Bet newBet);

    /** Notifies clients that hand was not played due to goulash.
     */
	public void goulash();

    /** The player the bidder is playing against must announce who they'll
     *  play with.
     *  @param connectionID unique ID number within server
     *  @param bet solo for the bidder
     *  @param target the target player to be with the bidder
     */
	public void setTarget(int connectionID, Bet bet, int target);

    /** Reveals player's cards to all clients.
     *  @param connectionID unique ID number within server
     *  @param hand cards to be revealed
     */
	public void revealHand(int connectionID, List<Card> hand);

    /** Tells clients what card was played.
     *  @param connectionID unique ID number within server
     *  @param c card that was played at this step of the trick
     */
	public void cardPlayed(int connectionID, Card c);

    /** Tells clients who won the trick and which card won it.
     *  @param connectionID unique ID number within server
     *  @param c card that won the trick
     */
	public void trickWinner(int connectionID, Card c);

    /** Notifies clients that the hand is over and if the bid was fulfilled.
     *  @param bidderWon if the bidder fulfilled their bet
     */
	public void handWon(boolean bidderWon);

    /** Give points to players.
     *  @param scores list of points to be given
     */
	public void setScores(int[] scores);

    /** Tells clients that a player has quit.
     */
	public void playerQuit(int connectionID);
}
