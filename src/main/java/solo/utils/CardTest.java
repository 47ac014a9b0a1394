/*
 * Runs console checks on Card and Deck as soon as a CardTest is built: card construction with
 * valid and out-of-range values, equals, hashCode and both compareTo forms, then removal from an
 * empty and a full Deck. Each check prints its outcome, writing expected results to standard
 * output and unexpected ones to standard error. Every unexpected result adds one to a shared
 * failure counter, which the constructor prints last. The helper methods only compare results with
 * an expected value; the test methods choose the cards and the expected outcomes.
 */
package solo.utils;

import java.util.LinkedList;
import java.util.NoSuchElementException;

import solo.common.Card;
import solo.server.Deck;

/**
* Tests the Card and Deck classes.
*/
public class CardTest {

   /**
    * Number of unexpected results across all groups; every check that misses its expectation
    * increments it exactly once.
    */
   private int failed = 0;
   
   /**
    * All work happens here, so main only constructs the object; the groups run in a fixed order,
    * and the total is printed after the last one.
    */
   public CardTest() {
      testCard();
      System.out.println();
      
      testEmptyDeck();
      System.out.println();
      
      testFullDeck();
      System.out.println();
      
      System.out.println("Number of tests failed: " + failed);
   }

   /**
    * A new Deck with no arguments is expected to hold no cards, so both removal methods must throw
    * rather than return anything.
    */
   private void testEmptyDeck() {
      System.out.print("Creating an empty Deck: ");
      Deck d = new Deck();
      System.out.println("OK");
      
      System.out.print("Calling remove() on the Deck: ");
      try {
         Card c = d.remove();
         System.err.println("Received " + c + ". UNEXPECTED RESULT");
         failed++;
      } catch (NoSuchElementException nsee) {
         System.out.println("NoSuchElementException thrown as expected");
      }
      
      // A count larger than what is left is expected to raise IndexOutOfBoundsException, unlike
      // the single remove, which raises NoSuchElementException.
      System.out.print("Attempting to remove(1) on the Deck: ");
      try {
         LinkedList<Card> cards = d.remove(1);
         System.err.println("Received " + cards + ". UNEXPECTED RESULT");
         failed++;
      } catch (IndexOutOfBoundsException ioob) {
         System.out.println("IndexOutOfBoundsException thrown as expected");
      }
   }

   /**
    * The expectations assume a full deck of exactly 52 cards: 1 + 1 + 50 cards are removed, and
    * the fourth removal must then find the deck empty.
    */
   private void testFullDeck() {
      System.out.print("Creating a full Deck: ");
      Deck d = new Deck(true);
      System.out.println("OK");
      
      System.out.print("Calling remove() on the Deck: ");
      try {
         Card c = d.remove();
         System.out.println("Received " + c);
      } catch (NoSuchElementException nsee) {
         System.err.println("NoSuchElementException thrown. UNEXPECTED RESULT");
         failed++;
      }
      
      System.out.print("Attempting to remove(1) on the Deck: ");
      try {
         LinkedList<Card> cards = d.remove(1);
         System.out.println("Received " + cards);
      } catch (IndexOutOfBoundsException ioob) {
         System.err.println("IndexOutOfBoundsException thrown. UNEXPECTED RESULT");
         failed++;
      }
      
      System.out.print("Removing rest of Cards: ");
      try {
         // 50 is the count still left after the two single-card removals above, so asking for all
         // of them must succeed and return exactly 50.
         int size = 50;
         LinkedList<Card> cards = d.remove(size);
         if (cards.size() != size) {
            System.err.println("Received " + cards.size() + " cards. UNEXPECTED RESULT");
            failed++;
         } else {
            System.out.println("Received " + size + " Cards as expected");
         }
      } catch (IndexOutOfBoundsException ioob) {
         System.err.println("IndexOutOfBoundsException thrown. UNEXPECTED RESULT");
         failed++;
      }
      
      System.out.print("Testing Deck is empty, calling remove(): ");
      try {
         Card c = d.remove();
         System.err.println("Received " + c + ". UNEXPECTED RESULT");
         failed++;
      } catch (NoSuchElementException nsee) {
         System.out.println("NoSuchElementException thrown as expected");
      }
   }

