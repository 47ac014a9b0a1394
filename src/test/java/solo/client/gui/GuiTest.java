/*
 * Drives the Swing GUI from JUnit through ClientComm, App, and a local Server or NetworkClient,
 * then polls the window tree until the expected labels and card buttons appear. The helpers work
 * together: find walks the component tree, cardButtons keeps the named buttons, count reads label
 * texts on the event thread, and awaitScreen repeats both checks across all frames. After each
 * test, closeWindows hides GUI frames and disposes every other window.
 */
package solo.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import solo.bot.SimpleBot;
import solo.client.NetworkClient;
import solo.client.NetworkClientTest;
import solo.common.Card;
import solo.server.Deck;
import solo.server.Server;

public class GuiTest {

    /**
     * Runs on the event thread and waits, so all windows are hidden before the next test starts.
     * Because awaitScreen only accepts frames that are showing, a hidden GUI left over from an
     * earlier test can never match.
     */
    @After
    public void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof GUI) {
                        w.setVisible(false); // disposing it would exit: its close ends the program
                    } else {
                        w.dispose();
                    }
                }
            }
        });
    }

    /** Collects the components of a type inside a container. */
    private static <T> List<T> find(Container container, Class<T> type, List<T> found) {
        // Depth-first over every descendant. Buttons and labels are Containers too, so the walk
        // also descends into them. Matches accumulate in the list passed in, which is the same
        // list returned.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                find((Container) c, type, found);
            }
        }
        return found;
    }

    /** @return the buttons of the own cards on the GUI's game screen */
    private static List<JButton> cardButtons(GUI gui) {
        List<JButton> cards = new ArrayList<JButton>();
        for (JButton b : find(gui.getContentPane(), JButton.class, new ArrayList<JButton>())) {
            // Only named buttons count as cards; the play test matches a button's name against
            // Card.toString().
            if (b.getName() != null) {
                cards.add(b);
            }
        }
        return cards;
    }

    /** @return how many labels on the GUI show the text */
    private static int count(final GUI gui, final String text) throws Exception {
        // The label texts are read inside a FutureTask on the event thread. invokeAndWait returns
        // only after the task has run, so get() returns at once.
        FutureTask<Integer> count = new FutureTask<Integer>(new Callable<Integer>() {
            public Integer call() {
                int n = 0;
                for (JLabel l : find(gui.getContentPane(), JLabel.class, new ArrayList<JLabel>())) {
                    if (text.equals(l.getText())) {
                        n++;
                    }
                }
                return n;
            }
        });
        SwingUtilities.invokeAndWait(count);
        return count.get();
    }

    /** Waits until the App's frame shows the text and the number of own cards. */
    private static GUI awaitScreen(String text, int cards) throws Exception {
        // 200 tries at 50 ms each is about 10 s, within the 20 s test timeout. Both the text and
        // the exact card count must hold on the same frame; an empty text matches any label whose
        // text is empty.
        for (int i = 0; i < 200; i++) {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof GUI && f.isShowing() && count((GUI) f, text) > 0 && cardButtons((GUI) f).size() == cards) {
                    return (GUI) f;
                }
            }
            Thread.sleep(50);
        }
        // fail throws, so the return after it only satisfies the compiler.
        fail("the game screen does not show " + text + " and " + cards + " cards");
        return null;
    }

    @Test(timeout = 20000)
    public void playerShowsDealtCardsAndPlaysTheClickedOne() throws Exception {
        final GUI gui = new GUI(new App());
        final ClientComm player = new ClientComm(gui);
        gui.createGame(0, true);
        LinkedList<Card> hand = new Deck(true).remove(13);
        player.dealtCards(hand);
        // An empty text leaves the thirteen card buttons as the real condition.
        awaitScreen("", 13);

        Card chosen = hand.get(5);
        JButton button = null;
        for (JButton b : cardButtons(gui)) {
            if (chosen.toString().equals(b.getName())) {
                button = b;
            }
        }
        // playCard runs on its own thread while the test clicks on the event thread. Clicking
        // repeats every 50 ms until the future is done, so the result does not depend on when a
        // click lands relative to the call.
        FutureTask<Card> play = new FutureTask<Card>(new Callable<Card>() {
            public Card call() {
                return player.playCard();
            }
        });
        new Thread(play).start();
        // button is reassigned in the loop above, so the anonymous Runnable needs this final copy.
        final JButton clicked = button;
        while (!play.isDone()) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    clicked.doClick();
                }
            });
            Thread.sleep(50);
        }
        assertEquals(chosen, play.get());
    }

    @Test(timeout = 20000)
    public void revealedHandIsFaceUpForItsOwnHandOnly() throws Exception {
        GUI gui = new GUI(new App());
        ClientComm player = new ClientComm(gui);
        gui.createGame(0, true);
        Deck deck = new Deck(true);
        player.dealtCards(deck.remove(13));
        LinkedList<Card> revealed = deck.remove(13);
        player.revealHand(2, revealed);
        player.cardPlayed(2, revealed.getFirst());
        // Waits until seat 2's last revealed card is shown as a label with its own text.
        awaitScreen(revealed.getLast().toString(), 13);
        // With seat 2's hand face up, the 26 "#" labels are the two other opponents' 13 cards
        // each.
        assertEquals(26, count(gui, "#"));

        // In the next hand seat 2's cards are face down again, and each card it plays takes one away.
        player.dealtCards(deck.remove(13));
        player.cardPlayed(2, revealed.getLast());
        awaitScreen("", 13);
        // Three opponents at 13 face-down cards each is 39, minus seat 2's one played card, gives
        // 38.
        assertEquals(38, count(gui, "#"));
    }

    @Test(timeout = 20000)
    public void singlePlayerStartShowsOwnNameAndDealtCards() throws Exception {
        App app = new App();
        app.startSinglePlayer();
        awaitScreen("Player 0: Player", 13);
        app.getClientComm().closeGame();
    }

    @Test(timeout = 20000)
    public void joinStartTakesTheSeatTheServerGives() throws Exception {
        final int port = NetworkClientTest.freePort();
        Server server = new Server(new SimpleBot(0), "Host", port);
        NetworkClientTest.awaitListening(port);

        final App app = new App();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                app.joinGame("Joiner", "localhost", port);
            }
        });
        // The joiner takes seat 1 and the host seat 0. Zero card buttons are expected because no
        // hand has been dealt.
        awaitScreen("Player 1: Joiner", 0);
        awaitScreen("Player 0: Host", 0);

        app.getClientComm().closeGame();
        server.gameOver();
        server.startGame();
    }

    @Test(timeout = 20000)
    public void hostStartLetsANetworkClientJoin() throws Exception {
        final int port = NetworkClientTest.freePort();
        final App app = new App();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                app.hostGame("Gina", port);
            }
        });
        // hostGame opens the server port, so the client connects only after the port is listening.
        NetworkClientTest.awaitListening(port);

        NetworkClient client = new NetworkClient(new SimpleBot(1), "localhost", port);
        // The first client to join is given seat 1.
        assertEquals(1, client.joinGame("Remy"));
        awaitScreen("Player 1: Remy", 0);
        awaitScreen("Player 0: Gina", 0);

        app.getClientComm().closeGame();
        client.close();
    }
}
