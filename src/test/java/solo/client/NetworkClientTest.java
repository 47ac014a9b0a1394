/*
 * Runs NetworkClient against a real Server on a local port. One test plays a hand between a host
 * bot and a remote bot joined over the socket, and the other fills the table to check join
 * refusals. freePort and awaitListening pick a port and wait until the server accepts on it.
 * Recorder wraps SimpleBot to log what each side sees, so that the host's view of seat 1 can be
 * compared with what the remote itself answered.
 */
package solo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

import solo.bot.SimpleBot;
import solo.common.Card;
import solo.common.Client;
import solo.common.GameFullException;
import solo.server.Server;

public class NetworkClientTest {

    /** @return a port on this machine that nothing listens on */
    public static int freePort() throws IOException {
        // Port 0 lets the system choose a free port. The socket is closed before returning, so the
        // port is only likely to still be free when the Server opens it.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Waits until a Server's NetworkServer accepts connections on the port. */
    public static void awaitListening(int port) throws InterruptedException {
        // Up to 200 probes, 25 ms apart, allow about 5 seconds before the test fails. Each
        // successful probe is closed at once.
        for (int i = 0; i < 200; i++) {
            try (Socket probe = new Socket("localhost", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(25);
            }
        }
        fail("nothing listens on port " + port);
    }

    /** A SimpleBot that records what the game sends it and what it answers. */
    private static class Recorder extends SimpleBot {
        /**
         * Set only on the host's Recorder, so only the host ends the game from setScores.
         */
        Server server;
        final List<Integer> dealt = new ArrayList<Integer>();
        final List<Client.Bet> answers = new ArrayList<Client.Bet>();
        final List<Client.Bet> remoteBets = new ArrayList<Client.Bet>();
        final List<Card> played = new ArrayList<Card>();
        final List<Card> remoteCards = new ArrayList<Card>();
        /**
         * quit starts at -1 so that the test can tell whether playerQuit was called, and for which
         * seat.
         */
        int cardsSeen, tricks, quit = -1;
        int[] scores;

        Recorder(int id) {
            super(id);
        }

        @Override
        public void dealtCards(LinkedList<Card> hand) {
            dealt.add(hand.size());
            super.dealtCards(hand);
        }

        @Override
        public Client.Bet placeBet() {
            Client.Bet bet = super.placeBet();
            answers.add(bet);
            return bet;
        }

        @Override
        public Client.Bet invalidBet(Client.Bet bet) {
            Client.Bet answer = super.invalidBet(bet);
            answers.add(answer);
            return answer;
        }

        @Override
        public Card playCard() {
            Card card = super.playCard();
            played.add(card);
            return card;
        }

        @Override
        public void playerBet(int id, Client.Bet bet) {
            // Seat 1 is the remote player, so the host records that seat's bets and cards.
            if (id == 1) {
                remoteBets.add(bet);
            }
            super.playerBet(id, bet);
        }

        @Override
        public void cardPlayed(int id, Card card) {
            cardsSeen++;
            if (id == 1) {
                remoteCards.add(card);
            }
            super.cardPlayed(id, card);
        }

        @Override
        public void trickWinner(int id, Card card) {
            tricks++;
            super.trickWinner(id, card);
        }

        @Override
        public void setScores(int[] scores) {
            this.scores = scores;
            if (server != null) {
                // Ending the game at the first scores limits the test to one hand.
                server.gameOver();
            }
        }

        @Override
        public void playerQuit(int id) {
            quit = id;
        }
    }

    @Test(timeout = 30000)
    public void remotePlayerPlaysAHandWithTheHost() throws Exception {
        int port = freePort();
        Recorder host = new Recorder(0);
        host.server = new Server(host, "Host", port);
        // Joining before the server accepts would fail to connect, hence the wait.
        awaitListening(port);

        Recorder remote = new Recorder(1);
        final NetworkClient client = new NetworkClient(remote, "localhost", port);
        // The host holds seat 0, so the first remote to join gets seat 1.
        assertEquals(1, client.joinGame("Remote"));
        Thread listener = new Thread(new Runnable() {
            public void run() {
                try {
                    client.listen();
                } catch (IOException e) {
                }
            }
        });
        listener.start();

        // The game runs on this thread while the listener thread answers the server for seat 1.
        host.server.startGame();
        listener.join(10000);
        assertFalse("listen() returns when the game ends", listener.isAlive());
        client.close();

        assertTrue(remote.dealt.size() > 0);
        for (int size : remote.dealt) {
            assertEquals(13, size);
        }
        // The remote's answers may hold more entries than the host saw, such as a null answer that
        // makes the server ask again.
        assertTrue(remote.answers.containsAll(host.remoteBets));
        assertFalse(host.remoteBets.isEmpty());
        // Both sides must see the same cards in the same order. With 13 cards in each of 4 hands,
        // that gives 52 cards seen and 13 tricks.
        assertEquals(remote.played, host.remoteCards);
        assertEquals(13, remote.played.size());
        assertEquals(52, remote.cardsSeen);
        assertEquals(13, remote.tricks);
        assertNotNull(remote.scores);
        assertEquals(4, remote.scores.length);
        // The host's gameOver ended the game, so seat 0 is reported as the one who quit, which is
        // what makes listen() return.
        assertEquals(0, remote.quit);
    }

    @Test(timeout = 30000)
    public void joinGameRefusesAnEmptyNameAndAFullTable() throws Exception {
        int port = freePort();
        Server server = new Server(new SimpleBot(0), "Host", port);
        awaitListening(port);

        List<NetworkClient> clients = new ArrayList<NetworkClient>();
        NetworkClient nameless = new NetworkClient(new SimpleBot(1), "localhost", port);
        clients.add(nameless);
        // An empty name is refused with -1 and the seat stays free, so the next client still gets
        // seat 1.
        assertEquals(-1, nameless.joinGame(""));
        for (int seat = 1; seat < 4; seat++) {
            NetworkClient client = new NetworkClient(new SimpleBot(seat), "localhost", port);
            clients.add(client);
            assertEquals(seat, client.joinGame("Player" + seat));
        }
        NetworkClient fifth = new NetworkClient(new SimpleBot(4), "localhost", port);
        clients.add(fifth);
        try {
            // Seats 0 to 3 are now taken, so a fifth join must throw GameFullException.
            fifth.joinGame("Late");
            fail("a fifth player joined");
        } catch (GameFullException e) {
        }

        server.gameOver();
        server.startGame();
        // Every client is closed, the nameless and refused ones too, since each opened a socket.
        for (NetworkClient client : clients) {
            client.close();
        }
    }
}
