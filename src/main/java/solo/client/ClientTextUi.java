/*
 * Runs a console front end for the card game: a menu picks a local single-player game, hosting a
 * network server, or joining a remote one, and the object then serves as the Player whose
 * callbacks the game drives. Incoming events are printed to standard output, with player ids
 * labelled through playerNames, which the join callbacks fill. Decisions such as cards, bets,
 * upgrades and trumps are read from standard input, and each prompt asks again by recursion until
 * the line parses. The field hand tracks the cards held: dealtCards replaces it, playCard removes
 * the chosen card, and invalidCard first puts a rejected card back.
 */
package solo.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

import solo.common.Card;
import solo.common.Client;
import solo.common.GameFullException;
import solo.common.NetworkCodes;
import solo.common.Player;
import solo.server.Server;

public class ClientTextUi implements Player
{
	private int id;	
	private BufferedReader stdIn;
	/**
	 * Indexed directly by player id, so every id passed to the callbacks must be below
	 * Server.MAXPLAYERS.
	 */
	private String[] playerNames = new String[Server.MAXPLAYERS];
	private LinkedList<Card> hand;
	
	public ClientTextUi()
	{
		stdIn = new BufferedReader(new InputStreamReader(System.in));
		hand = new LinkedList<Card>();
		print("Text UI.\n");
		// Slot 0 is named up front because both local menu options give this object id 0.
		playerNames[0] = "Player";
	}
	
	public void runTest()
	{	
		Server server = null;
		print("1) Start single player game");
		print("2) Start network server");
		print("3) Join network game");
		// Empty input is not accepted here, so only 1, 2 or 3 can come back.
		switch(readNumber(1, 3, false)){
		case 1:
			//Single player game
			server = new Server(this, "Player", -1);
			print("Server created");
			id = 0;
			server.startGame();
			break;
		case 2:
			server = new Server(this, "joe", NetworkCodes.DEFAULTPORT);
			print("Server created");
			print("Press enter to start game.\n");
			id = 0;
			try
			{
				// Blocks until Enter is pressed; a read error is ignored and the game starts
				// anyway.
				stdIn.readLine();
			} catch (IOException e){}
			server.startGame();
			break;
		case 3:
			joinNetwork();
			break;
		default:
			break;	
		}
		print("Everything done");
	}

	/**
	 * Returns a value in [min, max]. When canReturnInvalid is set, an empty line returns -1
	 * instead. Unparsable text becomes -1, which falls outside the range, so input "x" with range
	 * 1-3 prompts again. Each retry adds a stack frame.
	 */
	private int readNumber(int min, int max, boolean canReturnInvalid){
		try
		{
			String s = stdIn.readLine();
			if(s == null) System.exit(0); // standard input closed
			if(canReturnInvalid && s.length() == 0) return -1;
			int n;
			try
			{
				n = Integer.parseInt(s);
			} catch (NumberFormatException e)
			{
				n = -1;
			}

			if(n >= min && n <= max) return n;
			s = "Please enter a number "+min+"-"+max;
			if(canReturnInvalid)
				s += " or leave empty:";
			else s += ":";
			print(s);
			return readNumber(min, max, canReturnInvalid);
		} catch (IOException e)
		{
			print("Errors in readNumber: "+e);
			return readNumber(min, max, canReturnInvalid);
		}
	}

	/**
	 * A non-empty line is returned as typed. An empty line returns null only when canReturnInvalid
	 * is set; otherwise the user is asked again.
	 */
	private String readString(boolean canReturnInvalid){
		try
		{
			String s = stdIn.readLine();
			if(s == null) System.exit(0); // standard input closed
			if(s.length() != 0) return s;
			if(canReturnInvalid) return null;
			print("Please enter something:");
			return readString(canReturnInvalid);
		} catch (IOException e)
		{
			print("Error in readString: "+e);
			return readString(canReturnInvalid);
		}

	}

	private void joinNetwork(){
		joinNetwork(null);
	}
	
	/**
	 * A non-null name skips the name prompt, which lets a replay reuse it; the address and port
	 * are still asked every time.
	 */
	private void joinNetwork(String name){
		String addr;
		int port;
		print("Enter server to connect to:");
		addr = readString(false);
		print("Enter a port number, or leave blank to use the default (1666):");
		port = readNumber(1, 65535, true);
		// A blank port entry comes back from readNumber as -1 and is replaced here.
		if(port == -1) port = NetworkCodes.DEFAULTPORT;
		if(name == null)
		{
			print("Enter a name for yourself:");
			name = readString(false);
			print("");
		}
		int id = -1;
		NetworkClient client = null;
		try
		{
			client = new NetworkClient(this, addr, port);
			id = client.joinGame(name);
			// A negative id means the join failed. A non-negative one is used below as an index
			// into playerNames.
			if(id < 0)
			{
				print("Error joining game");
			} else
			{
				print("Successfully joined game, id "+id+".\n");
				playerNames[id] = name;
				// listen is reached only after a successful join.
				client.listen();
			}
		} catch (UnknownHostException e)
		{
			print("Error connecting, unknown host");
		} catch (GameFullException e)
		{
			print("Game is already full");
		} catch (IOException e)
		{
			print("An unknown I/O error occurred: "+e);
		}
		
		// client stays null when the constructor throws, so there is nothing to close in that
		// case.
		if(client != null) client.close();

		print("Play again? y/n");
		// Playing again recurses with the name already entered.
		if(ynPrompt()) joinNetwork(name);
	}
	