   private void testCard() {
      // creating cards
      for (int i = 2; i < 14; i++) {
         for (Card.Suit suit : Card.Suit.values()) {
            try {
               System.out.print("Creating card " + i + " " + suit + ": ");
               new Card(i, suit);
               System.out.println("OK");
            } catch (IllegalArgumentException iae) {
               System.err.println("IllegalArgumentException throws UNEXPECTED RESULT");
               failed++;
            }
         }
      }

      // create some invalid ones
      System.out.print("Creating Heart card with value of 1: ");
      try {
         Card c = new Card(1, Card.Suit.HEARTS);
         System.err.println("Got " + c + " UNEXPECTED RESULT");
         failed++;
      } catch (IllegalArgumentException iae) {
         System.out.println("IllegalArgumentException thrown as expected");
      }

      System.out.print("Creating Club card with value of 15: ");
      try {
         Card c = new Card(15, Card.Suit.CLUBS);
         System.err.println("Got " + c + " UNEXPECTED RESULT");
         failed++;
      } catch (IllegalArgumentException iae) {
         System.out.println("IllegalArgumentException thrown as expected");
      }

      // The value 14 is used so that the only invalid argument is the null suit.
      System.out.print("Creating Ace card with null Suit: ");
      try {
         Card c = new Card(14, null);

         System.err.println("Got " + c + " UNEXPECTED RESULT");
         failed++;
      } catch (IllegalArgumentException iae) {
         System.out.println("IllegalArgumentException thrown as expected");
      }

      // test comparing
      System.out.println();
      System.out.println("Creating two 4-Diamonds Cards");
      Card c1 = new Card(4, Card.Suit.DIAMONDS);
      Card c2 = new Card(4, Card.Suit.DIAMONDS);

      // Two separately built cards with the same value and suit must be equal and compare as 0,
      // whatever lead and trump suits are given.
      equals(c1, c2, true);
      compareTo(c1, "c1", c2, "c2", 0);
      compareTo(c2, "c2", c1, "c1", 0);
      compareTo(c1, "c1", c2, "c2", Card.Suit.HEARTS, Card.Suit.SPADES, 0);
      compareTo(c2, "c2", c1, "c1", Card.Suit.HEARTS, Card.Suit.SPADES, 0);
      compareTo(c1, "c1", c2, "c2", Card.Suit.DIAMONDS, Card.Suit.SPADES, 0);
      compareTo(c2, "c2", c1, "c1", Card.Suit.DIAMONDS, Card.Suit.SPADES, 0);
      compareTo(c1, "c1", c2, "c2", Card.Suit.HEARTS, Card.Suit.DIAMONDS, 0);
      compareTo(c2, "c2", c1, "c1", Card.Suit.HEARTS, Card.Suit.DIAMONDS, 0);


      // test hashcode
      hashCode(c1, c2, true);
      
      // make a 9 diamonds card too
      System.out.println();
      System.out.println("Creating a 9 Diamonds to repeat tests");
      Card c3 = new Card(9, Card.Suit.DIAMONDS);

      // test again
      equals(c1, c3, false);
      // The same suit with a lower value must compare below the higher card in both directions and
      // under every lead and trump pair tried.
      compareTo(c1, "c1", c3, "c3", -1);
      compareTo(c3, "c3", c1, "c1", 1);
      compareTo(c1, "c1", c3, "c3", Card.Suit.HEARTS, Card.Suit.SPADES, -1);
      compareTo(c3, "c3", c1, "c1", Card.Suit.HEARTS, Card.Suit.SPADES, 1);
      compareTo(c1, "c1", c3, "c3", Card.Suit.DIAMONDS, Card.Suit.SPADES, -1);
      compareTo(c3, "c3", c1, "c1", Card.Suit.DIAMONDS, Card.Suit.SPADES, 1);
      compareTo(c1, "c1", c3, "c3", Card.Suit.HEARTS, Card.Suit.DIAMONDS, -1);
      compareTo(c3, "c3", c1, "c1", Card.Suit.HEARTS, Card.Suit.DIAMONDS, 1);
      hashCode(c1, c3, false);
      
      // make a king hearts and try that too
      System.out.println();
      System.out.println("Creating a King Hearts to repeat tests with 4 Diamonds");
      System.out.println("Although the face value is higher, Hearts has a lower \"natural order\" than Diamonds");
      Card c4 = new Card(13, Card.Suit.HEARTS);

      // test again
      equals(c1, c4, false);
      // The natural order puts suit before value, so 4 Diamonds ranks above King Hearts, and that
      // holds while neither card is trump.
      compareTo(c1, "c1", c4, "c4", 1);
      compareTo(c4, "c4", c1, "c1", -1);
      compareTo(c1, "c1", c4, "c4", Card.Suit.CLUBS, Card.Suit.SPADES, 1);
      compareTo(c4, "c4", c1, "c1", Card.Suit.CLUBS, Card.Suit.SPADES, -1);
      compareTo(c1, "c1", c4, "c4", Card.Suit.DIAMONDS, Card.Suit.SPADES, 1);
      compareTo(c4, "c4", c1, "c1", Card.Suit.DIAMONDS, Card.Suit.SPADES, -1);
      // Once Hearts is trump, the King Hearts ranks above the 4 Diamonds even when Diamonds is the
      // lead suit, so the expected signs flip.
      compareTo(c1, "c1", c4, "c4", Card.Suit.DIAMONDS, Card.Suit.HEARTS, -1);
      compareTo(c4, "c4", c1, "c1", Card.Suit.DIAMONDS, Card.Suit.HEARTS, 1);
      compareTo(c1, "c1", c4, "c4", Card.Suit.CLUBS, Card.Suit.HEARTS, -1);
      compareTo(c4, "c4", c1, "c1", Card.Suit.CLUBS, Card.Suit.HEARTS, 1);
      hashCode(c1, c4, false);
   }
   
