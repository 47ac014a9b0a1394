package solo.bot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;
import java.util.Set;

import solo.common.BetEntry;
import solo.common.Bot;
import solo.common.Card;
import solo.common.Card.Suit;
import solo.common.Client;
import solo.common.Client.Bet;

public class AdvancedBot implements Bot {
	private int id;
	private LinkedList<Card> hand;
	private int currentDealer;
	private int currentLeader; //the player that leads the current trick - this is seat number
	private HashMap<Integer, String> players; //seat number to player name
	private HashMap<Integer,Card> currentTrick; //player number MAPPED TO card
	private Suit currentTrumps;
	private Suit currentBaseSuit = null; //the public suit of the trick
	private Client.Bet currentBet;
	private int currentBetPlayer1;
	private int currentBetPlayer2;
	/**
	 * Finished tricks of the current hand, each mapping seat number to the card played.
	 */
	private ArrayList<HashMap<Integer,Card>> previousTricks;
	private ArrayList<BetEntry> previousBets;
	/**
	 * Revealed hands, by seat number.
	 */
	private HashMap<Integer,List> hands;
	private HashMap<Integer,HashMap<Suit,Boolean>> isDesuited; //used to determine when a player holds no cards of a suit
	private HashMap<Integer,HashMap<Suit,Integer>> holdsCards; //used to keep track of how many cards of each suit the players hold
	private Random rng;

	public AdvancedBot(int id) {
		this.id = id;
		this.currentLeader = -1; //we don't know the dealer yet.
		rng = new Random();
		players = new HashMap<Integer,String>(4);
		currentTrick = new HashMap<Integer,Card>(4);
		previousTricks = new ArrayList<HashMap<Integer,Card>>(13);
		previousBets = new ArrayList<BetEntry>();
		hands = new HashMap<Integer,List>();
		initialiseIsDesuited();
		initialiseHoldsCards();
	}

	@Override
	public void botJoin(int id, String botName) {
		players.put(id,botName);
	}

	@Override
	public void playerJoin(int id, String name) {
		players.put(id,name);
	}

	@Override
	public void gameStarting() {
		return;
	}

	@Override
	public String getName() {
		switch (id) {
			case 0: return "Alice";
			case 1: return "Prudence";
			case 2: return "Nelly";
			case 3: return "Frau";
			default: return "Prudence II";
		}
	}
	


	@Override
	public Card invalidCard(Card c, String reason) {
		// The rejected card is put back into the hand before another card is chosen, or it would
		// be lost from the hand.
		hand.add(c);
		return playRandom();
	}

	@Override
	public Card playCard() {
		// In a misère the aim is to take no tricks, so the lowest card is always played, either
		// following suit or when leading.
		if (currentBet == Bet.MISERE || currentBet == Bet.MISEREOUVERTE) {
			if (currentTrick.size()>0) {
				return playLowestFollowingSuit(currentBaseSuit);
			} else {
				return playLowest();
			}
		} else {
			
			// If not leading, follow suit if possible, else trump if possible, else discard/play
			if (currentTrick.size() > 0) {
				if (canFollowSuit()) {
					return followSuit();
				} else if (canTrump()) {
					return trump();
				} else {
					return playRandom();
				}
			} else {
				
				// We are leading a trick
				// TODO: If we know people may be out of a certain suit and we know we have good cards in that suit (or no good in trumps or all players known to be out of trumps), lead that suit
				ArrayList<Suit> safeSuits = new ArrayList<Suit>();
				boolean safe;
				for(Suit suit:Suit.values()) {
					safe=true;
					// A suit is safe to lead only if no seat, ours included, is marked as out of
					// it.
					for (int i=0; i<4; i=i+1) {
						if (isDesuited.get(i).get(suit)==true) {
							// Player i is believed to be out of suit
							safe=false;
						}
					}
					if (safe) {
						safeSuits.add(suit);
					}
				}
				
				if (safeSuits.size()>0) {
					if (safeSuits.size() == 1) {
						// Setting the led suit ourselves lets followSuit pick from it. cardPlayed
						// keeps it, since it changes the suit only when it is null.
						currentBaseSuit = safeSuits.get(0);
						if (canFollowSuit()) {
							return followSuit();
						} else {
							return playRandom();
						}
					} else {
						int clubs=0;
						int hearts=0;
						int diamonds=0;
						int spades=0;
						for (Card c: hand) {
							if (c.getSuit() == Suit.CLUBS) {
								clubs = clubs + 1;
							} else if (c.getSuit() == Suit.HEARTS) {
								hearts = hearts + 1;
							} else if (c.getSuit() == Suit.DIAMONDS) {
								diamonds = diamonds + 1;
							} else if (c.getSuit() == Suit.SPADES) {
								spades = spades + 1;
							}
						}
						Suit safeSuit = null;
						// The starting value 13 is one more than any count we could meet here.
						// Only suits we hold, that are safe and that are not trumps qualify, and
						// the shortest one is chosen. For example, clubs 2 and hearts 4 gives
						// clubs; a tie keeps the earlier suit.
						int lengthOfSafeSuit = 13;
						if (clubs<lengthOfSafeSuit && clubs>0) {
							if (safeSuits.contains(Suit.CLUBS)) {
								if (currentTrumps != Suit.CLUBS) {
									lengthOfSafeSuit = clubs;
									safeSuit = Suit.CLUBS;
								}
							}
						}
						if (hearts<lengthOfSafeSuit && hearts>0) {
							if (safeSuits.contains(Suit.HEARTS)) {
								if (currentTrumps != Suit.HEARTS) {
									lengthOfSafeSuit = hearts;
									safeSuit = Suit.HEARTS;
								}
							}
						}
						if (diamonds<lengthOfSafeSuit && diamonds>0) {
							if (safeSuits.contains(Suit.DIAMONDS)) {
								if (currentTrumps != Suit.DIAMONDS) {
									lengthOfSafeSuit = diamonds;
									safeSuit = Suit.DIAMONDS;
								}
							}
						}
						if (spades<lengthOfSafeSuit && spades>0) {
							if (safeSuits.contains(Suit.SPADES)) {
								if (currentTrumps != Suit.SPADES) {
									lengthOfSafeSuit = spades;
									safeSuit = Suit.SPADES;
								}
							}
						}
						if (safeSuit != null) {
							currentBaseSuit = safeSuit;
						}
						if (safeSuit != null && canFollowSuit()) {
							return followSuit();
						} else {
							return playRandom();
						}
					}
				}
				else {
					return playRandom(); //TODO fix to a more suitable strategy
				}
			}
		}
	}
	
	private boolean canFollowSuit() {
		if (currentBaseSuit != null) {
			for (Card c:hand) {
				if (c.getSuit() == currentBaseSuit) {
					return true;
				}
			}
		}
		return false;
	}
	
