/*
 * Pairs a player's integer ID with the Client.Bet they placed; both are set once in the
 * constructor and only read afterwards.
 */
package solo.common;

/** Class to contain a player's bet.
 */
public class BetEntry {

    private Integer id;
    private Client.Bet bet;

    public BetEntry(Integer id, Client.Bet bet) {
        this.id = id;
        this.bet = bet;
    }

    public Integer getId() { return id; }
    public Client.Bet getBet() { return bet; }
}
