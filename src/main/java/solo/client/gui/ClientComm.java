/*
 * Adapts the game's Player callbacks to the GUI by forwarding each call to the matching GUI
 * method. Every decision the game asks for (bet, upgrade, trump, card) is answered with whatever
 * the GUI returns, and every game event is passed to the GUI to show. Separately, it holds the
 * handle of the running game, which setGame stores and closeGame ends.
 */
package solo.client.gui;

import java.util.LinkedList;
import java.util.List;

import solo.client.NetworkClient;
import solo.common.Card;
import solo.common.Client;
import solo.common.Player;
import solo.server.Server;

/**
 * The GUI's player: hands each call of the game to the GUI.
 */
class ClientComm implements Player {
    private final GUI gui;
    /**
     * Both handles start null and setGame replaces both together, so setting a new game drops the
     * previous handles.
     */
    private Server server = null;
    private NetworkClient client = null;

    /**
     * Constructor
     * @param gui the GUI the calls are handed to
     */
    public ClientComm(GUI gui) {
        this.gui = gui;
    }

    /**
     * Sets the running game: a local or hosted game's server, or a joined game's client.
     * @param server the server, null for a joined game
     * @param client the client, null for a local or hosted game
     */
    void setGame(Server server, NetworkClient client) {
        this.server = server;
        this.client = client;
    }

    /**
     * Ends the running game.
     */
    void closeGame() {
        // Each handle is checked on its own, so closeGame does nothing when no game was set; the
        // fields keep their values after the call.
        if (server != null) {
            server.gameOver();
        }
        if (client != null) {
            client.close();
        }
    }

    @Override
    public void dealtCards(LinkedList<Card> hand) {
        gui.setPlayerCards(hand);
    }

    @Override
    public Client.Bet placeBet() {
        return gui.getBet();
    }

    @Override
    public Client.Bet invalidBet(Client.Bet bet) {
        // Passes the rejected bet to the GUI's getBet overload, unlike placeBet's no-argument
        // call, so the new answer is asked for with the refused bet at hand.
        return gui.getBet(bet);
    }

    @Override
    public boolean upgradeBet(Client.Bet oldBet, Client.Bet newBet) {
        return gui.upgradeBet(oldBet, newBet);
    }

    @Override
    public Card.Suit chooseTrump() {
        return gui.chooseTrump();
    }

    @Override
    public Card playCard() {
        return gui.playCard();
    }

    @Override
    public Card invalidCard(Card card, String reason) {
        return gui.invalidCard(card, reason);
    }

    @Override
    public void botJoin(int id, String name) {
        // Bots and human players share setPlayerName; the last argument is true here and false in
        // playerJoin, which tells the two kinds apart.
        gui.setPlayerName(id, name, true);
    }

    @Override
    public void playerJoin(int id, String name) {
        gui.setPlayerName(id, name, false);
    }

    @Override
    public void gameStarting() {
        gui.gameStarting();
    }

    @Override
    public void dealerIs(int dealer) {
        gui.setDealer(dealer);
    }

    @Override
    public void currentTrump(Card.Suit trump) {
        gui.setCurrentTrump(trump);
    }

    @Override
    public void playerBet(int id, Client.Bet bet) {
        gui.setPlayerBet(id, bet);
    }

    @Override
    public void betUpgrade(int id, Client.Bet oldBet, Client.Bet newBet) {
        gui.betUpgrade(id, oldBet, newBet);
    }

    @Override
    public void goulash() {
        gui.informGoulash();
    }

    @Override
    public void setTarget(int id, Client.Bet bet, int cop) {
        gui.setTarget(id, bet, cop);
    }

    @Override
    public void revealHand(int id, List<Card> hand) {
        gui.setRevealedHand(id, hand);
    }

    @Override
    public void cardPlayed(int id, Card card) {
        gui.cardPlayed(id, card);
    }

    @Override
    public void trickWinner(int id, Card card) {
        gui.setTrickWinner(id, card);
    }

    @Override
    public void handWon(boolean won) {
        gui.setHandWon(won);
    }

    @Override
    public void setScores(int[] scores) {
        gui.setScores(scores);
    }

    @Override
    public void playerQuit(int id) {
        gui.playerQuit(id);
    }
}