   private void equals(Card c1, Card c2, boolean expected) {
      boolean result = c1.equals(c2);

      // Both message variants are chosen up front, so a failure reports what actually happened,
      // not what was expected.
      String s3 = "";   // what are the cards expected to be?
      String s4 = "";   // what would we get if they were NOT expected
      if (expected) {
         s3 = "are .equal()";
         s4 = "not .equal()";
      } else {
         s3 = "not .equal()";
         s4 = "are .equal()";
      }

      if (result == expected) {
         System.out.println("Cards " + s3 + " as expected");
      } else {
         System.err.println("Cards " + s4 + " UNEXPECTED RESULT");
         failed++;
      }
   }
   
   private void hashCode(Card c1, Card c2, boolean expected) {
      // Only checks whether the two hash codes match; with expected false, a collision between
      // unequal cards counts as a failure.
      boolean result = (c1.hashCode() == c2.hashCode());

      String s1 = "";   // what are the hash codes expected to be?
      String s2 = "";   // what would we get if they were NOT expected
      if (expected) {
         s1 = "equal";
         s2 = "not equal";
      } else {
         s1 = "not equal";
         s2 = "equal";
      }

      if (result == expected) {
         System.out.println("Hash codes " + s1 + " as expected");
      } else {
         System.err.println("Hash codes " + s2 + " UNEXPECTED RESULT");
         failed++;
      }
   }
   
   /**
    * Only the sign of the result is checked, so expected values of -1 and 1 stand for any negative
    * or positive result.
    */
   private void compareTo(Card c1, String c1Name, Card c2, String c2Name, int expected)  {
      int result = c1.compareTo(c2);

      String s = c1Name + ".compareTo(" + c2Name + ") returned ";
      boolean pass = false;
      if (expected == 0 && result == 0) {
         pass = true;
      } else if (expected < 0 && result < 0) {
         pass = true;
      } else if (expected > 0 && result > 0) {
         pass = true;
      }

      if (pass) {
         // On a pass the expected value is printed, not the actual one, so a result of 7 with an
         // expectation of 1 shows as "returned 1".
         System.out.println(s + expected + " as expected");
      } else {
         System.err.println(s + result + " UNEXPECTED RESULT");
         failed++;
      }
   }
   
   /**
    * Same sign check as the two-card form, but it calls the three-argument compareTo with the lead
    * and trump suits.
    */
   private void compareTo(Card c1, String c1Name, Card c2, String c2Name, Card.Suit lead, Card.Suit trump, int expected)  {
      int result = c1.compareTo(c2, lead, trump);

      String s = c1Name + ".compareTo(" + c2Name + ", " + lead + ", " + trump + ") returned ";
      boolean pass = false;
      if (expected == 0 && result == 0) {
         pass = true;
      } else if (expected < 0 && result < 0) {
         pass = true;
      } else if (expected > 0 && result > 0) {
         pass = true;
      }

      if (pass) {
         System.out.println(s + expected + " as expected");
      } else {
         System.err.println(s + result + " UNEXPECTED RESULT");
         failed++;
      }
   }
   
   public static void main(String[] args) {
      new CardTest();
   }
}