	@Override
	public void playerJoin(int id, String name)
	{
		playerNames[id] = name;		
		print("Player "+id+": "+name+" has joined.\n");
	}

	@Override
	public void botJoin(int id, String botName)
	{
		playerNames[id] = botName;		
		print("Bot "+id+": "+botName+" has joined.\n");
	}
	
	@Override
	public void dealtCards(LinkedList<Card> hand)
	{
		this.hand = hand;
		print("This is your hand:");
		printHand(hand);		
	}
	
	private void printHand(List<Card> l)
	{
		// Both a null hand, which goulash leaves behind, and an empty list print the no-cards
		// message.
		if(l != null && l.size() != 0) print(l+"\n");
		else print("No cards in hand.\n");
	}
	
	@Override
	public void gameStarting()
	{
		print("Game is commencing...\n");		
	}
	
	private String printPlayer(int id)
	{
		return "Player "+id+": "+playerNames[id];
	}
	
	private void print(String s)
	{
		System.out.println(s);
	}
	
	@Override
	public void setTarget(int id, Client.Bet bet, int cop)
	{
		if(bet == Client.Bet.PROP) print(printPlayer(id)+", won the bidding, and is playing Prop. "+printPlayer(cop)+" is playing Cop.\n");
		else print(printPlayer(id)+", won the bidding, and is playing for: "+bet+".\n");
	}
	
	@Override
	public void dealerIs(int id)
	{
		print("The current dealer is Player "+id+": "+playerNames[id]+".\n");
	}
	
	@Override
	public void currentTrump(Card.Suit trump)
	{
		if(trump != null)
			print("The current trumps are: "+trump+".\n");
		else print("There are no trumps.\n");
	}
	
	@Override
	public void setScores(int[] s)
	{
		// s must hold at least MAXPLAYERS entries.
		for(int i = 0; i < Server.MAXPLAYERS; i++)
			print("Score for "+printPlayer(i)+" - "+s[i]+".\n");		
	}
	
	@Override
	public void handWon(boolean result)
	{
		if(result) print("The current hand has been won.\n");
		else print("The current hand was lost.\n");		
	}
	
	@Override
	public void trickWinner(int id, Card card)
	{
		print("The current trick has been won by "+printPlayer(id)+" with "+card+".\n");		
	}
	
	@Override
	public void cardPlayed(int id, Card card)
	{
		print(printPlayer(id)+" has played the following card: "+card+".\n");
	}
	
	@Override
	public void revealHand(int id, List<Card> hand)
	{
		print("Revealing "+printPlayer(id)+"'s hand:\n");
		printHand(hand);		
	}
	
	@Override
	public void goulash()
	{
		print("Goulash situation has occurred.\n");
		hand = null;		
	}
	
	@Override
	public void playerBet(int id, Client.Bet b)
	{
		print(printPlayer(id)+" has placed the following bet: "+b+".\n");		
	}
	
	@Override
	public void betUpgrade(int id, Client.Bet oldBet, Client.Bet newBet)
	{
		print(printPlayer(id)+" has upgraded their "+oldBet+" bet to "+newBet+".\n");
	}
	
	public void hand(LinkedList<Card> hand)
	{
		this.hand = hand;
		print("You have received a new hand:");
		printHand(hand);
	}

	@Override
	public Card invalidCard(Card attempt, String errString)
	{
		if(attempt != null)
		{
			print("You have played an invalid card: "+attempt+" Reason: "+errString+"\n");
			// The rejected card goes back into hand so that the remove in playCard can find it
			// again. A null attempt has nothing to restore.
			hand.add(attempt);
		} else {
			print("Invalid card was played: "+errString+"\n");
		}
		return playCard();
	}
	
	@Override
	public Card playCard()
	{
		// Reuses dealtCards to print the current hand before asking for a card.
		dealtCards(hand);
		Card c = getCard();
		// LinkedList.remove(Object) matches by equals and returns false when nothing matches, so
		// this loop repeats until the chosen card is actually taken out of hand.
		while(!hand.remove(c))
		{
			print("The card you chose is not in your hand.");
			c = getCard();
		}
		return c;
	}
	
