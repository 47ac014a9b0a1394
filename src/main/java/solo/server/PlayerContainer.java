/*
 * Keeps one player's server-side state: the Player handle, the name, a bot flag, the cards
 * currently held and a running score. Each method that hands out the cards gives a copy, so
 * callers cannot alter the stored list.
 */
package solo.server;

import java.util.LinkedList;

import solo.common.Card;
import solo.common.Player;

/** Class to store player information and client-side data.
 */
class PlayerContainer {

    final Player player;
    final String name;
    final boolean isBot;
    private LinkedList<Card> cards;
    private int score;

    public PlayerContainer(Player player, String name, boolean isBot) {
        this.player = player;
        this.name = name;
        this.isBot = isBot;
        score = 0;
        cards = new LinkedList<Card>();
    }

    void addCards(LinkedList<Card> newCards) {
        cards.addAll(newCards);
    }

    void sendCards() {
        // Sends a copy, so the receiver cannot change the held hand.
        player.dealtCards(new LinkedList<Card>(cards));
    }

    boolean removeCard(Card card) {
        // Matches by Card.equals, so a card with the same value and suit is removed; returns false
        // if no such card is held.
        return cards.remove(card);
    }

    boolean hasCard(Card card) {
        return cards.contains(card);
    }

    boolean hasSuit(Card.Suit suit) {
        for(Card testCard : cards) {
            if(testCard.getSuit()==suit) {
                return true;
            }
        }
        return false;
    }

    LinkedList<Card> clearHand() {
        // Copies before clearing, so the returned list keeps the cards.
        LinkedList<Card> list = new LinkedList<Card>(cards);
        cards.clear();
        return list;
    }

    LinkedList<Card> copyHand() {
        return new LinkedList<Card>(cards);
    }

    int getScore() {
        return score;
    }

    void addScore(int add) {
        score += add;
    }
}