	private Card followSuit() {
		Boolean winTrick = null; //signal to us whether to try to win the trick
		int partnersNumber;
		if (currentBet == Bet.PROP) {
			if (id == currentBetPlayer1) {
				partnersNumber = currentBetPlayer2;
			} else if (id == currentBetPlayer2) {
				partnersNumber = currentBetPlayer1;
			} else {
				// Seats are numbered 0 to 3 and add up to 6, so the seat left after ours and both
				// bettors' seats is our partner. For example, id 1 with bettors 0 and 2 gives
				// 6-1-0-2 = 3.
				partnersNumber = 6 - id - currentBetPlayer1 - currentBetPlayer2;
			}
		} else {
			partnersNumber = -1;
		}
		
		if (hand.size()>0) {
			// Get all cards we can follow with
			ArrayList<Card> canFollowWith = new ArrayList<Card>();
			for (Card c:hand) {
				if (c.getSuit() == currentBaseSuit) {
					canFollowWith.add(c);
				}
			}

			// If there is no choice, just return the obligatory card.
			if (canFollowWith.size()>1) {
				Collections.sort(canFollowWith);

				
				// If trumps are in effect and we can follow the trick, check if anyone has trumped.
				// If yes, play our lowest card.
				if (currentTrumps != null && currentBaseSuit != currentTrumps) {
					for (int i=0; i<currentTrick.size(); i++) {
						// The cards are walked in playing order starting from the leader's seat,
						// wrapping with %4.
						if (currentTrick.get((currentLeader+i)%4).getSuit() == currentTrumps) {
							// Someone trumped, following suit can't beat it
							return hand.remove(hand.indexOf(canFollowWith.get(0)));
						}
					}
				}
				
				// Check if anyone plans to trump or discard based on what we know so far between us and the leader
				boolean trumpingAhead = false;
				boolean discardAhead = false;
				// This visits only the seats that play after us and before the trick gets back to
				// the leader. For example, id 2 with leader 0 visits seat 3 only.
				for (int j=(id+1)%4; j!=currentLeader; j=(j+1)%4) {
					// A player known to be out of the led suit who is not known to be out of
					// trumps may trump. One out of both suits can only discard.
					if ((isDesuited.get(j).get(currentBaseSuit)) && (currentTrumps != null) && (isDesuited.get(j).get(currentTrumps)==false)) {
						trumpingAhead = true;
					} else {
						if (isDesuited.get(j).get(currentBaseSuit)) {
							discardAhead = true;
						}
					}
				}
				
				if (trumpingAhead) {
					winTrick = false; // this is a safer play than trying to win with a trump on the way
				}
				
				if (winTrick == null && discardAhead) {
					// There is also a discard hazard ahead: try to win the trick if we can
					if (beatenInSight(canFollowWith, partnersNumber)==false && canWin(canFollowWith,currentBaseSuit)) {
						winTrick = true;
					} else {
						winTrick = false;
					}
				}
				
				// Estimate for each player still to play whether they can follow suit or trump
				boolean discardTrumpedCertainState=false;
				boolean discardTrumpedUncertainState=false;
				boolean safeDisceardCertainState=false;
				boolean safeDisceardUncertainState=false;
				for (int j=(id+1)%4; j!=currentLeader; j=(j+1)%4) {
					if ((holdsCards.get(j).get(currentBaseSuit)>1) && ( (currentTrumps==null) || (holdsCards.get(j).get(currentTrumps)<2) )) {
						// Player j is unlikely to be out of suit
						// and not likely to be able to trump
						
						safeDisceardCertainState=true;
					} else if (holdsCards.get(j).get(currentBaseSuit)>1) {
						// Player j is unlikely to be out of suit, but likely to trump
												
						discardTrumpedCertainState=true;
					} else if ((holdsCards.get(j).get(currentBaseSuit)==1) && ( (currentTrumps==null) || (holdsCards.get(j).get(currentTrumps)>1 ) )) {
						// Player j holds at most one card of the suit and has trumps
						
						safeDisceardUncertainState=true;
					} else if (holdsCards.get(j).get(currentBaseSuit)==1) {
						// Player j holds at most one card of the suit
						
						discardTrumpedUncertainState=true;
					}
				}
				
				if ((winTrick == null)&&(safeDisceardUncertainState)) {
					winTrick = false;
				}
				
				if ((winTrick == null)&&(discardTrumpedUncertainState)) {
					// This tries to win in one case out of three.
					if (rng.nextInt(3)==0 && (beatenInSight(canFollowWith, partnersNumber)==false) && canWin(canFollowWith,currentBaseSuit)) {
						winTrick = true;
					} else {
						winTrick = false;
					}
				}
		
				if ((winTrick == null)&&(discardTrumpedCertainState)) {
					// nextInt(10)>0 tries to win in nine cases out of ten.
					if (rng.nextInt(10)>0 && (beatenInSight(canFollowWith, partnersNumber)==false) && canWin(canFollowWith,currentBaseSuit)) {
						winTrick = true;
					} else {
						winTrick = false;
					}
				}

				if ((winTrick == null)&&(safeDisceardCertainState)) {
					if ((beatenInSight(canFollowWith, partnersNumber)==false) && canWin(canFollowWith,currentBaseSuit)) {
						winTrick = true;
					} else {
						winTrick = false;
					}
				}
				
				
								
				/* END OF CASE ANALYSIS */				
				if (winTrick != null) {
					if (winTrick==false) {
						// Don't win the trick
						return hand.remove(hand.indexOf(canFollowWith.get(0)));
					} else {
						// We are trying to win the trick
						if (currentBet == Bet.PROP) {
							if (partnersNumber >= currentLeader && ((id<currentLeader && partnersNumber>id) || (partnersNumber<id))) {
								// We might have a chance of handing off the trick to our prop
								if (partnerCanWin(partnersNumber)) {
									// Save our high cards, pass trick to partner
									return hand.remove(hand.indexOf(canFollowWith.get(0)));
								} else {
									// Try to win trick but save maximum cards
									return hand.remove(hand.indexOf(canFollowWith.get(bestPlayable(canFollowWith))));
								}
							} else {
								return hand.remove(hand.indexOf(canFollowWith.get(bestPlayable(canFollowWith))));
							}
						} else {
							// We're not partnered, just try to win with the highest card that will win
							return hand.remove(hand.indexOf(canFollowWith.get(bestPlayable(canFollowWith))));
						}
					}
				} else {
					// No decision made: only try to win if it makes sense
					if ((beatenInSight(canFollowWith, partnersNumber)==false) && canWin(canFollowWith,currentBaseSuit)) {
						return hand.remove(hand.indexOf(canFollowWith.get(bestPlayable(canFollowWith))));
					} else {
						return hand.remove(hand.indexOf(canFollowWith.get(0)));
					}
				}
			} else {
				if (canFollowWith.size() == 1) {
					return hand.remove(hand.indexOf(canFollowWith.get(0)));
				} else {
					return null; // this shouldn't happen
				}
			}
		} else {
			return null;
		}
	}
	
