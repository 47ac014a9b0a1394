package solo.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.util.LinkedList;
import java.util.List;

import solo.common.Card;
import solo.common.Client;
import solo.common.NetworkCodes;
import solo.common.Player;

/**
* A socket-based Player implementation, able to send messages over a socket as a response to (various) method calls.
*/
class SocketPlayer implements Player, NetworkCodes {

   /**
   * The socket of the connected client.
   */
   private final Socket socket;

   /**
   * The server that we're managing the player on. Used when the connection is closed.
   */
   private final Server server;

   /**
   * The player's name.
   */
   private final String name;

   /**
   * The stream we send data out on.
   */
   private final PrintStream out;

   /**
   * The stream we get data from the client on.
   */
   private final BufferedReader in;

   /**
   * Our player ID we were given from the server.
   */
   private int ourid = -1;

   /**
   * Creates a new Player representing the given socket.
   * @param server The server the game is being run on.
   * @param s The socket belonging to the client.
   * @throws Exception Thrown if there is an error with the socket and the player should not be added.
   */
   public SocketPlayer(Server server, Socket s) throws Exception {
      // Blocks until the client sends its first line, which must be NICK followed by a non-empty
      // name, or the player is rejected.
      super();

      this.socket = s;
      this.server = server;

      // set up connections
      out = new PrintStream(s.getOutputStream(), true);
      in = new BufferedReader(new InputStreamReader(s.getInputStream()));

      String input = in.readLine();

      // A null line means the client closed before naming itself; a bare NICK with nothing after
      // it is refused as well.
      if (input != null && input.startsWith(NICK) && input.length() != NICK.length()) {
         name = input.substring(NICK.length(), input.length());
      } else {
         // ERROR goes out before the throw so the client learns why it was not added.
         send(ERROR);
         throw new Exception();
      }
   }

   public String getName() {
      return name;
   }

   public void setId(int id) {
      ourid = id;
      // The id is stored before sending, so a later disconnect is reported to the server under
      // this id; until then it is reported as -1.
      send(IDNUMBER + id);
   }

   /**
    * Each slot ends with "." even when empty, so positions survive. For example, players {"a",
    * null, "b"} with bot {false, _, true} gives NICKLIST + "0a..1b". The bot array must be at
    * least as long as players.
    */
   public void setNames(String[] players, boolean[] bot) {
      StringBuilder sb = new StringBuilder();
      sb.append(NICKLIST);

      for (int i = 0; i < players.length; i++) {
         if (players[i] != null) {
            sb.append(convertBoolean(bot[i])).append(players[i]);
         }
         
         sb.append(".");
      }

      // Drops the trailing "." left by the last slot.
      send(sb.substring(0, sb.length() - 1));
   }

   public void gameFull() {
      // Sent before closing so the client receives it.
      send(GAMEFULL);

      try {
         socket.close();
      } catch (IOException ie) {
      }
   }

   @Override
   public void dealtCards(LinkedList<Card> cards) {
      StringBuilder sb = new StringBuilder();
      sb.append(DEALTCARDS);

      for (Card c : cards) {
         sb.append(c.networkCode());
      }

      send(sb.toString());
   }

   @Override
   public Client.Bet placeBet() {
      // get the bet from the player, asking again on any other reply
      String reply = request(PLACEBET, PLACEBET);    // PLAC<something>
      if (reply == null) {
         return null;
      }

      // try and parse the network code
      return Client.Bet.parseNetworkCode(reply);
   }

   @Override
   public Client.Bet invalidBet(Client.Bet b) {
      String reply = request(INVALIDBET + b.networkCode(), INVALIDBET);    // INVB<something>
      if (reply == null) {
         return null;
      }

      // try and parse the network code
      return Client.Bet.parseNetworkCode(reply);
   }

   @Override
   public boolean upgradeBet(Client.Bet gameBet, Client.Bet proposedBet) {
      String reply = request(UPGRADEBET + gameBet.networkCode() + proposedBet.networkCode(), UPGRADEBET);    // UPBE<boolean>

      // try and parse the network code
      return (reply != null && reply.startsWith("1"));
   }

   @Override
   public Card.Suit chooseTrump() {
      String reply = request(CHOOSETRUMP, CHOOSETRUMP);    // CHOT<something>
      if (reply == null) {
         return null;
      }

      // try to parse the network code
      return Card.Suit.parseNetworkCode(reply);
   }

   @Override
   public Card playCard() {
      String reply = request(PLAYCARD, PLAYCARD);    // CARD<something>
      if (reply == null) {
         return null;
      }

      // try and parse the card
      return Card.parseNetworkCode(reply);
   }

