package solo.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.LinkedList;

import solo.common.Card;
import solo.common.Client;
import solo.common.GameFullException;
import solo.common.NetworkCodes;
import solo.common.Player;

/**
* The client side of a network game, the twin of the server's SocketPlayer: turns each message the server sends into a
* call on the local Player, and sends back the replies the server waits for.
*/
public class NetworkClient implements NetworkCodes {

   /**
   * The socket connected to the server.
   */
   private final Socket socket;

   /**
   * The local player the server's messages are handed to.
   */
   private final Player player;

   /**
   * The stream we send data out on.
   */
   private final PrintStream out;

   /**
   * The stream we get data from the server on.
   */
   private final BufferedReader in;

   /**
   * Connects to a server.
   * @param player The local player taking part in the game.
   * @param host The server to connect to.
   * @param port The port the server listens on.
   * @throws UnknownHostException Thrown if the host cannot be found.
   * @throws IOException Thrown if the connection cannot be made.
   */
   public NetworkClient(Player player, String host, int port) throws UnknownHostException, IOException {
      this.player = player;
      socket = new Socket(host, port);

      // set up connections
      out = new PrintStream(socket.getOutputStream(), true);
      in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
   }

   /**
   * Asks the server for a seat in the game.
   * @param name The player's name.
   * @return The seat (player ID) given by the server, or -1 if the server refused the name.
   * @throws GameFullException Thrown if all seats are taken.
   * @throws IOException Thrown if the connection fails.
   */
   public int joinGame(String name) throws GameFullException, IOException {
      // The server answers a join with exactly one line, read straight after the request.
      send(NICK + name);
      String line = in.readLine();

      // readLine() returns null once the server has closed the connection, hence the null checks.
      if (line != null && line.startsWith(IDNUMBER)) {
         // The digits after the prefix are the seat; a non-numeric rest throws
         // NumberFormatException.
         return Integer.parseInt(line.substring(IDNUMBER.length()));
      }
      if (line != null && line.startsWith(GAMEFULL)) {
         throw new GameFullException();
      }
      return -1;    // EROR, or the connection was closed
   }

   /**
   * Reads and answers the server's messages until a player quits or the server closes the connection.
   * @throws IOException Thrown if the connection fails.
   */
   public void listen() throws IOException {
      String line;
      // Ends quietly when the server closes the connection (readLine() gives null).
      while ((line = in.readLine()) != null) {
         // A quit ends listening, so it is checked before the generic dispatch. The socket is left
         // open; the caller closes it.
         if (line.startsWith(PLAYERQUIT)) {
            player.playerQuit(id(line.substring(PLAYERQUIT.length())));
            return;
         }
         // Every message starts with a four character code. A shorter line throws
         // StringIndexOutOfBoundsException.
         handle(line.substring(0, 4), line.substring(4));
      }
   }

   /**
   * Closes the connection to the server.
   */
   public void close() {
      // A failure while closing is ignored; the connection is finished either way.
      try {
         socket.close();
      } catch (IOException ie) {
      }
   }

   /**
   * @return True if this client has closed the connection.
   */
   public boolean isClosed() {
      return socket.isClosed();
   }

