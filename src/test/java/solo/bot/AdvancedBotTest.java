/*
 * Checks that AdvancedBot, sitting last in a trick, plays the card that wins it. The hand's state
 * is fed in through the same calls a game would make, and then playCard is asked for a card.
 */
package solo.bot;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;

import solo.common.Card;
import solo.common.Client;

public class AdvancedBotTest {

    @Test
    public void lastToPlayWinsTheTrickWhenItHoldsTheWinningCard() {
        // Seat 2 leads and seat 0, before the bot, throws off another suit.
        AdvancedBot bot = new AdvancedBot(1);
        bot.dealerIs(1);
        bot.currentTrump(Card.Suit.HEARTS);
        bot.dealtCards(new LinkedList<Card>(Arrays.asList(new Card(8, Card.Suit.CLUBS),
                new Card(14, Card.Suit.CLUBS), new Card(3, Card.Suit.DIAMONDS))));
        bot.setTarget(2, Client.Bet.SOLO, -1);
        bot.cardPlayed(2, new Card(5, Card.Suit.CLUBS));
        bot.cardPlayed(3, new Card(9, Card.Suit.CLUBS));
        bot.cardPlayed(0, new Card(2, Card.Suit.SPADES));

        // The 9 of clubs leads the trick, since the 2 of spades is neither the led suit nor trump.
        // The bot's 8 of clubs loses to it and its diamond cannot win, so only the 14 of clubs
        // beats it.
        assertEquals(new Card(14, Card.Suit.CLUBS), bot.playCard());
    }
}
