package solo.server;

import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import solo.common.Card;

/** Deck class.
 */
public class Deck {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LinkedList<Card> cards;

    /** Default constructor; creates an empty deck.
     */
    public Deck() {
        this(false);
    }

    /** Creates a deck.
     *  @param full T creates full 52 card deck; F creates empty deck
     */
    public Deck(boolean full) {
        if(full) {
            cards = new LinkedList<Card>();
            for(Card.Suit suit : Card.Suit.values()) {
                for(int i=2; i<=14; i++) {
                    try { cards.add(new Card(i,suit)); }
                    catch(Exception e) { }
                }
            }
        } else {
            cards = new LinkedList<Card>();
        }
    }

    /** Removes card from top of deck.
     *  @return card at the last index
     *  @throws NoSuchElementException if there are not cards in the deck
     */
    public Card remove()
            throws NoSuchElementException {
        return cards.removeLast();
    }

    /** Removes a number of cards from the top of the deck.
     *  @param number number of cards to remove from the deck starting from
     *  the last index.
     *  @return a list containing all of the removed cards
     *  @throws IndexOutOfBoundsException if the number is not between 0 and the
     *  number of existing cards in the deck
     */
    public LinkedList<Card> remove(int number)
            throws IndexOutOfBoundsException {
        if(number<0 || number>cards.size())
            throw new IndexOutOfBoundsException("Invalid number");
        LinkedList<Card> list = new LinkedList<Card>();
        for(int i=0; i<number; i++)
            list.addFirst(cards.removeLast());
        return list;
    }

    /** Add a card to the bottom of the deck.
     */
    public void add(Card newCard)
            throws InvalidCardException {
        // Duplicates are found with Card equality.
        if(cards.contains(newCard))
            throw new InvalidCardException(""+newCard);
        cards.add(newCard);
    }

    /** Add a list of cards to the bottom of the deck.
     */
    public void add(LinkedList<Card> stack) throws InvalidCardException {
        Card c;
        ListIterator<Card> itr = stack.listIterator(0);
        while(itr.hasNext()) {
            c = itr.next();
            if(cards.contains(c))
                throw new InvalidCardException("Deck already contains "+c);
            cards.add(c);
            // Each moved card is taken out of stack. On a duplicate, earlier cards stay in the
            // deck, and the duplicate and later cards stay in stack.
            itr.remove();
        }
    }

    /** Shuffle the deck.
     */
    public void shuffle() {
        for(int i=0; i<cards.size(); i++) {
            // j ranges over 0 to i inclusive, so a card may stay where it is; this keeps every
            // ordering equally likely.
            int j = RANDOM.nextInt(i+1);
            // The inner set stores card i at j and returns the card that was at j, which the outer
            // set puts at i, so the two cards swap.
            cards.set(i,cards.set(j,cards.get(i)));
        }
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        ListIterator<Card> itr = cards.listIterator();
        while(itr.hasNext()) {
            str.append(""+itr.next()).append(" ");
        }
        // This drops the trailing space; an empty deck gives an empty string.
        if(str.length()>0) str.deleteCharAt(str.length()-1);
        return str.toString();
    }
}
