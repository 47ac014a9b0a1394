/*
 * Drives ClientTextUi through replaced standard input and output. Scripted lines answer one bet
 * request and one card request, and the printed text is searched for the retry prompts. System.in
 * and System.out are restored in finally, so later tests always get the real streams back, even
 * when an assertion fails.
 */
package solo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;

import solo.common.Card;
import solo.common.Client;

public class ClientTextUiTest {

    @Test
    public void typedLinesBecomeBetsAndCardsAndMalformedOnesAreAskedAgain() {
        InputStream stdin = System.in;
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Card queen = new Card(12, Card.Suit.SPADES);
        // For the bet, the blank line is refused and "prop" is taken. For the card, the blank
        // line, "Q" and "Q X" are each refused before "Q S" picks the Queen of spades.
        System.setIn(new ByteArrayInputStream("\nprop\n\nQ\nQ X\nQ S\n".getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            ClientTextUi ui = new ClientTextUi();
            ui.dealtCards(new LinkedList<Card>(Arrays.asList(new Card(3, Card.Suit.HEARTS), queen)));
            assertEquals(Client.Bet.PROP, ui.placeBet());
            assertEquals(queen, ui.playCard());
        } finally {
            System.setIn(stdin);
            System.setOut(stdout);
        }
        String out = printed.toString();

        // The empty bet line is asked again, and every bet the message offers is one that is accepted.
        int offer = out.indexOf("Please retry with one of the following bets:\n");
        assertTrue(out, offer >= 0);
        // The offered bets lie between the line after the retry message and the next ".\n".
        // valueOf throws on any word that is not a Bet name, which fails the test.
        String offered = out.substring(out.indexOf('\n', offer) + 1, out.indexOf(".\n", offer));
        for (String word : offered.split(",")) {
            Client.Bet.valueOf(word.trim().toUpperCase());
        }

        // The empty, the one-word and the unknown-suit card lines are each asked again.
        assertEquals(4, out.split("Please enter a card:", -1).length - 1);
        assertTrue(out, out.contains("Suit is one of D, H, S or C."));
    }
}