	private Card getCard()
	{
		try
		{
			print("Please enter a card:");
			String str = stdIn.readLine();
			if(str == null) System.exit(0); // standard input closed
			// Trimming and upper-casing make "q s" read as "Q S". Splitting on a single space
			// means a double space gives three parts and a fresh prompt.
			str =str.trim().toUpperCase();
			// Expected input is "<value> <suit>", e.g. "Q S".
			String[] parts = str.split(" ");
			
			if(parts.length != 2)
			{
				print("Please play a card value between 2-10 or J Q K A and play a card suit D H S C.\nFor example: Q S (Queen of Spades), 6 H (Six of Hearts).");
				return getCard();
			}
			Card.Suit s;
			int v;
			
			if(parts[1].equals("D")) s = Card.Suit.DIAMONDS;
			else if(parts[1].equals("H")) s = Card.Suit.HEARTS;
			else if(parts[1].equals("S")) s = Card.Suit.SPADES;
			else if(parts[1].equals("C")) s = Card.Suit.CLUBS;
			else
			{
				print("Suit is one of D, H, S or C.");
				return getCard();
			}
			
			// Face cards map to J=11, Q=12, K=13 and A=14. Any other value must parse as 2 to 10,
			// so "10 H" becomes value 10 of HEARTS.
			if(parts[0].equals("J")) v = 11;
			else if(parts[0].equals("Q")) v = 12;
			else if(parts[0].equals("K")) v = 13;
			else if(parts[0].equals("A")) v = 14;
			else
			{
				try
				{
					v = Integer.parseInt(parts[0]);
					if(v < 2 || v > 10)
					{
						print("Card value should be between 2 and 10 or J Q K A");
						return getCard();
					}
						
				} catch (NumberFormatException e)
				{
					print("Card value should be between 2 and 10 or J Q K A");
					return getCard();					
				}
			}
			return new Card(v, s);
		} catch (Exception e)
		{
			// Any other failure, such as a read error, is printed and the prompt starts over.
			print("Problems in getCard() " + e);
			return getCard();
		}
	}

	@Override
	public Client.Bet placeBet()
	{	
		try
		{
			print("Please place a bet:");
			String str = stdIn.readLine();
			if(str == null) System.exit(0); // standard input closed
			str = str.trim().toUpperCase();
			
			try
			{
				// The upper-cased text must exactly match a constant name, so "misere" yields
				// MISERE, while "misere ouverte" with a space is rejected and asked again.
				return Client.Bet.valueOf(str);
			} catch (IllegalArgumentException e)
			{
				print("Please retry with one of the following bets:\n pass, solo, prop, cop, misere, abundance, abundancetrumps, misereouverte, abundancedeclared.\n");
				return placeBet();
			}
		} catch (Exception e)
		{
			// Any other exception ends the prompt with null rather than a bet.
			System.out.println("Problems in placeBet method.\n"+e);
			return null;
		}
	}
	
	@Override
	public Client.Bet invalidBet(Client.Bet highestBet)
	{
		System.out.println("Your bet was invalid. Current highest bet is "+highestBet);
		Client.Bet b = placeBet();
		// Asks again while the new bet's enum ordinal is at or below highestBet's. PASS, and null
		// from a failed read, are returned without that check.
		if(b != null && b.ordinal() <= highestBet.ordinal() && b != Client.Bet.PASS)
			return invalidBet(highestBet);
		else return b;
	}
	
	private boolean ynPrompt()
	{
		try
		{
			String str = stdIn.readLine();
			if(str == null) System.exit(0); // standard input closed
			// Only a trimmed "y" or "n" is accepted, in either case.
			str =str.trim().toLowerCase();		
			if(str.equals("y")) return true;
			else if(str.equals("n")) return false;
			else
			{
				print("Please enter y or n.");
				return ynPrompt();
			}
		} catch (Exception e)
		{
			print("Problems in ynPrompt method.\n"+e);
			return ynPrompt();
		}
	}
	
	@Override
	public boolean upgradeBet(Client.Bet myBet, Client.Bet newBet)
	{
		print("Upgrade your "+myBet+" bet to "+newBet+"? y/n");
		return ynPrompt();
	}
	
	@Override
	public Card.Suit chooseTrump()
	{
		try
		{
			print("Please choose trumps.");
			String str = stdIn.readLine();
			if(str == null) System.exit(0); // standard input closed
			// Accepts only the single letters h, c, s or d, in either case. A read failure returns
			// null below.
			str = str.trim().toLowerCase();
			if(str.equals("h")) return Card.Suit.HEARTS;
			else if(str.equals("c")) return Card.Suit.CLUBS;
			else if(str.equals("s")) return Card.Suit.SPADES;
			else if(str.equals("d")) return Card.Suit.DIAMONDS;
			else
			{
				print("Please choose a trump suit d h s c\n");
				return chooseTrump();
			}
		} catch (Exception e)
		{
			print("Problems in chooseTrump method.\n"+e);
			return null;
		}
	}
	
	@Override
	public void playerQuit(int id)
	{
		print(printPlayer(id)+" has quit from the game\n");
	}
	
	public static void main(String[] arg){
		// Program entry point: builds the console UI and shows the start menu.
		ClientTextUi ui = new ClientTextUi();
		ui.runTest();
	}
}