   @Override
   public Card invalidCard(Card c, String reason) {
      String message;
      if (c == null) {
         // With no card, "NU" takes the card's place so the reason still follows a card field.
         message = INVALIDCARD + "NU" + reason;
      } else {
         message = INVALIDCARD + c.networkCode() + reason;
      }

      // read reply
      String reply = request(message, INVALIDCARD);    // INVC<something>
      if (reply == null) {
         return null;
      }

      // parse card
      return Card.parseNetworkCode(reply);
   }

   @Override
   public void botJoin(int id, String name) {
      send(BOTJOIN + id + name);
   }

   @Override
   public void playerJoin(int id, String name) {
      send(PLAYERJOIN + id + name);
   }

   @Override
   public void playerQuit(int id) {
      send(PLAYERQUIT + id);
      // After telling this client, its own socket is closed too.
      close();
   }

   @Override
   public void gameStarting() {
      send(GAMESTARTING);
   }

   @Override
   public void dealerIs(int id) {
      send(DEALERIS + id);
   }

   @Override
   public void currentTrump(Card.Suit trump) {
      if (trump == null) {
         // With no trump, the bare code is sent with nothing after it.
         send(CURRENTTRUMP);
      } else {
         send(CURRENTTRUMP + trump.networkCode());
      }
   }

   @Override
   public void playerBet(int id, Client.Bet playerBet) {
      send(PLAYERBET + id + playerBet.networkCode());
   }

   @Override
   public void betUpgrade(int id, Client.Bet currentBet, Client.Bet proposedBet) {
      send(BETUPGRADE + id + currentBet.networkCode() + proposedBet.networkCode());
   }

   @Override
   public void goulash() {
      send(GOULASH);
   }

   @Override
   public void setTarget(int id, Client.Bet targetBet, int cop) {
      String prop = "";
      if (targetBet == Client.Bet.PROP) {
         // Only a PROP bet carries the number; other bets add nothing.
         prop = cop + "";
      }
      
      send(SETTARGET + id + targetBet.networkCode() + prop);
   }

   @Override
   public void revealHand(int id, List<Card> hand) {
      StringBuilder sb = new StringBuilder();
      sb.append(REVEALHAND).append(id);

      for (Card c : hand) {
         sb.append(c.networkCode());
      }

      send(sb.toString());
   }

   @Override
   public void cardPlayed(int id, Card played) {
      send(CARDPLAYED + id + played.networkCode());
   }

   @Override
   public void trickWinner(int id, Card won) {
      send(TRICKWINNER + id + won.networkCode());
   }

   @Override
   public void handWon(boolean win) {
      String h = "0";
      if (win) {
         h = "1";
      }

      send(HANDWON + h);
   }

   @Override
   public void setScores(int[] scores) {
      StringBuilder sb = new StringBuilder();
      sb.append(SETSCORES);
      
      for (int i = 0; i < scores.length; i++) {
         sb.append(scores[i]).append(".");
      }
      
      // Drops the trailing "." For example, {3, -1, 0} gives SETSCORES + "3.-1.0".
      send(sb.substring(0, sb.length() - 1));
   }

   /**
   * Converts a boolean to a string (using NetworkCodes values of 1 = true, 0 = false)
   * @param b The boolean to convert.
   * @return Either the code for "1" or "0".
   */
   private String convertBoolean(boolean b) {
      if (b) return "1";
      return "0";
   }

   /**
   * Sends the given string over the network, and adds a newline.
   * @param send The message to send.
   */
   private void send(String send) {
      // An explicit "\n" keeps the line end the same on every platform, and the newline makes the
      // auto-flushing stream flush.
      out.print(send + "\n");
   }

   /**
   * Sends the given message and reads replies until one starts with the given code, asking again after any other reply.
   * @param message The message to send.
   * @param code The code the reply should start with.
   * @return The reply without its code, or null (if the socket was closed).
   */
   private String request(String message, String code) {
      // There is no retry limit; this loops until a matching reply arrives or the client
      // disconnects.
      while (true) {
         send(message);
         String line = readLine();

         if (line == null) {
            return null;
         }

         if (line.startsWith(code)) {
            return line.substring(code.length());
         }
      }
   }

   /**
   * Reads the next "line" (String) from the client, or if appropriate closes the socket and causes the server to stop
   * the game.
   * @return The read String or null (if the socket was closed).
   */
   private String readLine() {
      try {
         String line = in.readLine();

         // End of stream: the client has closed its side.
         if (line == null) {
            // they've gone
            close();
            server.playerQuit(ourid);
            return null;
         }

         return line;
      } catch (IOException ie) {
         // A read failure is treated the same as a disconnect.
         close();
         server.playerQuit(ourid);
         return null;
      }
   }

   private void close() {
      // May run more than once, from gameFull, playerQuit and readLine; closing an already closed
      // socket has no effect.
      try {
         socket.close();
      } catch (IOException ie) {
      }
   }
}
