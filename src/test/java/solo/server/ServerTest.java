/*
 * Runs whole games on a Server with port -1 and a SimpleBot subclass as the master in seat 0.
 * startGame returns once that master calls gameOver from setScores, so its counters can be checked
 * afterwards. Master only counts deals, cards, tricks and score updates. Referee deliberately
 * makes invalid bets and card plays. It also works out each trick winner, hand result and score on
 * its own and checks them against what the server reports.
 */
package solo.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;

import solo.bot.SimpleBot;
import solo.common.Card;
import solo.common.Client;

public class ServerTest {

    /** A SimpleBot in the master seat that counts what a game sends it and ends the game after three hands. */
    private static class Master extends SimpleBot {
        /**
         * Set after construction, because the Server needs this master in its constructor.
         */
        Server server;
        int hands, cards, tricks;
        int[] scores;

        Master() {
            super(0);
        }

        @Override
        public void dealtCards(LinkedList<Card> hand) {
            assertEquals(Server.CARDHAND, hand.size());
            super.dealtCards(hand);
        }

        @Override
        public void cardPlayed(int id, Card card) {
            cards++;
            super.cardPlayed(id, card);
        }

        @Override
        public void trickWinner(int id, Card card) {
            tricks++;
            super.trickWinner(id, card);
        }

        @Override
        public void setScores(int[] scores) {
            this.scores = scores;
            // Ends the game after the third score update. That gives 3 × 52 played cards and 3 ×
            // 13 tricks, since each hand plays 13 tricks of 4 cards.
            if (++hands == 3) {
                server.gameOver();
            }
        }
    }

    @Test(timeout = 30000)
    public void singlePlayerGamePlaysHandsUntilGameOver() {
        Master master = new Master();
        master.server = new Server(master, "Player", -1);
        master.server.startGame();

        assertEquals(3, master.hands);
        assertEquals(3 * 52, master.cards);
        assertEquals(3 * 13, master.tricks);
        assertEquals(4, master.scores.length);
    }

    /**
     * A master seat that tries a bet that is not above the highest and a card that does not follow suit,
     * and works out each trick's winner and each hand's score itself.
     */
    private static class Referee extends SimpleBot {
        Server server;
        LinkedList<Card> hand;
        Client.Bet highest;
        Card.Suit trump, lead;
        Card best, attempt;
        int bestId, bidder, cop, hands, invalidBets, invalidCards, fulfilled;
        Client.Bet contract;
        int[] won = new int[4];
        int[] scores = new int[4];

        Referee() {
            super(0);
        }

        @Override
        public void dealtCards(LinkedList<Card> hand) {
            this.hand = hand;
            // The highest bet is reset on each deal, so bidding starts again from PASS.
            highest = Client.Bet.PASS;
            super.dealtCards(hand);
        }

        @Override
        public void playerBet(int id, Client.Bet bet) {
            // Bets are ranked by their enum order.
            if (bet.ordinal() > highest.ordinal()) {
                highest = bet;
            }
            super.playerBet(id, bet);
        }

        @Override
        public Client.Bet placeBet() {
            // Cop without a Prop, or the highest bet again: neither is above the highest
            return highest == Client.Bet.PASS ? Client.Bet.COP : highest;
        }

        @Override
        public Client.Bet invalidBet(Client.Bet bet) {
            // The refused bet is passed back. Answering PASS lets bidding go on.
            assertEquals(highest, bet);
            invalidBets++;
            return Client.Bet.PASS;
        }

        @Override
        public void currentTrump(Card.Suit trump) {
            this.trump = trump;
            super.currentTrump(trump);
        }

        @Override
        public Card playCard() {
            // A wrong-suit card is tried at most once per trick, and only while holding the lead
            // suit, since otherwise any suit is legal. attempt records that the try was made.
            if (lead != null && attempt == null && holds(lead)) {
                for (Card c : hand) {
                    if (c.getSuit() != lead) {
                        attempt = c;
                        // Removing from the list inside the for-each is safe only because the
                        // method returns straight away.
                        hand.remove(c);
                        return c;
                    }
                }
            }
            return super.playCard();
        }

        @Override
        public Card invalidCard(Card card, String reason) {
            assertEquals(attempt, card);
            assertTrue(reason, reason.contains(lead.toString()));
            invalidCards++;
            // The refused card goes back into the hand, and the first card of the lead suit is
            // played instead. holds(lead) was true when the attempt was made, so the null return
            // is not reached.
            hand.add(card);
            for (Card c : hand) {
                if (c.getSuit() == lead) {
                    hand.remove(c);
                    return c;
                }
            }
            return null;
        }

        private boolean holds(Card.Suit suit) {
            for (Card c : hand) {
                if (c.getSuit() == suit) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void cardPlayed(int id, Card card) {
            if (lead == null) {
                lead = card.getSuit();
                best = card;
                bestId = id;
            } else if (card.getSuit() == best.getSuit() ? card.getValue() > best.getValue() : card.getSuit() == trump) {
                best = card;
                bestId = id;
            }
            super.cardPlayed(id, card);
        }

        @Override
        public void trickWinner(int id, Card card) {
            assertEquals(bestId, id);
            assertEquals(best, card);
            won[id]++;
            // Clearing lead and attempt lets the next trick's first card set its own lead and
            // allows one new invalid try.
            lead = null;
            attempt = null;
            super.trickWinner(id, card);
        }

        @Override
        public void setTarget(int id, Client.Bet bet, int cop) {
            contract = bet;
            bidder = id;
            this.cop = cop;
            // Trick counts restart for each hand when its contract is set.
            won = new int[4];
        }

        @Override
        public void handWon(boolean won) {
            boolean expected;
            // Inside this method the parameter won hides the field, so this.won refers to the
            // trick counts. A PROP counts the bidder's and cop's tricks together, and a zero-trick
            // contract needs the bidder to take none.
            if (contract == Client.Bet.PROP) {
                expected = this.won[bidder] + this.won[cop] >= contract.tricks();
            } else if (contract.tricks() == 0) {
                expected = this.won[bidder] == 0;
            } else {
                expected = this.won[bidder] >= contract.tricks();
            }
            assertEquals(expected, won);
            if (won) {
                fulfilled++;
                // Scores build up only on fulfilled hands. The cop of a PROP also gains the COP
                // score.
                scores[bidder] += contract.score();
                if (contract == Client.Bet.PROP) {
                    scores[cop] += Client.Bet.COP.score();
                }
            }
        }

        @Override
        public void setScores(int[] scores) {
            // Comparing the arrays as strings makes a mismatch show both arrays in full.
            assertEquals(Arrays.toString(this.scores), Arrays.toString(scores));
            // Stops after 30 hands, or earlier once both an invalid card and a fulfilled contract
            // have been seen, which the test then requires.
            if (++hands == 30 || (invalidCards > 0 && fulfilled > 0)) {
                server.gameOver();
            }
        }
    }

    @Test(timeout = 60000)
    public void engineRefusesInvalidMovesAndScoresTricksAndContracts() {
        Referee master = new Referee();
        master.server = new Server(master, "Player", -1);
        master.server.startGame();

        assertNotEquals(0, master.invalidBets);
        assertNotEquals(0, master.invalidCards);
        assertNotEquals(0, master.fulfilled);
    }
}
