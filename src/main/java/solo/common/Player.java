package solo.common;

import java.util.LinkedList;

/** Player interface.
 *  These methods require a player to do stuff.
 */
public interface Player extends Client {

    /** Provide client with their hand of cards.
     *  @param hand cards dealed to client
     */
	public void dealtCards(LinkedList<Card> hand);

    /** Ask for the client's bet.
     *  @return Bet amount.
     */
	public Bet placeBet();

    /** Notify the client that their bet was invalid,
     *  and ask again for an actual bet.
     *  @param bet invalid bet
     *  @return Bet amount.
     */
	public Bet invalidBet(Bet bet);

    /** Ask whether and when to upgrade bet.
     *  @param oldBet bet player wishes to upgrade
     *  @param newBet proposed upgraded bet
     *  @return if bet will be upgraded.
     */
	public boolean upgradeBet(Bet oldBet, Bet newBet);

    /** Ask what trump suit to use.
     *  @return suit to use as trump
     */
	public Card.Suit chooseTrump();

    /** Ask what card to play.
     *  @return card to play
     */
	public Card playCard();

    /** Notify the client that card choice was invalid
     *  and ask again for a valid card choice.
     *  @param card invalid card
     *  @param reason reason card was deemed invalid
     *  @return card to be played instead
     */
	public Card invalidCard(Card card, String reason);
}