	private boolean canTrump() {
		if (hand.size()>0) {
			if (currentTrumps == null) {
				return false;
			} else {
				ListIterator<Card> i = hand.listIterator();
				while (i.hasNext()) {
					if (i.next().getSuit() == currentTrumps) {
						return true;
					}
				}
				return false;
			}
		} else {
			return false; //I have no cards! This is a strange situation, but let's handle it nicely.

		}
	}

	private Card trump() {
		if (hand.size()>0) {
			if (currentTrumps == null) {
				System.err.println(getName() + ": asked to play a trump but no trumps is in effect. Playing random.");
				return playRandom();	//this shouldn't happen, but let's handle it nicely
			} else {
				ArrayList<Card> trumpCards = new ArrayList<Card>();
				for (Card c:hand) {
					if (c.getSuit() == currentTrumps) {
						trumpCards.add(c);
					}
				}
				
				if(trumpCards.size()>0) {
					//Figure out who is the partner, in case it's relevant for our strategy
					int partnersNumber;
					if (currentBet == Bet.PROP) {
						if (id == currentBetPlayer1) {
							partnersNumber = currentBetPlayer2;
						} else if (id == currentBetPlayer2) {
							partnersNumber = currentBetPlayer1;
						} else {
							partnersNumber = 6 - id - currentBetPlayer1 - currentBetPlayer2;
						}
					} else {
						partnersNumber = -1;
					}

					
					if (trumpCards.size()>1) {
						//Sort our trumps from low to high first
						Collections.sort(trumpCards);
						Boolean winTrick = null;
						
						if (beatenInSight(trumpCards, partnersNumber)==false && canWin(trumpCards, currentTrumps)) {
							winTrick = true;
						} else if (beatenInSight(trumpCards, partnersNumber)==false) {
														
							boolean canShedCards = false;
							
							//A: somebody is out of our suit so wants to discard
							wanttoshedloop: for (int i=0; i<4; i=i+1) {
								if ((i!=id) && (isDesuited.get(i).get(currentBaseSuit))) {
									canShedCards = false;
									break wanttoshedloop;
								}
							}
							
							// While we still hold other cards, the lowest trump is played rather
							// than spending high ones.
							if (hand.size() > trumpCards.size()) {
								// And B: we have cards other than trumps
								winTrick = false;
							} else {
								winTrick = true;
							}
						} else {
							winTrick = false;
						}
						
						if (winTrick != null) {
							if (winTrick==false) {
								// Not win: play lowest trump
								return hand.remove(hand.indexOf(trumpCards.get(0)));
							} else {
								//We intend to win the trick. Who is our partner?
								if (currentBet == Bet.PROP) {
									if (partnersNumber >= currentLeader && ((id<currentLeader && partnersNumber>id) || (partnersNumber<id)) ) {
										//Partner could still get involved - take precautions
										//Does our partner have anything to win with?
										if (partnerCanWin(partnersNumber)) {
											//Play lowest trump and leave the trick to the partner
											return hand.remove(hand.indexOf(trumpCards.get(0)));
										} else {
											//Play highest trump we can safely play without losing control of the trick
											return hand.remove(hand.indexOf(trumpCards.get(bestPlayable(trumpCards))));
										}
									} else {
										return hand.remove(hand.indexOf(trumpCards.get(bestPlayable(trumpCards))));
									}
								} else {
									//Not partnered? Play the best trump if few cards can still beat it
									if (beatenInSight(trumpCards, partnersNumber)==false && cardsToWin(trumpCards, currentTrumps) <= 2) {
										return hand.remove(hand.indexOf(trumpCards.get(bestPlayable(trumpCards))));
									} else if (hand.size() > trumpCards.size()) {
										return playRandom();
									} else {
										return hand.remove(hand.indexOf(trumpCards.get(0)));
									}
								}
							}
						} else {
							if (beatenInSight(trumpCards, partnersNumber)==false && cardsToWin(trumpCards, currentTrumps) < 2) {
								return hand.remove(hand.indexOf(trumpCards.get(bestPlayable(trumpCards))));
							} else if (hand.size() > trumpCards.size()) {
								return playRandom();
							} else {
								return hand.remove(hand.indexOf(trumpCards.get(0)));
							}
						}
					} else {
						// Only one trump
						// If we have other cards too, play the trump only if it isn't beaten in sight
						if (hand.size() > trumpCards.size()) {
							// beatenInSight takes a list, so the single trump is wrapped in one.
							ArrayList<Card> oneLeft = new ArrayList<Card>();
							oneLeft.add(trumpCards.get(0));
							if (beatenInSight(oneLeft,partnersNumber)==false) {
								// remove it
								return hand.remove(hand.indexOf(trumpCards.get(0)));
							} else {
								return playRandom();
							}
						} else {
							// Only one card left in hand, better play it
							return hand.remove(hand.indexOf(trumpCards.get(0)));
						}
					}
				} else {
					return null;	//this shouldn't happen, but let's handle it correctly
				}
			}
		} else {
			return null; //I have no cards! This is a strange situation, but let's handle it nicely.
		}
	}

