package solo.bot;

import static org.junit.Assert.assertEquals;

import java.util.LinkedList;

import org.junit.Test;

import solo.common.Card;
import solo.common.Client;

public class SimpleBotTest {

    @Test
    public void betsOfAnEarlierHandDoNotCountInTheNext() {
        // Three Aces rate 80: an opening bet of Prop, but Solo once another player has bet Prop.
        LinkedList<Card> hand = new LinkedList<Card>();
        // Four suits times three cards plus the 8 of clubs makes 13 cards; spades get a 6 instead
        // of an Ace.
        for (Card.Suit suit : Card.Suit.values()) {
            hand.add(new Card(suit == Card.Suit.SPADES ? 6 : 14, suit));
            hand.add(new Card(9, suit));
            hand.add(new Card(7, suit));
        }
        hand.add(new Card(8, Card.Suit.CLUBS));

        SimpleBot bot = new SimpleBot(0);
        // Each deal gets a fresh list, so the second deal holds the same 13 cards whatever the bot
        // does with its list.
        bot.dealtCards(new LinkedList<Card>(hand));
        bot.currentTrump(Card.Suit.HEARTS);
        bot.playerBet(3, Client.Bet.PROP);
        assertEquals(Client.Bet.SOLO, bot.placeBet());
        // This ends the hand; seat 3's Prop must not carry into the next one.
        bot.handWon(false);

        // The next hand, where the bot opens the betting.
        bot.dealtCards(new LinkedList<Card>(hand));
        bot.currentTrump(Card.Suit.HEARTS);
        assertEquals(Client.Bet.PROP, bot.placeBet());
    }
}
