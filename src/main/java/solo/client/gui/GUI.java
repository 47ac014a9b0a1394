package solo.client.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import solo.common.Card;
import solo.common.Client;
import solo.server.Server;

/**
 * Main game window. Game-side calls may come from any thread; each one passes its Swing work to
 * the event thread. The blocking calls (showDialog, playCard, ynDialog, displayMessage,
 * showTrickTable, setTrickWinner) use invokeAndWait, so they must not be called on the event
 * thread, where invokeAndWait throws an Error.
 */
class GUI extends JFrame {
    private final App app;
    /**
     * Lets the anonymous Runnables below reach the frame directly.
     */
    private final GUI gui;
    private ClientPanel panel;

    /**
     * Stays -1 until createGame is called with active set.
     */
    private int playerID = -1;
    /**
     * Seat whose hand is shown face up, or -1 if none; cardPlayed uses it to remove the exact
     * card.
     */
    private int revealedHand = -1;
    private int dealer = 0;
    
    /**
     * clickedCard and waitingCard form the hand-off between playCard and cardClicked/closeGame
     * under waitingCardLock.
     */
    private Card clickedCard = null; 
    private boolean waitingCard = false;
    private final Object waitingCardLock = new Object();
    private Object selectedObject = null;
    /**
     * Written on the event thread and read by ynDialog after invokeAndWait returns.
     */
    private int ynResult = JOptionPane.YES_OPTION;
    
    // Arrays to hold the names and corresponding shortNames.
    private String[] playerNames = new String[Server.MAXPLAYERS];
    private String[] shortNames = new String[Server.MAXPLAYERS];

    /**
     * Tricks won per seat in the current contract; replaced with zeros in setTarget.
     */
    private int[] tricks;
    private int currentPlayer = 0;
    private int roundCount = 0;

    /**
     * -1 means no contract winner or no cop; setHandWon picks its message from validID on these.
     */
    private int betWinner = -1;
    private int copWinner = -1;
        
