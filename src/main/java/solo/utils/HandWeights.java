/*
 * Repeatedly deals random hands to a SimpleBot and records the strength it assigns to each one. It
 * runs until round reaches Integer.MAX_VALUE and periodically prints the extremes, the running
 * averages split at zero, and a rolling window over the last 100 hands. Decks are refilled on a
 * fixed cycle, and the trump suit rotates with the round number.
 */
package solo.utils;

import java.util.LinkedList;

import solo.bot.SimpleBot;
import solo.common.Card;
import solo.server.Deck;
import solo.server.Server;

/**
* A utility class for testing the individual hands which a bot considers strong, etc.
*/
public class HandWeights {

   public static void main(String[] args) {
      SimpleBot sb = new SimpleBot(0);

      // Both extremes start at 0, so the highest hand stays empty until some strength is positive,
      // and the lowest hand until some strength is negative.
      int highw = 0;
      int loww = 0;

      double avglasthigh = 0;
      double avglastlow = 0;

      double totalw = 0;
      double totalhigh = 0;
      double totallow = 0;
      int highgames = 0;
      int lowgames = 0;

      LinkedList<Card> highestHand = new LinkedList<Card>();
      LinkedList<Card> lowestHand = new LinkedList<Card>();

      int[] last100 = new int[100];

      int round = 0;

      // This deck is replaced before any hand is drawn, because round 0 passes the refill test
      // below.
      Deck d = new Deck(true);
      d.shuffle();
      d.shuffle();
      d.shuffle();

      for (; round < Integer.MAX_VALUE; round++) {
         // get a new deck of cards
         if (round % Server.MAXPLAYERS == 0) {
            d = new Deck(true);
            d.shuffle();
            d.shuffle();
            d.shuffle();
         }

         // determine the trump
         if (round % 5 == 0) {
            sb.currentTrump(Card.Suit.CLUBS);
         } else if (round % 5 == 1) {
            sb.currentTrump(Card.Suit.DIAMONDS);
         } else if (round % 5 == 2) {
            sb.currentTrump(Card.Suit.HEARTS);
         } else if (round % 5 == 3) {
            sb.currentTrump(Card.Suit.SPADES);
         }

         // get a new hand
         LinkedList<Card> hand = d.remove(Server.CARDHAND);

         // give to the test class
         sb.dealtCards(hand);

         // measure how strong the bot considers the hand
         int strength = sb.strengthOfHand();
         if (highw < strength) {
            highw = strength;
            highestHand = hand;
         } else if (loww > strength) {
            loww = strength;
            lowestHand = hand;
         }

         totalw += strength;
         double avgw = totalw / (round + 1);

         // A circular buffer in which round % 100 overwrites the oldest entry, giving the
         // strengths of the most recent 100 hands.
         last100[round % 100] = strength;

         // A strength of exactly 0 is counted as a high hand.
         if (strength >= 0) {
            highgames++;
            totalhigh += strength;
            avglasthigh = totalhigh / highgames;
         } else {
            lowgames++;
            totallow += strength;
            avglastlow = totallow / lowgames;
         }

         // Reports at rounds 1, 50001, 100001 and so on; at round 1 only two buffer slots are
         // filled, and the zeros in the rest count as high hands.
         if (round % 50000 == 1) {
            double avglast100 = 0;

            double totallast100high = 0;
            double totallast100low = 0;

            int high = 0;
            int low = 0;

            for (int i = 0; i < last100.length; i++) {
               avglast100 += last100[i];

               if (last100[i] >= 0) {
                  totallast100high += last100[i];
                  high++;
               } else {
                  totallast100low += last100[i];
                  low++;
               }
            }

            avglast100 = avglast100 / 100.0;

            // Both are double divisions, so if the window has no high hands or no low hands, that
            // average prints as NaN and nothing is thrown.
            double avghigh100 = totallast100high / high;
            double avglow100 = totallast100low / low;

            System.out.println("Hand " + round + ". " + highgames + " high hands, " + lowgames + " low hands. ");
            System.out.println("    Highest strength: " + highw + ". Lowest strength: " + loww + ".");
            System.out.print("    Average high strength: " + avglasthigh + ". Average low strength: " + avglastlow);
            System.out.println(". Overall: " + avgw + ".");
            System.out.print("    High rolling average (" + high + " hands): " + avghigh100);
            System.out.print(". Low rolling average (" + low + " hands): " + avglow100);
            System.out.println(". Rolling average (100 hands): " + avglast100);

            System.out.print("    Highest hand: ");
            printHand(highestHand);
            System.out.print("    Lowest hand:  ");
            printHand(lowestHand);
            System.out.println("");
         }
      }
   }

   public static void printHand(LinkedList<Card> l) {
      for (Card c : l) {
         System.out.print(c + " ");
      }

      System.out.println("");
   }
}