	private Card playRandom() {
		if (hand.size()>0) {
			ArrayList<Card> playable = new ArrayList<Card>();
			// check cards excluding trumps
			for (Card c:hand) {
				// Trumps are held back here. The method falls through to trump() only when the
				// hand holds trumps alone.
				if (currentTrumps == null || c.getSuit() != currentTrumps) {
					playable.add(c);
				}
			}

			if (playable.size()>0) {
				if (playable.size()>1) {
					Collections.sort(playable);
					// TODO: incorporate prop logic to apply different strategies in lead
					Boolean winTrick = null;
					
					//Who is our partner?
					int partnersNumber;
					if (currentBet == Bet.PROP) {
						if (id == currentBetPlayer1) {
							partnersNumber = currentBetPlayer2;
						} else if (id == currentBetPlayer2) {
							partnersNumber = currentBetPlayer1;
						} else {
							partnersNumber = 6 - id - currentBetPlayer1 - currentBetPlayer2;
						}
					} else {
						partnersNumber = -1;
					}
					
					int clubs=0;
					int hearts=0;
					int diamonds=0;
					int spades=0;
					for (Card c: playable) {
						if (c.getSuit() == Suit.CLUBS) {
							clubs = clubs + 1;
						} else if (c.getSuit() == Suit.HEARTS) {
							hearts = hearts + 1;
						} else if (c.getSuit() == Suit.DIAMONDS) {
							diamonds = diamonds + 1;
						} else if (c.getSuit() == Suit.SPADES) {
							spades = spades + 1;
						}
					}
					
					Suit shortestSuit=Suit.CLUBS;
					int lengthOfShortestSuit=13;
					if (clubs<lengthOfShortestSuit && clubs>0) {
						lengthOfShortestSuit = clubs;
						shortestSuit = Suit.CLUBS;
					}
					if (hearts<lengthOfShortestSuit && hearts>0) {
						lengthOfShortestSuit = hearts;
						shortestSuit = Suit.HEARTS;
					}
					if (diamonds<lengthOfShortestSuit && diamonds>0) {
						lengthOfShortestSuit = diamonds;
						shortestSuit = Suit.DIAMONDS;
					}
					if (spades<lengthOfShortestSuit && spades>0) {
						lengthOfShortestSuit = spades;
						shortestSuit = Suit.SPADES;
					}
					
					// Only a shortest suit of one or two cards leads to the check against the led
					// suit; otherwise the suit of our top card is used.
					if (lengthOfShortestSuit>0 && lengthOfShortestSuit<3) {
						//TODO: Adjust strategy here to fit our suit.
						ArrayList<Card> shortSuitCards = new ArrayList<Card>();
						for (Card c:playable) {
							if (c.getSuit() == shortestSuit) {
								shortSuitCards.add(c);
							}
						}
						Collections.sort(shortSuitCards);
						if (beatenInSight(playable, partnersNumber)==false && canWin(playable,currentBaseSuit)) {
							winTrick = true;
						} else {
							winTrick = false;
						}

					} else {
						if (beatenInSight(playable, partnersNumber)==false && canWin(playable,playable.get(playable.size()-1).getSuit())) {
							winTrick = true;
						} else {
							winTrick = false;
						}

					}
					
					if (winTrick != null) {
						if (winTrick==false) {
							// Don't win the trick
							return hand.remove(hand.indexOf(playable.get(0)));
						} else {
							// We are trying to win the trick
							if (currentBet == Bet.PROP) {
								if (partnersNumber >= currentLeader && ((id<currentLeader && partnersNumber>id) || (partnersNumber<id))) {
									// We might have a chance of handing off the trick to our prop
									if (partnerCanWin(partnersNumber)) {
										// Save our high cards, pass trick to partner
										return hand.remove(hand.indexOf(playable.get(0)));
									} else {
										// Try to win trick but save maximum cards
										return hand.remove(hand.indexOf(playable.get(bestPlayable(playable))));
									}
								} else {
									return hand.remove(hand.indexOf(playable.get(bestPlayable(playable))));
								}
							} else {
								// We're not partnered, just try to win with the highest card that will win
								return hand.remove(hand.indexOf(playable.get(bestPlayable(playable))));
							}
						}
					} else {
						// No decision made: only try to win if it makes sense
						if ((beatenInSight(playable, partnersNumber)==false) && canWin(playable,currentBaseSuit)) {
							return hand.remove(hand.indexOf(playable.get(bestPlayable(playable))));
						} else {
							return hand.remove(hand.indexOf(playable.get(0)));
						}
					}						
					
				} else {
					// Just one choice left, just return it.
					return hand.remove(hand.indexOf(playable.get(0)));
				}
			} else {
				// We only have trump cards
				if (canTrump()) {
					// When we lead with only trumps left, the led suit is set to trumps so that
					// trump() and later checks see a trump lead.
					if (currentBaseSuit == null) {
						currentBaseSuit = currentTrumps; // we are leading trumps
					}
					return trump();
				} else {
					return null;
				}
			}
		} else {
			return null; // we have zero cards and got asked to play anyway
		}
	}
	
	private Card playLowest() {
		if (hand.size()>0) {
			int lowestCtr = 0;
			int leastVal = hand.get(0).getValue();
			for (int i=1; i<hand.size(); i++) {
				if (hand.get(i).getValue() < leastVal) {
					lowestCtr = i;
					leastVal = hand.get(i).getValue();
				} else if (hand.get(i).getValue() == leastVal){
					//In the special event of equal low card, play the one of the longer suit
					//TODO: Review break criteria of this algorithm to see if a. it works. b. it's useful
					int clubs=0;
					int hearts=0;
					int diamonds=0;
					int spades=0;
					for (Card c: hand) {
						if (c.getSuit() == Suit.CLUBS) {
							clubs = clubs + 1;
						} else if (c.getSuit() == Suit.HEARTS) {
							hearts = hearts + 1;
						} else if (c.getSuit() == Suit.DIAMONDS) {
							diamonds = diamonds + 1;
						} else if (c.getSuit() == Suit.SPADES) {
							spades = spades + 1;
						}
					}
					HashMap<Suit,Integer> suitlen = new HashMap<Suit, Integer>();
					suitlen.put(Suit.CLUBS, clubs);
					suitlen.put(Suit.HEARTS, hearts);
					suitlen.put(Suit.DIAMONDS, diamonds);
					suitlen.put(Suit.SPADES, spades);
					// On a tie in value, the card from the longer suit is kept. The suit counts
					// are worked out again for each tie.
					if (suitlen.get(hand.get(i).getSuit()) > suitlen.get(hand.get(lowestCtr).getSuit())) {
						lowestCtr = i;
						leastVal = hand.get(i).getValue();
					}
				}
			}
			return hand.remove(lowestCtr);
		} else {
			return null;
		}
	}
	
	private Card playLowestFollowingSuit(Suit suit) {
		if (hand.size()>0) {
			int lowestValue = 100;
			int lowestPosition = 0;
			for (int i=0; i<hand.size(); i++) {
				Card c = hand.get(i);
				if (c.getSuit() == suit && c.getValue() < lowestValue) {
					lowestValue=c.getValue();
					lowestPosition=i;
				}
			}
			// The value 100 is above any card value, so it is still 100 only when we hold nothing
			// of the suit. In that case the highest card is discarded.
			if (lowestValue == 100) {
				// we had no cards of this suit
				return playHighest();	// best thing we can do given obligation
			} else {
				// we're good to follow suit
				return hand.remove(lowestPosition);
			}
		} else {
			return null;
		}
		
	}
	