   /**
   * Hands one message to the player, and answers it if the server waits for a reply.
   * @param code The message's network code.
   * @param args The rest of the message.
   */
   private void handle(String code, String args) {
      // Codes not listed here fall through with no effect and no reply.
      switch (code) {
         case NICKLIST:
            nickList(args);
            break;
         case BOTJOIN:
            // The first character is the seat and the rest is the name: "2Bob" gives seat 2, name
            // "Bob".
            player.botJoin(id(args), args.substring(1));
            break;
         case PLAYERJOIN:
            player.playerJoin(id(args), args.substring(1));
            break;
         case GAMESTARTING:
            player.gameStarting();
            break;
         case DEALERIS:
            player.dealerIs(id(args));
            break;
         case CURRENTTRUMP:
            // Empty arguments mean there is no trump, passed on as null.
            player.currentTrump(args.length() == 0 ? null : Card.Suit.parseNetworkCode(args));
            break;
         case PLAYERBET:
            player.playerBet(id(args), Client.Bet.parseNetworkCode(args.substring(1)));
            break;
         case BETUPGRADE:
            // Seat digit, a two character bet at 1..2, then the second bet from 3 on.
            player.betUpgrade(id(args), Client.Bet.parseNetworkCode(args.substring(1, 3)),
                  Client.Bet.parseNetworkCode(args.substring(3)));
            break;
         case GOULASH:
            player.goulash();
            break;
         case SETTARGET:
            // SETT<id><bet>, with the cop player's ID behind it for Prop
            int cop = args.length() > 3 ? Integer.parseInt(args.substring(3)) : -1;
            // cop is -1 when only the seat digit and the two character bet were sent.
            player.setTarget(id(args), Client.Bet.parseNetworkCode(args.substring(1, 3)), cop);
            break;
         case REVEALHAND:
            player.revealHand(id(args), parseCards(args.substring(1)));
            break;
         case CARDPLAYED:
            player.cardPlayed(id(args), Card.parseNetworkCode(args.substring(1)));
            break;
         case TRICKWINNER:
            player.trickWinner(id(args), Card.parseNetworkCode(args.substring(1)));
            break;
         case HANDWON:
            // Only a leading "1" counts as won; anything else, including empty arguments, is a
            // loss.
            player.handWon(args.startsWith("1"));
            break;
         case SETSCORES:
            // Scores are integers separated by "." (e.g. "10.-5.0.3" gives {10, -5, 0, 3}). An
            // empty argument string parses as one empty entry and throws NumberFormatException.
            String[] parts = args.split("\\.");
            int[] scores = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
               scores[i] = Integer.parseInt(parts[i]);
            }
            player.setScores(scores);
            break;
         case DEALTCARDS:
            player.dealtCards(parseCards(args));
            break;
         case PLACEBET:
            Client.Bet bet = player.placeBet();
            // A null bet becomes an empty line, which makes the server ask again.
            reply(PLACEBET, bet == null ? null : bet.networkCode());
            break;
         case INVALIDBET:
            Client.Bet newBet = player.invalidBet(Client.Bet.parseNetworkCode(args));
            reply(INVALIDBET, newBet == null ? null : newBet.networkCode());
            break;
         case UPGRADEBET:
            // Unlike BETU there is no seat digit: two bets of two characters each.
            boolean upgrade = player.upgradeBet(Client.Bet.parseNetworkCode(args.substring(0, 2)),
                  Client.Bet.parseNetworkCode(args.substring(2)));
            // Always answered with "1" or "0", never with an empty line.
            reply(UPGRADEBET, upgrade ? "1" : "0");
            break;
         case CHOOSETRUMP:
            Card.Suit trump = player.chooseTrump();
            reply(CHOOSETRUMP, trump == null ? null : trump.networkCode());
            break;
         case PLAYCARD:
            // code() never returns null, so a missing card is sent as "NU" rather than as an empty
            // line.
            reply(PLAYCARD, code(player.playCard()));
            break;
         case INVALIDCARD:
            // INVC<card><reason>, or INVCNU<reason> when there is no card
            Card invalid = Card.parseNetworkCode(args.substring(0, 2));
            // The reason text is everything after the two card characters.
            reply(INVALIDCARD, code(player.invalidCard(invalid, args.substring(2))));
            break;
      }
   }

   /**
   * Tells the player who sits in each seat that is taken.
   * @param list One entry for each seat, separated by ".": empty for a free seat, else "1" and a bot's name or "0"
   * and a player's name.
   */
   private void nickList(String list) {
      // Entry i is seat i. Limit -1 keeps empty trailing entries, e.g. "0Ann..1Bob." gives seats 0
      // and 2 and leaves seats 1 and 3 free.
      String[] entries = list.split("\\.", -1);
      for (int i = 0; i < entries.length; i++) {
         if (entries[i].length() == 0) {
            continue;
         }
         // Only a leading "1" marks a bot; any other first character is a human player.
         if (entries[i].startsWith("1")) {
            player.botJoin(i, entries[i].substring(1));
         } else {
            player.playerJoin(i, entries[i].substring(1));
         }
      }
   }

   /**
   * Parses the one digit player ID at the start of the given string.
   * @param s The string to parse.
   * @return The player ID.
   */
   private int id(String s) {
      // IDs are a single digit 0 to 9. A non-digit gives -1, and an empty string throws
      // StringIndexOutOfBoundsException.
      return Character.digit(s.charAt(0), 10);
   }

   /**
   * Parses a list of cards, each given by its two character network code.
   * @param s The network codes of the cards.
   * @return The cards.
   */
   private LinkedList<Card> parseCards(String s) {
      LinkedList<Card> cards = new LinkedList<Card>();
      // Reads whole pairs only: an empty string gives an empty list, and a 5 character string
      // gives two cards and drops the last character.
      for (int i = 0; i + 2 <= s.length(); i += 2) {
         cards.add(Card.parseNetworkCode(s.substring(i, i + 2)));
      }
      return cards;
   }

   /**
   * Gives the network code of a card, using "NU" for no card.
   * @param c The card.
   * @return The card's network code.
   */
   private String code(Card c) {
      if (c == null) {
         return "NU";
      }
      return c.networkCode();
   }

   /**
   * Sends a reply to the server. Without a value an empty line is sent, and the server asks again.
   * @param code The code of the request being answered.
   * @param value The answer, or null if the player gave none.
   */
   private void reply(String code, String value) {
      if (value == null) {
         // An empty line, rather than nothing, so the server's pending read returns and it repeats
         // the request.
         send("");
      } else {
         send(code + value);
      }
   }

   /**
   * Sends the given string over the network, and adds a newline.
   * @param send The message to send.
   */
   private void send(String send) {
      // "\n" rather than println() fixes the line end whatever the platform separator, and it also
      // triggers the autoflush.
      out.print(send + "\n");
   }
}
