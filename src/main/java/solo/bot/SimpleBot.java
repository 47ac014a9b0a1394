package solo.bot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import solo.common.BetEntry;
import solo.common.Bot;
import solo.common.Card;
import solo.common.Client;

/**
 * This bot is a basic implementation that keeps track of the other players' bets,
 * tricks and cards and then follows very simple rules.
 * 
 */
public class SimpleBot implements Bot
{
	/**
	 * Set only by dealtCards and cleared by goulash; every method that walks the hand needs a deal
	 * to have happened first.
	 */
	private int id;
	private LinkedList<Card> hand;
	private int currentDealer;
	private HashMap<Integer, String> players;
	private HashMap<Integer, Card> currentTrick;
	private Card.Suit currentTrumps;
	private Card.Suit currentBaseSuit = null;
	private ArrayList<HashMap<Integer, Card>> previousTricks;
	private ArrayList<BetEntry> previousBets;
	
	/**
	 * Create a new bot with the given ID.
	 * 
	 * @param id the id of this bot
	 */
	public SimpleBot(int id)
	{
		this.id = id;
		this.players = new HashMap<Integer, String>(4);
		this.currentTrick = new HashMap<Integer, Card>(4);
		previousTricks = new ArrayList<HashMap<Integer, Card>>(13);
		previousBets = new ArrayList<BetEntry>();
	}
	
	@Override
	public void botJoin(int id, String name)
	{
		players.put(id, name);
	}
	
	@Override
	public void playerJoin(int id, String name)
	{
		players.put(id, name);
	}
	
	@Override
	public void gameStarting()
	{
		// Do nothing.
	}

	public String getName()
	{
		return "Prudence";
	}
	
	@Override
	public Card invalidCard(Card attempt, String error)
	{
		// The rejected card goes back into the hand before the random pick, so the same card can
		// be chosen again.
		hand.add(attempt);
		return playRandom();
	}
	
	@Override
	public Card playCard()
	{
		// An empty trick means this bot leads, so any card may be played.
		if (currentTrick.size() > 0)
		{
			if (canFollowSuit())
			{
				return followSuit();
			}
			else if (canTrump())
			{
				return trump();
			}
			else
			{
				return playRandom();
			}
		}
		else
		{
			return playRandom();
		}
	}
	