	private Card playHighest() {
		if (hand.size()>0) {
			int highestCtr = 0;
			int highVal = hand.get(0).getValue();
			for (int i=1; i<hand.size(); i++) {
				if (hand.get(i).getValue() > highVal) {
					highestCtr = i;
					highVal = hand.get(i).getValue();
				} else if (hand.get(i).getValue() == highVal){
					//In the special event of equal high card, play the one of the longer suit
					//TODO: Review break criteria of this algorithm to see if a. it works. b. it's useful
					int clubs=0;
					int hearts=0;
					int diamonds=0;
					int spades=0;
					for (Card c: hand) {
						if (c.getSuit() == Suit.CLUBS) {
							clubs = clubs + 1;
						} else if (c.getSuit() == Suit.HEARTS) {
							hearts = hearts + 1;
						} else if (c.getSuit() == Suit.DIAMONDS) {
							diamonds = diamonds + 1;
						} else if (c.getSuit() == Suit.SPADES) {
							spades = spades + 1;
						}
					}
					HashMap<Suit,Integer> suitlen = new HashMap<Suit, Integer>();
					suitlen.put(Suit.CLUBS, clubs);
					suitlen.put(Suit.HEARTS, hearts);
					suitlen.put(Suit.DIAMONDS, diamonds);
					suitlen.put(Suit.SPADES, spades);
					if (suitlen.get(hand.get(i).getSuit()) > suitlen.get(hand.get(highestCtr).getSuit())) {
						highestCtr = i;
						highVal = hand.get(i).getValue();
					}
				}
			}
			return hand.remove(highestCtr);
		} else {
			return null;
		}
	}

	@Override
	public Suit chooseTrump() {
		if (hand.size()>0) {
			// Each card adds 1 to its suit and a card above 10 adds 2. Indices are 0 clubs, 1
			// diamonds, 2 hearts, 3 spades.
			int suitStrength[] = new int[4];
			for (Card c: hand) {
				Suit cSuit = c.getSuit();
				if (cSuit == Suit.CLUBS) {
					suitStrength[0] = suitStrength[0] + 1;
					if (c.getValue() > 10) {
						//high cards count double
						suitStrength[0] = suitStrength[0] + 1;
					}
				} else if (cSuit == Suit.DIAMONDS) {
					suitStrength[1] = suitStrength[1] + 1;
					if (c.getValue() > 10) {
						//high cards count double
						suitStrength[1] = suitStrength[1] + 1;
					}
				} else if (cSuit == Suit.HEARTS) {
					suitStrength[2] = suitStrength[2] + 1;
					if (c.getValue() > 10) {
						//high cards count double
						suitStrength[2] = suitStrength[2] + 1;
					}
				} else {
					suitStrength[3] = suitStrength[3] + 1;
					if (c.getValue() > 10) {
						//high cards count double
						suitStrength[3] = suitStrength[3] + 1;
					}
				}
			}
			
			Suit bestTrumpsSuit = null;
			int trumpStrength = 0;
			// A strict > keeps the earlier suit on a tie, in the order clubs, diamonds, hearts,
			// spades.
			if (suitStrength[0] > trumpStrength) {
				bestTrumpsSuit = Suit.CLUBS;
				trumpStrength = suitStrength[0];
			}
			if (suitStrength[1] > trumpStrength) {
				bestTrumpsSuit = Suit.DIAMONDS;
				trumpStrength = suitStrength[1];
			}
			if (suitStrength[2] > trumpStrength) {
				bestTrumpsSuit = Suit.HEARTS;
				trumpStrength = suitStrength[2];
			}
			if (suitStrength[3] > trumpStrength) {
				bestTrumpsSuit = Suit.SPADES;
				trumpStrength = suitStrength[3];
			}
			return bestTrumpsSuit;
		} else {
			// An empty hand still has to name a trump, so hearts is returned.
			return Suit.HEARTS;
		}
	}

	@Override
	public Bet invalidBet(Bet b) {
		return Bet.PASS;
	}

	@Override
	public boolean upgradeBet(Bet currentBet, Bet proposedUpgrade) {
		int strength = strengthOfHand();
		switch (proposedUpgrade) {
		case PASS:
			return false;
		case PROP:
			return false;
		case COP:
			// Each upgrade needs its own strength level. PASS, PROP and MISERE are never taken up,
			// and misère ouverte needs a strongly negative score below -65.
			if (strength > 20) {
				return true;
			} else {
				return false;
			}
		case SOLO:
			if (strength >= 42) {
				return true;
			} else {
				return false;
			}
		case MISERE:
			return false;
		case MISEREOUVERTE:
			if (strength < -65) {
				return true;
			} else {
				return false;
			}
		case ABUNDANCETRUMPS:
			if (strength > 85) {
				return true;
			} else {
				return false;
			}
		case ABUNDANCEDECLARED:
			if (strength > 125) {
				return true;
			} else {
				return false;
			}
		default:
			return false;
		}
	}

	@Override
	public void betUpgrade(int playerId, Bet oldBet, Bet newBet) {
		if (previousBets.size()==0) {
			//We cannot be upgraded without bets!
			System.err.println("Someone called my betUpgrade method but there are no bets to upgrade!");
		} else {		
			//Find the last bet entry of the upgrading player
			int previousBetIndex = 0;
			// The last entry for the upgrading player is the one replaced.
			for (int i = 0; i < previousBets.size(); i++) {
				if (previousBets.get(i).getId().intValue() == playerId) {
					previousBetIndex = i;
				}
			}
			previousBets.set(previousBetIndex, new BetEntry(playerId,newBet));
		}
		
	}

	@Override
	public Bet placeBet() {
		int strength = strengthOfHand();
		// Opening bids, made when no one has bid or all have passed, use lower levels than answers
		// to a live bid.
		if (previousBets.size()==0 || everyonePassed()) {
			// All passed, place new bet
			// TODO: include criteria to check for open prop first
			if (strength > 250) {
				return Bet.ABUNDANCE;
			} else if (strength > 200) {
				return Bet.SOLO;
			} else if (strength > 10) {
				return Bet.PROP;
			} else {
				return Bet.PASS;
			}

		} else {
			//Someone has already bid something other than a pass
			//TODO: include criteria to check for not upgradeable due to declared prop
			if (strength > 300) {
				return Bet.ABUNDANCEDECLARED;
			} else if (strength > 200) {
				return Bet.ABUNDANCE;
			} else if (strength >  120) {
				return Bet.SOLO;
			} else if (strength >  80) {
				// A cop is bid only while the last prop is still uncovered.
				if (openProp()) {
					return Bet.COP;
				} else {
					return Bet.PROP;
				}
			} else {
				if (strength < -80) {
					return Bet.MISEREOUVERTE;
				} else if (strength < -30) {
					return Bet.MISERE;
				} else {
					return Bet.PASS;
				}
			}

		}
	}
	
	private boolean everyonePassed() {
		if (previousBets.size()==0) {
			return true;
		} else {
			for (BetEntry betEntry:previousBets) {
				if (betEntry.getBet() != Bet.PASS) {
					return false; 	// we have found somebody who didn't place a PASS bet
				}
			}
			return true;
		}
	}

