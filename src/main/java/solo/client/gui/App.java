package solo.client.gui;

import java.io.IOException;
import java.net.UnknownHostException;

import javax.swing.SwingUtilities;

import solo.client.NetworkClient;
import solo.common.GameFullException;
import solo.server.Server;

/**
 * The GUI program: shows the frame and starts the games it offers.
 */
public class App {
    private final GUI gui;
    private final ClientComm comm;

    /**
     * Constructor: creates the frame and the GUI's player.
     */
    public App() {
        // The GUI is created first because ClientComm is built on it.
        gui = new GUI(this);
        comm = new ClientComm(gui);
    }

    /**
     * @return the GUI's player
     */
    ClientComm getClientComm() {
        return comm;
    }

    /**
     * Ends a running game and exits.
     */
    void shutdown() {
        // The game is closed before exit so a running game is ended first.
        comm.closeGame();
        System.exit(0);
    }

    /**
     * Starts a single player game against three bots.
     */
    void startSinglePlayer() {
        // The previous game's screen is cleared before the new one is created.
        gui.closeGame();
        gui.createGame(0, true);
        gui.setPlayerName(0, "Player", false);
        final Server server = new Server(comm, "Player", -1);
        comm.setGame(server, null);
        // The game runs on its own thread so the calling thread, normally the Swing event thread,
        // is not held while it plays.
        new Thread(new Runnable() {
            public void run() {
                server.startGame();
            }
        }).start();
    }

    /**
     * Hosts a network game; the game starts when the host is ready, and bots
     * take the seats that are still free.
     * @param name name of the host
     * @param port port to listen on
     */
    void hostGame(String name, final int port) {
        gui.closeGame();
        gui.createGame(0, true);
        gui.setPlayerName(0, name, false);
        final Server server = new Server(comm, name, port);
        comm.setGame(server, null);
        new Thread(new Runnable() {
            public void run() {
                // The game starts only after this message is dismissed, as its text tells the
                // host.
                gui.displayMessage("Waiting for players on port " + port + ".\nPress OK to start the game.", "Host");
                server.startGame();
            }
        }).start();
    }

    /**
     * Joins a network game.
     * @param name name of the player
     * @param host server to connect to
     * @param port port of the server
     */
    void joinGame(String name, String host, int port) {
        gui.closeGame();
        // Stays null until a socket exists; the cleanup at the end relies on this.
        NetworkClient client = null;
        try {
            client = new NetworkClient(comm, host, port);
            int seat = client.joinGame(name);
            // -1 means the server refused the name.
            if (seat >= 0) {
                gui.createGame(seat, true);
                gui.setPlayerName(seat, name, false);
                comm.setGame(null, client);
                // The client variable is reassigned, so the anonymous class needs this final copy.
                final NetworkClient joined = client;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            joined.listen();
                        } catch (IOException e) {
                        }
                        if (!joined.isClosed()) { // the game did not end here, nor by a player quitting
                            gui.displayError("The connection to the server was lost.");
                        }
                        // listen() returns on a player quitting without closing the socket, so it
                        // is closed here.
                        joined.close();
                    }
                }).start();
                // Returning skips the close below, which would end the game just joined.
                return;
            }
            gui.displayError("Error joining game");
        } catch (UnknownHostException e) {
            gui.displayError("Error connecting, unknown host " + host);
        } catch (GameFullException e) {
            gui.displayError("Game is already full");
        } catch (IOException e) {
            gui.displayError("An I/O error occurred: " + e);
        }
        // Reached on a refused name or on any exception, once a socket may be open.
        if (client != null) {
            client.close();
        }
    }

    /**
     * Starts the GUI program.
     * @param args not used
     */
    public static void main(String[] args) {
        // The frame is built and shown on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new App().gui.setVisible(true);
            }
        });
    }
}