	// Is there any card in the hand which matches the base suit?
	private boolean canFollowSuit()
	{
		// The base suit stays null until the first card of a trick is seen in cardPlayed.
		if (currentBaseSuit != null)
		{
			for (Card card : hand)
			{
				if (card.getSuit() == currentBaseSuit)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	// Follow the suit as best as possible.
	// TODO: Play the lowest card which matches the suit.
	private Card followSuit()
	{
		// Takes the first card of the base suit in hand order, which is not necessarily the
		// lowest.
		ListIterator<Card> itr = hand.listIterator();
		while (itr.hasNext())
		{
			Card card = itr.next();
			if (card.getSuit() == currentBaseSuit)
			{
				itr.remove();
				return card;
			}
		}
		
		// This should never happen!!
		return null;
	}
	
	// Is there any card in hand which matches trumps?
	private boolean canTrump()
	{
		if (hand.size() > 0)
		{
			ListIterator<Card> itr = hand.listIterator();
			while (itr.hasNext())
			{
				if (itr.next().getSuit() == currentTrumps)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	// Play a trump card. The first matching trump card in the hand will match.
	// TODO: Lowest card is best card.
	private Card trump()
	{
		if (hand.size() > 0)
		{
			// Takes the first trump in hand order, which is not necessarily the lowest.
			ListIterator<Card> itr = hand.listIterator();
			while (itr.hasNext())
			{
				Card card = itr.next();
				if (card.getSuit() == currentTrumps)
				{
					itr.remove();
					return card;
				}
			}
		}

		// This should never happen!!
		return null;
	}
	
	// TODO: Generate a lowest card!!
	private Card playRandom()
	{
		int indexOfLastCard = hand.size() - 1;
		if (indexOfLastCard >= 0)
		{
			// Rounding makes the first and last index half as likely as the others. With three
			// cards (last index 2), index 0 is picked for r < 0.25, index 1 for 0.25 to 0.75, and
			// index 2 for r >= 0.75.
			int i = (int) Math.round(Math.random() * indexOfLastCard);
			Card card = hand.get(i);
			hand.remove(i);
			return card;
		}
		else
		{
			// There should be no code that will result in this.
			return null;
		}
	}
	
	@Override
	// TODO: Choose the suit that has the most cards in hand.
	// If there are 2 or more suits like that, pick one randomly.
	// If the hand is a ridiculous one - like HHHHHHHHHHHHHD - then
	// choose not to declare a trump at all!
	public Card.Suit chooseTrump()
	{
		// Always hearts, whatever the hand holds.
		return Card.Suit.HEARTS;
	}

	@Override
	public Client.Bet invalidBet(Client.Bet bet) {
		// TODO Make a valid bet.
		return Client.Bet.PASS;	
	}
	
	@Override
	public boolean upgradeBet(Client.Bet oldBet, Client.Bet newBet)
	{
		int score = strengthOfHand();
		
		// Bets not listed fall through to false.
		switch (newBet)
		{
		case SOLO: return score >= 42;	
		case COP: return score > 20;	
		case ABUNDANCETRUMPS: return score > 85;
		case MISEREOUVERTE: return score < -65;
		case ABUNDANCEDECLARED: return score > 125;
		}

		return false;
	}

	@Override
	public void betUpgrade(int id, Client.Bet oldBet, Client.Bet newBet)
	{
		if(previousBets.size() == 0)
		{
			System.err.println("Someone called my betUpgrade method but there are no bets to upgrade!");
		}
		else
		{
			// Put the upgraded bet in place of this player's last bet.
			int betIndex = 0;
			// Keeps the last entry for this player; if the player has no entry, index 0 is
			// overwritten.
			for(int i = 0; i < previousBets.size(); i++)
			{
				int curID = previousBets.get(i).getId();
				if(curID == id)
				{
					betIndex = i;
				}
			}
			previousBets.set(betIndex, new BetEntry(id, newBet));
		}
	}
	
	@Override
	public Client.Bet placeBet()
	{
		int score = strengthOfHand();
		
		// On an opening bid or an all-pass round, only positive bets or PASS are returned, never a
		// misere.
		if (previousBets.size() == 0 || everyonePassed())
		{
			if (score > 150) return Client.Bet.ABUNDANCE;
			else if (score > 100) return Client.Bet.SOLO;
			else if (score > 30) return Client.Bet.PROP;
			else return Client.Bet.PASS;
		}
		else
		{
			// Positive thresholds are checked before negative ones, so a score between -30 and 20
			// passes.
			if (score > 150) return Client.Bet.ABUNDANCEDECLARED;
			else if (score > 100) return Client.Bet.ABUNDANCE;
			else if (score > 50) return Client.Bet.SOLO;
			else if (score > 20)
				return (openProp()) ? Client.Bet.COP : Client.Bet.PROP;
			else if (score < -80) return Client.Bet.MISEREOUVERTE;
			else if (score < -30) return Client.Bet.MISERE;
			else return Client.Bet.PASS;
		}
	}
	
	// Have all the players passed?
	private boolean everyonePassed()
	{
		if(previousBets.size() == 0)
		{
			return true;
		}
		for(BetEntry e:previousBets)
		{
			if(e.getBet() != Client.Bet.PASS)
			{
				return false;
			}
		}
		return true;
	}
	
	// Is there a prop bet that has not yet been answered by a cop bet?
	private boolean openProp()
	{
		if(previousBets.size() == 0)
		{
			return false;
		}
		
		// The latest PROP or COP decides the result, so a PROP after a COP reopens it.
		boolean passTest = false;
		for(BetEntry e:previousBets)
		{
			if(e.getBet() == Client.Bet.PROP)
			{
				passTest = true;
			} else if(e.getBet() == Client.Bet.COP)
			{
				passTest = false;
			}
		}
		
		return passTest;
	}
	
	@Override
	public void dealtCards(LinkedList<Card> hand)
	{
		// The bot keeps the caller's list and removes played cards from it directly. Bets reset on
		// each deal, but previousTricks does not.
		this.hand = hand;
		previousBets = new ArrayList<BetEntry>();
	}

	@Override
	public void setScores(int[] scores)
	{
		// Do nothing
	}
	
	@Override
	public void handWon(boolean flag)
	{
		// Do nothing.
	}
	
	@Override
	public void trickWinner(int id, Card card)
	{
		// A fresh map is created so stored tricks are not changed by later cardPlayed calls.
		previousTricks.add(currentTrick);
		this.currentTrick = new HashMap<Integer, Card>(4);
		this.currentBaseSuit = null;
	}
	
	@Override
	public void cardPlayed(int id, Card card)
	{
		currentTrick.put(id, card);
		// The first card of a trick sets the base suit until trickWinner clears it.
		if (currentBaseSuit == null)
		{
			currentBaseSuit = card.getSuit();
		}
	}
	
	@Override
	public void revealHand(int id, List cards)
	{
		// Do nothing
	}	
	
	@Override
	public void setTarget(int id, Client.Bet finalBet, int cop)
	{
		// Do nothing.
	}
	
	@Override
	public void goulash()
	{
		hand = null;
	}

	public void conflictInBet(Map bets)
	{
		// Do nothing
	}
	
	@Override
	public void playerBet(int id, Client.Bet bet)
	{
		previousBets.add(new BetEntry(id, bet));
	}

	@Override
	public void currentTrump(Card.Suit trump)
	{
		this.currentTrumps = trump;
	}
	
	@Override
	public void dealerIs(int id)
	{
		this.currentDealer = id;
	}
	
	@Override
	public void quit()
	{
		// Do nothing.
	}

	public int strengthOfHand()
	{
		int earnCards = 0;
		int evilCards = 0;
		
		// This list will keep track of the number of cards we have per suit.
		// position 0 => Clubs,
		// position 1 => Diamonds,
		// position 2 => Hearts,
		// position 3=> Spades
		int[] suitList;
		int trumpType;
		
		// Count the number of earn cards and evil cards in a given hand.
		for (Card card : hand)
		{
			int value = card.getValue();
			Card.Suit suit = card.getSuit();
			
			// An ace is 14 and cards above 10 are J, Q and K. Any ace adds -1000 to evilCards, so
			// a hand holding an ace always scores positive.
			if (value == 14)
			{
				if (suit == currentTrumps) earnCards += 40;
				else earnCards += 20;
				evilCards -= 1000;
			}
			else if (value > 10)
			{
				if (suit == currentTrumps) earnCards += 20;
				else earnCards += 10;
				evilCards -= 50;
			}
			else if (value == 10)
			{
				if (suit == currentTrumps) earnCards += 10;
				else earnCards += 5;
				evilCards -= 10;
			}
			else
			{
				if (value == 2) evilCards += 20;
				else if (value < 6) evilCards += 10;
				else evilCards += 2;
			}
		}
		
		//Simple method to map our real trump to the trump that the bot uses.
		if(currentTrumps == Card.Suit.CLUBS) trumpType = 0;
		else if(currentTrumps == Card.Suit.DIAMONDS) trumpType = 1;
		else if(currentTrumps == Card.Suit.HEARTS) trumpType = 2;
		else if(currentTrumps == Card.Suit.SPADES) trumpType = 3;
		else trumpType = -1;
		
		// Java already zeroes new int arrays; the loop below only restates that.
		suitList = new int[4];
		for(int i= 0; i<suitList.length; i++)
		{
			suitList[i] = 0;
		}
				
		for (Card crd:hand)
		{
			Card.Suit cSuit = crd.getSuit();
			if(cSuit == Card.Suit.CLUBS) suitList[0] = suitList[0] + 1;
			else if(cSuit == Card.Suit.DIAMONDS) suitList[1] = suitList[1] + 1;
			else if(cSuit == Card.Suit.HEARTS) suitList[2] = suitList[2] + 1;
			else suitList[3] = suitList[3] + 1;
		}
		
		for(int i = 0; i<suitList.length; i++)
		{
			if(suitList[i] >= 5)
			{
				if(i == trumpType)
				{
					// For example, seven trumps add 20 + (7 - 5) * 2 = 24, while seven of a plain
					// suit add 10 + 2 = 12.
					earnCards = earnCards + 20 + (suitList[i] - 5) * 2;
				}
				else
				{
					earnCards = earnCards + 10 + (suitList[i] - 5);
				}
			}
			else if(suitList[i] <= 2)
			{
				if(i != trumpType)
				{
					// A void non-trump suit adds 12 and a singleton adds 11.
					earnCards = earnCards + 10 + (2 - suitList[i]);
				}
			}
		}
				
		// Return whether or not the strength of the hand is greater or less than
		// zero.
		if (earnCards > evilCards) 
			return earnCards;
		else if (earnCards < evilCards) 
			return -evilCards;
		else
			return (earnCards % 2 == 0) ? earnCards : -evilCards;
	}

	@Override
	public void playerQuit(int id)
	{
		System.out.println("Player" + id + " has left the game.");
	}

}