	@Override
	public void dealtCards(LinkedList<Card> cards) {
		// The list passed in becomes the hand itself, not a copy, and cards are removed from it as
		// they are played.
		hand = cards;
		initialiseHoldsCards(cards);
	}

	@Override
	public void setScores(int[] scores) {
		return;
	}

	@Override
	public void handWon(boolean b) {
		// All per-hand knowledge is reset: bets, played tricks and both player estimates.
		previousBets = new ArrayList<BetEntry>();
		previousTricks = new ArrayList<HashMap<Integer,Card>>();
		initialiseIsDesuited();
		initialiseHoldsCards();
	}

	@Override
	public void trickWinner(int player, Card card) {
		analyseTrick();
		// The trick is stored before the map is replaced, so cardsToWin can later rule out the
		// cards played in it.
		previousTricks.add(currentTrick);
		currentTrick = new HashMap<Integer,Card>(4);
		// Clearing the led suit lets the first card of the next trick set it in cardPlayed.
		currentBaseSuit = null;
		
		currentLeader = player; // Player that won is now player that leads.
	}
	
	public void cardPlayed(int player, Card card) {
		currentTrick.put(player, card);
		// Only the first card of a trick sets the led suit.
		if (currentBaseSuit == null) {
			currentBaseSuit = card.getSuit();
		}
	}
	
	public void revealHand(int id, List<Card> hand) {
		this.hands.put(id, hand);
		// holdsCards is rebuilt from our hand and the revealed one.
		initialiseHoldsCards(this.hand,id,hand);
	}

	@Override
	public void setTarget(int target, Bet bet, int cop) {
		currentBet = bet;
		currentBetPlayer1 = target;
		currentBetPlayer2 = cop;
		if (currentBet == Bet.ABUNDANCEDECLARED) {
			currentLeader = currentBetPlayer1;
		} else {
			// The player after the dealer leads, except in abundance declared, where the declarer
			// leads.
			currentLeader = (currentDealer + 1)%4; // leader is the next player after the dealer otherwise
		}
	}

	@Override
	public void goulash() {
		// The hand stays null until dealtCards is called again.
		this.hand = null;
		previousBets = new ArrayList<BetEntry>();		
		initialiseIsDesuited();
		initialiseHoldsCards();

	}

	@Override
	public void playerBet(int player, Bet bet) {
		previousBets.add(new BetEntry(player,bet));
		
	}
	
	
	

	@Override
	public void currentTrump(Suit newTrump) {
		currentTrumps = newTrump;
	}

	public int strengthOfHand() {
		int good = 0;
		int bad = 0;
		
		for (Card c: hand) {
			int value = c.getValue();
			Suit suit = c.getSuit();
			// An ace counts strongly towards taking tricks and cuts misère strength by 1000. So
			// any ace makes good beat bad and the score comes out positive.
			if (value == 14) {
				if (suit == currentTrumps) {
					good = good + 40;
				} else {
					good = good + 20;
				}
				bad = bad - 1000;
			} else if (value > 10) {
				if (suit == currentTrumps) {
					good = good + 20;
				} else {
					good = good + 10;
				}
				bad = bad - 50;
			} else if (value == 10) {
				if (suit == currentTrumps) {
					good = good + 10;
				} else {
					good = good + 5;
				}
				bad = bad - 10;
			} else if (value == 2) {
				// Twos and other low cards raise the misère score: 20 for a 2, 10 for 3 to 5, and
				// 2 for 6 to 9.
				bad = bad + 20;
			} else if (value <6) {
				bad = bad + 10;
			} else {
				bad = bad +2;
			}
		}
		
		// Set trump suit if there is one
		int trumpsIndex;
		if (currentTrumps == Suit.CLUBS) {
			trumpsIndex = 0;
		} else if (currentTrumps == Suit.DIAMONDS) {
			trumpsIndex = 1;
		} else if (currentTrumps == Suit.HEARTS) {
			trumpsIndex = 2;
		} else if (currentTrumps == Suit.SPADES) {
			trumpsIndex = 3;
		} else {
			trumpsIndex = -1;
		}
		
		//add count of suits
		int[] suitCount = new int[4] ;
		for (int i=0; i<suitCount.length;i++) {
			suitCount[i]=0;
		}
		for (Card c: hand) {
			Suit suit = c.getSuit();
			
			if (suit == Suit.CLUBS) {
				suitCount[0]++;
			} else if (suit == Suit.DIAMONDS) {
				suitCount[1]++;
			} else if (suit == Suit.HEARTS) {
				suitCount[2]++;
			} else { //(suit == Suit.SPADES)
				suitCount[3]++;
			}
		}
		// Long suits of five or more add to the trick score, twice as much for trumps. For
		// example, 7 trumps add 20+2*2 = 24 and 7 of another suit add 10+2 = 12. A non-trump suit
		// of two cards or fewer adds 10 to 12; a void adds 12.
		for (int i=0; i<suitCount.length; i++) {
			if (suitCount[i]>=5) {
				if (i == trumpsIndex) {
					good = good + 20 + 2 * (suitCount[i] - 5);
				} else {
					good = good + 10 + 1 * (suitCount[i] - 5);
				}
			} else if (suitCount[i]<=2 && i != trumpsIndex) {
				good = good + 10 + 1 * (2 - suitCount[i]);
			}
		}
		
		// A positive result rates the hand for taking tricks and a negative one for misère, as
		// -bad. For example, good 60 and bad 30 gives 60, while good 10 and bad 40 gives -40.
		if (good > bad) {
			return good;
		} else if (good < bad) {
			return -bad;
		} else {
			//Equal at first
			if (good % 2 == 0) {
				return good;
			} else {
				return -bad;
			}
		}
	}

	@Override
	public void dealerIs(int dealerId) {
		currentDealer = dealerId;
	}

	@Override
	public void quit() {
		return;
	}

	@Override
	public void playerQuit(int id) {
		System.out.println("Player"+id+" has left the game.");
	}
	

	
	//////////
	// Starting here: strategy helpers
	//////////
	
	private void initialiseIsDesuited () {
		// Every seat starts marked as holding every suit. A suit is marked off only when a player
		// fails to follow it.
		isDesuited = new HashMap<Integer, HashMap<Suit,Boolean>>();
		for (int i=0;i<4;i=i+1) { //go through all 4 players
			HashMap<Suit,Boolean> thisPlayerDesuited = new HashMap<Suit,Boolean>();
			Suit[] suits = Suit.values();
			for (Suit s:suits) { //go through all 4 suits present in the game
				thisPlayerDesuited.put(s,false); //initialise with false
			}
			isDesuited.put(i,thisPlayerDesuited); //put False for all suits into the HashMap
		}
	}
	