    /**
     * constructor for GUI
     * @param app Main class
     */
    public GUI(App app) {
        super("Anna Cubed");
        this.app = app;
        gui = this;
        
        // DISPOSE_ON_CLOSE makes windowClosed fire, which shuts the application down.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                GUI.this.app.shutdown();
            }
        });
        
        setJMenuBar(new Menu(app, gui));
        
        JPanel p = new JPanel(new BorderLayout());
        JEditorPane area = new JEditorPane("text/plain", 
                "Anna-Cubed\nA Solo Implementation\nby Jane Doe, John Roe, Max Mustermann.");
        area.setEditable(false);
        p.add(area);
        getContentPane().add(p);
        setSize(new Dimension(760, 670));
        
        tricks = new int[Server.MAXPLAYERS];
    }
       
    /**
     * Creates a new game 
     * @param id id of the given player
     */
    public void createGame(final int id, final boolean active) {
        // A passive game keeps the previous playerID.
        if (active) { this.playerID = id; }
        // The panel is swapped on the event thread, so updates queued after this call see the new
        // panel.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                gui.getContentPane().removeAll();
                gui.panel = new ClientPanel(app, gui, id, active);
                gui.getContentPane().add(gui.panel);
                gui.setVisible(true);
            }
        });
    }
    
    /**
     * Closes the game and releases any thread waiting for a card, with no card.
     */
    public void closeGame() {
        app.getClientComm().closeGame();
        // notifyAll with waitingCard false ends the wait loop in playCard, which then returns
        // null.
        synchronized (waitingCardLock) {
            waitingCard = false;
            clickedCard = null;
            waitingCardLock.notifyAll();
        }
    }
    
    /**
     * Creates a networked game
     */
    public void createNetworked() {
        gui.getContentPane().removeAll();
        gui.getContentPane().add(new NetworkPanel(app, gui));
        gui.setVisible(true);
    }
    
    /**
     * Sets and displays the player name.
     * @param id    The player ID
     * @param name  The name of the player
     * @param bot   Indicates whether the player is a bot or not.
     */
    public void setPlayerName(final int id, final String name, final boolean bot) {
        if (!validID(id)) {
            gui.displayError("public setPlayerName: Received Illegal Player ID. " + id);
        } else {
            // Names are stored on the calling thread under the array locks, and then read on the
            // event thread.
            if (bot) {
                setPlayerName(id, "Bot " + id + ": " + name);
                setShortName(id, "Bot " + id);
            } else {
                setPlayerName(id, "Player " + id + ": " + name);
                setShortName(id, "Player " + id);
            }
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    String playerName = getPlayerName(id);
                    gui.panel.setPlayerName(id, playerName);
                    gui.panel.appendLog(playerName + " has joined.");
                }
            });
        }
    }
    
    /**
     * Returns the name of the player with the given ID
     * @param id - PlayerID
     * @return name of the player
     */
    protected String getPlayerName(int id) {
        // An out-of-range id shows an error and returns the text "null". A seat not set yet
        // returns null.
        synchronized (playerNames) {
            try {
                return playerNames[id];
            } catch (ArrayIndexOutOfBoundsException e) {
                gui.displayError("getPlayerName: Invalid ID requested. " + id);
                return "null";
            }
        }
    }

    /**
     * Sets a name of a specific player
     * @param id     ID of the player
     * @param name    name of the player
     */
    private void setPlayerName(int id, String name) {
        synchronized (playerNames) {
            // No bounds check here, so callers must pass a valid id.
            playerNames[id] = name;
        }
    }
    
    /**
     * Get the short name of a the player
     * @param id ID of the player
     * @return short name of the player
     */
    protected String getShortName(int id) {
        synchronized (shortNames) {
            try {
                return shortNames[id];
            } catch (ArrayIndexOutOfBoundsException e) {
                gui.displayError("getShortName: Invalid ID requested. " + id);
                return "null";
            }
        }
    }
    
    private void setShortName(int id, String name) {
        synchronized (shortNames) {
            shortNames[id] = name;
        }
    }

    /**
     * Player quit notify of the given player
     * @param id ID of the player who quit
     */
    public void playerQuit(int id) {
        // The user must acknowledge the dialog before the game closes. Exceptions are ignored so
        // closeGame always runs.
        if(validID(id)) {
            final String name = getPlayerName(id);
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(gui, name + " has quit.\nThe game is over.");
                    }
                });
            } catch (Exception e) {
            }
            this.closeGame();
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(gui, "The game is over.");
                    }
                });
            } catch (Exception e) {
            }
            this.closeGame();
        }
    }
    
    /*
     * Set the current trump.
     * @param suit
     */
    public void setCurrentTrump(final Card.Suit suit) {
        final String t;
        if(suit == null) {
            t = "None"; 
        } else {
            t = suit.toString();
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                gui.panel.setCurrentTrump(t);
            }
        });
    }
       
    /**
     * Set the players own cards.
     * @param hand, list of cards presenting the own cards
     */
    public void setPlayerCards(final List<Card> hand) {
        if(hand != null) {
            // Sorts the caller's list in place, and the panel is given that same list.
            Collections.sort(hand);
            revealedHand = -1; // a new hand: nobody's cards are revealed yet
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    int seat = playerID;
                    gui.panel.setCards(seat, hand);
                    int size = hand.size();

                    // Fill the rest of the hands with blanks.
                    for(int j = 0; j < 3; j++) {
                        seat++;
                        seat = seat % Server.MAXPLAYERS;
                        gui.panel.setCards(seat, size);
                    }
                }
            });
        } else {
            gui.displayError("setPlayerCards: Received null hand.");
        }
    }

    /**
     * Reveals a player hand with a given ID
     * @param id PlayerID
     * @param hand the hand to be shown
     */
    public void setRevealedHand(final int id, final List<Card> hand) {
        if (!validID(id)) {
            gui.displayError("setRevealedHand: Received invalid ID. " + id);
        } else if (hand == null) {
            gui.displayError("setRevealedHand: Received null hand.");
        } else {
            Collections.sort(hand);
            // Set before queuing, so a later cardPlayed removes the exact card from this seat.
            revealedHand = id;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    gui.panel.setCards(id, hand);
                }
            });
        }
    }

    /**
     * Get the bet selected from the user.
     * @return the bet
     */
    public Client.Bet getBet() {
        return showBetDialog("Place a bet:");
    }

    /**
     * Get the bet selected from the user.
     * @param highestBet
     * @return the bet
     */
    public Client.Bet getBet(Client.Bet highestBet) {
        if(highestBet != null) {
            return showBetDialog("Your bet was invalid\n"
                + "Current highest bet is: " + highestBet);
        } else {
            return showBetDialog("Your bet was invalid\n");
        }
    }

    /**
     * Selects a Bet
     * @param msg Message to be printed to the user
     * @return Bet selected by the user
     */
    private Client.Bet showBetDialog(String msg) {
        // The choices are Bet.values(), so the result is a Bet or null.
        return (Client.Bet) showDialog(msg, "Bet", Client.Bet.values(), Client.Bet.PASS);
    }

    /**
     * Show a GUI dialog and select something
     * @param msg
     * @param title
     * @param values
     * @param first
     * @return the selected value, null if nothing was selected
     */
    private Object showDialog(final String msg, final String title, final Object[] values, final Object first) {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Marks the local seat as the one being asked.
                    gui.panel.setPlayerBorder(playerID, true);
                    Object[] opt = {"OK"};
                    JOptionPane p = new JOptionPane(msg, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION,
                            null, opt, opt[0]);
                    p.setWantsInput(true);
                    p.setSelectionValues(values);
                    p.setInitialSelectionValue(first);
                    JDialog dialog = p.createDialog(gui, title);
                    p.selectInitialValue();
                    dialog.setVisible(true);
                    // The dialog is modal, so this runs after the user closes it.
                    dialog.dispose();
                    selectedObject = p.getInputValue();
                    // Sanity.
                    if(selectedObject == JOptionPane.UNINITIALIZED_VALUE) {
                        selectedObject = null;
                    }
                }
            });
        } catch (Exception e) {
            this.debug(e);
        }
        return selectedObject;
    }

    /**
     * show a message that Goulash has happened.
     */
    public void informGoulash() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Cards are cleared before the redeal sends new hands.
                gui.panel.removeAllCards();
                gui.panel.setMessage("Goulash has happened");
                gui.panel.appendLog("Goulash has happened, redealing cards");
            }
        });
    }

    /**
     * Sets a bet from the given player
     * @param id PlayerID
     * @param bet the bet placed
     */
    public void setPlayerBet(int id, Client.Bet bet) {
        if(!validID(id)) {
            gui.displayError("setPlayerBet: Received Invalid ID. " + id);
        } else if(bet == null) {
            gui.displayError("setPlayerBet: Received null bet.");
        } else {
            setBet(id, bet, getPlayerName(id) + " has placed the bet " + bet);
        }
    }

    /**
     * Upgrade a bet of the given player
     * @param id PlayerID
     * @param oldBet old bet
     * @param newBet upgraded bet
     */
    public void betUpgrade(int id, Client.Bet oldBet, Client.Bet newBet) {
        if(!validID(id)) {
            gui.displayError("betUpgrade: Received Invalid ID. " + id);
        } else if(newBet == null || oldBet == null) {
            gui.displayError("betUpgrade: Received null bet.");
        } else {
            setBet(id, newBet, getPlayerName(id)
                + " has upgraded their " + oldBet + " bet to " + newBet);
        }
    }

    /**
     * Set a bet for a given player
     * @param id PlayerID
     * @param bet bet
     * @param msg Message to be printed to the user
     */
    private void setBet(final int id, final Client.Bet bet, final String msg) {
        if(!validID(id)) {
            gui.displayError("setBet: Received Invalid ID. " + id);
        } else if(bet == null) {
            gui.displayError("setBet: Received null bet.");
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    gui.panel.setPlayerBet(id, bet);
                    gui.panel.appendLog(msg);
                    // Each bet moves the turn highlight to the next seat.
                    gui.nextHighlight();
                }
            });
        }
    }

    /**
     * Set the initial target of the game
     * @param id PlayerID
     * @param bet current bet
     * @param copId ID of the player playing Cop
     */
    public void setTarget(final int id, final Client.Bet bet, final int copId) {
        // Stored before validation, so setHandWon sees invalid values and drops the names.
        betWinner = id;
        copWinner = copId;
        if(validID(id)) {
            if(bet != null) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        gui.panel.setNumberOfTricks(bet.tricks());
                        gui.panel.setPlayerBet(id, bet);
                        // Clears the bets of the three seats after the winner. With winner 2 and
                        // four seats, these are seats 3, 0 and 1.
                        int c = 0, p = (id + 1) % Server.MAXPLAYERS;
                        while(c < 3) {
                            gui.panel.clearPlayerBet(p);
                            c++;
                            p++;
                            p = p % Server.MAXPLAYERS;
                        }
                        
                        // In Prop the partner's seat shows COP.
                        if(bet == Client.Bet.PROP) {
                            if(!validID(copId)) {
                                gui.displayError("setTarget: Received Invalid cop ID. " + copId);
                            } else {
                                gui.panel.setPlayerBet(copId, Client.Bet.COP);
                                gui.panel.appendLog(getPlayerName(id) + " won the bidding and is playing Prop. "
                                    + getPlayerName(copId) + " is playing Cop");
                            }
                        } else {
                            gui.panel.appendLog(getPlayerName(id) + " won the bidding and is playing for " + bet);
                        }
                        // After an abundance declaration the winner leads. Otherwise the seat
                        // after the dealer leads; with dealer 3 and four seats that is seat 0.
                        if (bet == Client.Bet.ABUNDANCEDECLARED) {
                            setHighlight(id);
                        } else {
                            setHighlight((gui.dealer + 1) % Server.MAXPLAYERS);
                        }
                    }
                });
            } else {
                gui.displayError("setTarget: Received null Bet.");
            }
        } else {
            gui.displayError("setTarget: Received Invalid ID. " + id);
        }
        // Trick counts restart for every contract. This runs on the calling thread, as does the
        // increment in setTrickWinner.
        tricks = new int[Server.MAXPLAYERS];
        for(int i = 0; i < tricks.length; i++) {
            tricks[i] = 0;
        }
    }

    /**
     * Set a dealer
     * @param id PlayerID
     */
    public void setDealer(final int id) {
        if(validID(id)) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // dealer starts at 0, so the first call clears the dealer mark on seat 0.
                    gui.panel.setNotDealer(gui.dealer);
                    gui.panel.setDealer(id);
                    gui.dealer = id;
                    setHighlight((id + 1) % Server.MAXPLAYERS);
                    gui.panel.appendLog(getPlayerName(id) + " is dealer");
                }
            });
        } else {
            gui.displayError("setDealer: Received Invalid ID." + id);
        }
    }

    /**
     * Notify that a card was played
     * @param id PlayerID
     * @param card played card
     */
    public void cardPlayed(final int id, final Card card) {
        if(validID(id)) {
            if(card != null) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        gui.panel.cardPlayed(id, card);
                        
                        // Only the local and revealed hands are face up, so only they lose a
                        // specific card. Other seats lose one face-down card.
                        if(playerID == id || revealedHand == id) {
                            gui.panel.removeCard(id, card);
                        } else {
                            gui.panel.removeCard(id);
                        }
                        nextHighlight();
                        gui.panel.appendLog(getPlayerName(id) + " played card " + card);
                    }
                });
            } else {
                gui.displayError("cardPlayed: Received null card.");
            }
        } else {
            gui.displayError("cardPlayed: Received Invalid ID." + id);
        }
    }

    /**
     * Set the highlight on a panel
     */
    private void setHighlight(int current) {
        // Resets roundCount, so nextHighlight can step through the remaining seats of this round.
        gui.panel.removePlayerBorder(currentPlayer);
        roundCount = 0;
        currentPlayer = current;
        this.panel.setPlayerBorder(gui.currentPlayer, false);
    }

    private void nextHighlight() {
        gui.panel.removePlayerBorder(currentPlayer);
        roundCount++;
        // After MAXPLAYERS steps no seat is highlighted until setHighlight or setTrickWinner picks
        // one. With four seats, the fourth card leaves no border.
        if (roundCount < Server.MAXPLAYERS) {
            currentPlayer = (currentPlayer + 1) % Server.MAXPLAYERS;
            this.panel.setPlayerBorder(currentPlayer, false);
        }
    }

    /**
     * Passes what card has been clicked.
     * @param clicked card to be clicked
     */
    public void cardClicked(Card clicked) {
        if(clicked != null) {
            synchronized (waitingCardLock) {
                // Clicks are ignored unless playCard is waiting, and only the first click after it
                // is taken.
                if(waitingCard) {
                    waitingCard = false;
                    clickedCard = clicked;
                    waitingCardLock.notify();
                }
            }
        } else {
            gui.displayError("cardClick: Received null card.");
        }
    }

    /**
     * A function to be involved to play a card.
     * @return selected card, null if failed
     */
    public Card playCard() {
        // Blocks the caller until the user clicks a card or closeGame runs. Returns null in the
        // second case.
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    waitingCard = true;
                    gui.panel.setPlayerBorder(playerID, true);
                }
            });
        } catch (Exception e) {
            this.debug(e);
        }
        synchronized (waitingCardLock) {
            // The loop rechecks the flag after every wake-up. Interrupts are swallowed, so only a
            // click or closeGame ends the wait.
            while (waitingCard) {
                try {
                    waitingCardLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        return clickedCard;
    }

    /**
     * Notifies the user that the card selected is invalid and returns the other selected card
     * @param card previous selected card, null if not known
     * @param reason reason for the invalid card
     * @return card selected by the user
     */
    public Card invalidCard(Card card, String reason) {
        final String msg;
        if(card != null) {
            msg = "You have tried to play an invalid card " + card + "\n" + reason;
        } else {
            msg = "You have tried to play an invalid card.\n" + reason;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                gui.panel.appendLog(msg);            
                JOptionPane.showMessageDialog(gui, msg, "Invalid Card", JOptionPane.ERROR_MESSAGE);
            }
        });
        // The error dialog is queued and not waited for, so this starts waiting for the next card
        // straight away.
        return gui.playCard();
    }

    /**
     * Set the winner of a trick
     * @param id PlayerID
     * @param card winning card
     */
    public void setTrickWinner(final int id, final Card card) {
        if(validID(id)) {
            // Counted before the null-card check, so the summary table includes the trick even
            // when no card is shown.
            tricks[id]++;
            if(card != null) {
                try {
                // Waits so the winner is on screen before the pause below starts.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        gui.panel.incrementTricksWon(id);
                        gui.panel.removePlayerBorder(currentPlayer);
                        gui.panel.setPlayerBorder(id, false);
                        currentPlayer = id;
                        roundCount = 0;
                        gui.panel.setMessage(getShortName(id) + " won the trick");
                        gui.panel.appendLog(getPlayerName(id)
                                + " won the trick with " + card);
                    }
                });
                } catch (Exception e) {
                    this.debug(e);
                }
            } else {
                gui.displayError("setTrickWinner: Received null card.");
            }
        } else {
            gui.displayError("setTrickWinner: Received Invalid ID. " + id);
        }
        // Wait for a little bit, so that the user can see what has been won.
        try {
            // Blocks the calling thread, even after an invalid id, to keep the played cards
            // visible.
            Thread.sleep(900);
        } catch (Exception e) {
            // Don't care if we are interrupted.
        }
        // Queued after the pause, so the cards stay on the table for about 900 ms.
        SwingUtilities.invokeLater(new Runnable() {
           public void run() {
               gui.panel.clearPlayedCards();
           }
        });
    }

    /**
     * Set the current score
     * @param scores list of current score of all the players
     */
    public void setScores(final int[] scores) {
        if(scores != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Extra entries beyond MAXPLAYERS are ignored. A shorter array updates only
                    // the seats it covers.
                    for(int i = 0; i < scores.length && i < Server.MAXPLAYERS; i++) {
                        gui.panel.setScore(i, scores[i]);
                    }
                }
            });
        }
    }

    /**
     * Reports the outcome of the last contract and clears the round details.
     * @param won true if the contract was won
     */
    public void setHandWon(boolean won) {
        String c;
        if (won) {
            c = "Last contract was won";
        } else {
            c = "Last contract was lost";
        }
        final String contract;
        if(validID(copWinner) && validID(betWinner)) {
            // Gives, for example, "Last contract was won by Player 1: Ann, Player 3". The cop is
            // shown by short name.
            contract = c + " by " + getPlayerName(betWinner) + ", " + getShortName(copWinner);
        } else if(validID(betWinner)) {
            contract = c + " by " + getPlayerName(betWinner);
        } else {
            // With no contract winner, an empty line goes to the log.
            contract = "";
        }
        // The summary dialog uses invokeAndWait, so the round details are cleared only after it
        // returns.
        showTrickTable(contract);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                gui.panel.clearRoundDetails();
                gui.panel.setMessage("");
                gui.panel.appendLog(contract);
            }
        });
    }

    /**
     * Shows the summary of tricks won in this hand.
     * @param contract message describing the contract outcome
     */
    private void showTrickTable(final String contract) {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    new TrickSummary(gui, contract, tricks);
                }
            });
        } catch (Exception e) {
            this.debug(e);
        }
    }

    /**
     * Asks the user to choose the trump suit.
     * @return the chosen suit, null if none was chosen
     */
    public Card.Suit chooseTrump() {
        // Hearts is preselected. Returns null if the dialog is dismissed.
        return (Card.Suit) showDialog("Please select a suit for trumps", "Trumps", Card.Suit.values(), Card.Suit.HEARTS);
    }

    /**
     * Generates a YN dialogue
     * @param mesg message to be send to the recipient
     * @return true if yn is true, false otherwise.
     */
    public boolean ynDialog(final String mesg) {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    ynResult = JOptionPane.showConfirmDialog(gui, mesg, "Yes/No", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                }
            });
        } catch (Exception e) {
            this.debug(e);
        }
        // Closing the dialog gives CLOSED_OPTION, which counts as no.
        return ynResult == JOptionPane.YES_OPTION;
    }

    /**
     * Upgrade the current bet
     * @param oldBet old bet
     * @param newBet upgraded bet
     * @return true if the user accepts the upgrade, false otherwise
     */
    public boolean upgradeBet(Client.Bet oldBet, Client.Bet newBet) {
        if(newBet != null && oldBet != null) {
            return ynDialog("Upgrade your " + oldBet + " bet\n to " + newBet + "?");
        } else {
            return ynDialog("Upgrade your bet? Received null bets.");
        }
    }

    /**
     * Game starting notification
     */
    public void gameStarting() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                gui.panel.appendLog("Game is commencing.");
            }
        });
    }

    /**
     * Pops up an error dialog.
     * @param msg Message to be displayed.
     */
    public void displayError(final String msg) {
        // Queued and not waited for, so callers on any thread continue at once.
        SwingUtilities.invokeLater(new Runnable(){
            public void run() {
                JOptionPane.showMessageDialog(gui, msg, "Error", JOptionPane.ERROR_MESSAGE);
            }
        });
    }

    /**
     * Displays a message with title to the user
     * @param msg Message to be displayed
     * @param title
     */
    public void displayMessage(final String msg, final String title) {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    Object[] opt = {"OK"};
                    JOptionPane.showOptionDialog(gui, msg, title, JOptionPane.DEFAULT_OPTION,
                            JOptionPane.PLAIN_MESSAGE, null, opt, opt[0]);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Checks that an ID is valid.
     * 
     * @param id
     *            The ID to check.
     * @return True if ID is valid.
     */
    private boolean validID(int id) {
        // Valid ids are 0 to MAXPLAYERS - 1.
        if (id < 0 || id >= Server.MAXPLAYERS) {
            return false;
        }
        return true;
    }

    /**
     * Displays stack trace of a given error
     * @param e error
     */
    private void debug(Throwable e) {
        e.printStackTrace();
    }
    
    private final boolean debugF = true;
}
