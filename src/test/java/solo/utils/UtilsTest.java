/*
 * Checks two card utilities. CardTest.main runs with standard output captured and must report no
 * failures. SimpleBot.strengthOfHand must be positive for a hand of high cards and negative for a
 * hand of low cards.
 */
package solo.utils;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedList;

import org.junit.Test;

import solo.bot.SimpleBot;
import solo.common.Card;

public class UtilsTest {

    @Test
    public void cardTestFindsNoFailures() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The capture stream flushes on every println, and the finally block restores the real
        // output even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            CardTest.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        assertTrue(printed.toString().contains("Number of tests failed: 0"));
    }

    @Test
    public void strengthOfHandRatesHighCardsAboveZeroAndLowCardsBelow() {
        SimpleBot bot = new SimpleBot(0);
        bot.currentTrump(Card.Suit.HEARTS);

        LinkedList<Card> high = new LinkedList<Card>();
        LinkedList<Card> low = new LinkedList<Card>();
        // The high hand holds values 14 and 13 of every suit, eight cards in all; the low hand
        // holds values 2 to 5 of every suit, sixteen cards.
        for (Card.Suit suit : Card.Suit.values()) {
            high.add(new Card(14, suit));
            high.add(new Card(13, suit));
            for (int value = 2; value <= 5; value++) {
                low.add(new Card(value, suit));
            }
        }

        bot.dealtCards(high);
        assertTrue(bot.strengthOfHand() > 0);
        bot.dealtCards(low);
        assertTrue(bot.strengthOfHand() < 0);
    }
}