	private void analyseTrick () {
		// Called after all cards for a trick have been played
		
		// If somebody played a different suit than led, they can't have held that suit, so mark them off.
		for (int i=0; i<currentTrick.size(); i++) {
			// The loop index is used as the seat number. This matches only when the trick holds
			// cards from seats 0 to 3, which is true once all four have played.
			if (currentTrick.get(i).getSuit() != currentBaseSuit ) {
				HashMap<Suit,Boolean> updatedPlayerDesuited = isDesuited.get(i);
				updatedPlayerDesuited.put(currentBaseSuit, true);
				isDesuited.put(i,updatedPlayerDesuited);
				
				// also zero the count of that suit in holdsCards
				holdsCards.get(i).put(currentBaseSuit, 0);
			}
		}
		
		// Update holdsCards with the cards seen in this trick
		for (Integer player:holdsCards.keySet()) {
			HashMap<Suit,Integer> thisPlayerHolds = holdsCards.get(player);
			// decrement the amount held of the played suit by 1
			int amountHeld = thisPlayerHolds.get(currentTrick.get(player).getSuit());
			// The count never goes below zero, because the counts are estimates and a player may
			// play a suit the estimate put at zero.
			if (amountHeld>0) {
				amountHeld = amountHeld - 1;
			}
			thisPlayerHolds.put(currentTrick.get(player).getSuit(),amountHeld); 
			holdsCards.put(player,thisPlayerHolds);
		}
	}
	
	/**
	 * The two-argument form is used when a hand is revealed. Either of the last two arguments may
	 * be null. The map is rebuilt from scratch each time, so earlier trick-by-trick updates are
	 * lost.
	 */
	private void initialiseHoldsCards (LinkedList<Card> yourHand, Integer showPlayerId, List<Card> showHand) throws RuntimeException {
		// Initialises the holdsCards matrix given the bot's own hand and optionally a revealed hand and the
		// player ID from whom it was revealed.
		holdsCards = new HashMap<Integer, HashMap<Suit,Integer>>();
		
		// Take in the bot's own cards first, then go through possible revealed hands.
		int clubsLeft=13;
		int diamondsLeft=13;
		int heartsLeft=13;
		int spadesLeft=13;
		
		HashMap<Integer,List> usedHands = new HashMap<Integer,List>();
		if ((showPlayerId!=null) && (showHand != null)) 
		usedHands.put(showPlayerId, showHand);
		usedHands.put(id, yourHand);
		
		for (Integer player: usedHands.keySet()) {
			List aHand = usedHands.get(player);
			if (aHand!= null) {
				// What was left before this hand, so that each hand gets its own counts
				int clubsBefore=clubsLeft, heartsBefore=heartsLeft, diamondsBefore=diamondsLeft, spadesBefore=spadesLeft;
				for (Card c:(List<Card>) aHand) {
					if (c.getSuit()==Suit.CLUBS) {
						clubsLeft--;
					} else if (c.getSuit()==Suit.HEARTS) {
						heartsLeft--;
					} else if (c.getSuit()==Suit.DIAMONDS) {
						diamondsLeft--;
					} else if (c.getSuit()==Suit.SPADES) {
						spadesLeft--;
					}
				}
				
				// Each suit holds 13 cards, so a count below zero means the hands given overlap or
				// are not one deck. Nothing is stored in that case.
				if (clubsLeft>=0 && heartsLeft>=0 && diamondsLeft>=0 && spadesLeft>=0) {
					//sanity of data checks out!
					HashMap<Suit,Integer> playersHolds = new HashMap<Suit,Integer>();
					playersHolds.put(Suit.CLUBS,clubsBefore-clubsLeft);
					playersHolds.put(Suit.HEARTS,heartsBefore-heartsLeft);
					playersHolds.put(Suit.DIAMONDS,diamondsBefore-diamondsLeft);
					playersHolds.put(Suit.SPADES,spadesBefore-spadesLeft);
					holdsCards.put(player,playersHolds);
				} else {
					throw new RuntimeException("We appear to have more than 13 cards to a suit.");
				}
			}
		}
		
		// Distribute the remaining cards over the other players in turn
		
		HashMap<Suit,Integer>[] distributedHolds = (HashMap<Suit, Integer>[]) new HashMap[4]; //create empty fill
		for (int i=0; i<4; i=i+1) {
			distributedHolds[i] = new HashMap<Suit,Integer>();
			for (Suit s:Suit.values()) {
				distributedHolds[i].put(s, 0);
			}
		}
		// Only increase the counter if there are still cards left to distribute.
		while (clubsLeft > 0 || heartsLeft > 0 || diamondsLeft > 0 || spadesLeft > 0) {
			for (int i=0; i<4; i=i+1) {
				// Our own seat and a revealed seat already have exact counts from above, so they
				// get no share of the unseen cards.
				if ((id!=i) && ((showPlayerId==null) || (showPlayerId.intValue() != i))){
										
					if (clubsLeft>0) {
						distributedHolds[i].put(Suit.CLUBS,distributedHolds[i].get(Suit.CLUBS) + 1);
						clubsLeft--;
					}
					if (heartsLeft>0) {
						distributedHolds[i].put(Suit.HEARTS,distributedHolds[i].get(Suit.HEARTS) + 1);
						heartsLeft--;
					}
					if (diamondsLeft>0) {
						distributedHolds[i].put(Suit.DIAMONDS,distributedHolds[i].get(Suit.DIAMONDS) + 1);
						diamondsLeft--;
					}
					if (spadesLeft>0) {
						distributedHolds[i].put(Suit.SPADES,distributedHolds[i].get(Suit.SPADES) + 1);
						spadesLeft--;
					}
				}
			}
		}
		
		//Finally, attach the distributedHolds hashes correctly to the players' counts
		for (int i=0; i<4; i=i+1) {
			if ((id!=i) && ((showPlayerId==null) || (showPlayerId.intValue() != i))){
				HashMap<Suit,Integer> playerIsHolding = new HashMap<Suit,Integer>();
				for (Suit s:Suit.values()) {
					playerIsHolding.put(s, distributedHolds[i].get(s));
				}
				holdsCards.put(i, playerIsHolding);
			}
		}
	}
	
	private void initialiseHoldsCards (LinkedList<Card> yourHand) throws RuntimeException {
		// Calls the 3 parameter version of initialiseHoldsCards
		initialiseHoldsCards(yourHand, null, null);
	}
	
	/**
	 * With no hand known, the bot's own seat is skipped when dealing, so all 13 cards of each suit
	 * go to the three other seats as 5, 4 and 4. Our seat gets no entry in holdsCards.
	 */
	private void initialiseHoldsCards() {
		// Calls the 3 parameter version of initialiseHoldsCards
		initialiseHoldsCards(null, null, null);
	}
	
	private boolean canWin (List<Card> playable, Suit suit) {
		if (cardsToWin(playable,suit)==0) {
			return true;
		} else {
			return false;
		}
	}
	
	private int cardsToWin (List<Card> playable, Suit suit) {
		//Take our biggest playable card of the given suit.
		
		Card highestCard=null;
		// playable must be sorted from low to high, so the first card of the suit found from the
		// end is our highest in that suit.
		for (int i=playable.size()-1; i>=0; i=i-1) {
			if (playable.get(i).getSuit() == suit) {
				highestCard = playable.get(i);
				break;
			}
		}
		// Count the cards of the suit above our highest that may still be out there
		if (highestCard != null) {
			ArrayList<Integer> remainingValues = new ArrayList<Integer>();
			// Aces are 14, so the ranks that could beat our card run from one above it to 14. For
			// example, a highest card of 11 leaves 12, 13 and 14 (three cards); if we hold the 13
			// and the 14 has been played, one rank is left.
			for (int i = highestCard.getValue() + 1; i <= 14; i=i+1) {
				remainingValues.add(i);
			}
			
			// Rule out each card ranked above our highest - in our hand
			for (Card c:hand) {
				if (c.getSuit() == highestCard.getSuit() && (c.getValue() > highestCard.getValue())) {
					remainingValues.remove(remainingValues.indexOf( c.getValue()));
				}
			}
			
			// Rule out each card ranked above our highest - played this game so far
			for (HashMap<Integer,Card> trick: previousTricks) {
				for (Integer i: trick.keySet()) {
					Card thisCard = trick.get(i);
					if (thisCard.getSuit() == highestCard.getSuit() && (thisCard.getValue() > highestCard.getValue()) ) {
						remainingValues.remove(remainingValues.indexOf( thisCard.getValue()));
					}
				}
			}
			
			return remainingValues.size();

		} else {
			// The value 13 is any nonzero number, so canWin is false when we hold nothing of the
			// suit.
			return 13; // we don't have cards of this suit
		}

		
	}
	
	private int partnerCardsToWin (int partnerId) {
		//Take the card our partner played in this trick.
		ArrayList<Integer> remainingValues = new ArrayList<Integer>();
		Card partnerCard=currentTrick.get(partnerId);
		for (int i = partnerCard.getValue() + 1; i <= 14; i=i+1) {
			remainingValues.add(i);
		}
		// Are there still cards left above the partner card to beat it and take the trick?
		
		Suit suit = partnerCard.getSuit();
		
		
			
		// Rule out each card ranked above the partner card - in our hand
		for (Card c:hand) {
			if (c.getSuit() == suit && (c.getValue() > partnerCard.getValue())) {
				remainingValues.remove(remainingValues.indexOf( c.getValue()));
			}
		}
		
		// Rule out each card ranked above the partner card - played this game so far
		for (HashMap<Integer,Card> trick: previousTricks) {
			for (Integer j : trick.keySet()) {
				Card thisCard = trick.get(j);
				if (thisCard.getSuit() == suit && (thisCard.getValue() > partnerCard.getValue()) ) {
					remainingValues.remove(remainingValues.indexOf( thisCard.getValue()));
				}
			}
		}
		
		return remainingValues.size();
	}
	
	private boolean partnerCanWin (int partnerId) {
		if (partnerCardsToWin (partnerId)==0) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean beatenInSight (List<Card> playable, int partnerId) {
		// playable must be non-empty and sorted from low to high, so the last card is the one
		// tested.
		Card highestCard=playable.get(playable.size()-1);
		for (Integer i: currentTrick.keySet()) {
			Card c = currentTrick.get(i);
			// Our card counts as beaten if it is a higher card of its own suit, or if someone
			// trumped while our card is not a trump.
			if ( ((c.getSuit() == highestCard.getSuit()) && (c.getValue() > highestCard.getValue())) || ((currentTrumps != null) && c.getSuit() == currentTrumps && highestCard.getSuit() != currentTrumps) ) {
				return true;
			}
		}
		return false;	
	}
	
	private int bestPlayable (List<Card> playable) {
		//TODO: If partner is connected and 2nd pos., play as high as possible to not risk a throw-off, if none or partner not at that point play the highest that's safe
		if (currentTrick.size()==3) {
			Card highestCard = currentTrick.get(currentLeader);
			for (Integer i: currentTrick.keySet()) {
				Card c = currentTrick.get(i);
				if ( ((c.getSuit() == highestCard.getSuit()) && (c.getValue() > highestCard.getValue())) || ((currentTrumps!=null) && (c.getSuit() == currentTrumps) && (highestCard.getSuit() != currentTrumps)) ) {
					highestCard = c;
				}
			}
			for (Card c:playable) {
				if ((highestCard.getSuit()==c.getSuit()) && (highestCard.getValue()<c.getValue())) {
					return playable.indexOf(c);
				} else if (highestCard.getSuit()!=currentTrumps && c.getSuit()==currentTrumps) {
					return playable.indexOf(c);
				}
			}
			System.err.println(getName() + ": I fell through in bestPlayable. My options were: " + playable);
			// Index 0 is the lowest card, because callers sort playable before calling.
			return 0; //fallen through: play the lowest card
			
		
		} else { //Else means less than 3 people yet, lead or second to play.
			// Play highest safe card
			int ctr = playable.size()-1;
			ArrayList<Card> highestCards = new ArrayList<Card>(playable);
	
			// Cards are stripped from the top while the top card left is still a sure winner.
			// ctr+1 is then the lowest card of that top run of sure winners. For example, holding
			// Q, K and A of a suit with no higher card out, the loop keeps going down past the
			// queen. If the top card is not a sure winner, the highest card is played.
			while( (ctr>=0) && (canWin(highestCards,playable.get(ctr).getSuit())) ) {
				highestCards.remove(ctr);
				ctr--;
			}
			
			if (highestCards.size()==playable.size()) {
				//We can't win in next position
				return ctr;
			} else {
				return ctr+1;
			}
		}
	}

	private boolean openProp () {
		// Check if last prop action was a prop that wasn't covered, this is the only case you can still raise a prop
		if (previousBets.size() == 0) {
			return false;
		}
		
		boolean isOpen=false;
		// The last PROP or COP in the bet list decides whether a prop is open.
		for (BetEntry betEntry:previousBets) {
			//Check if a prop has been bet and wasn't covered.
			if (betEntry.getBet()==Bet.PROP) {
				isOpen=true;
			} else if (betEntry.getBet()==Bet.COP) {
				isOpen=false;
			}
		}
		return isOpen;
	}

}
