package solo.client.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import solo.common.Card;
import solo.common.Client;
import solo.server.Server;

/**
 * The game screen: the GameArea in the middle, a hand of cards for each seat
 * around it and a log of the game below.
 */
class ClientPanel extends JPanel {
    private final GUI gui;
    private final int id;
    private final boolean active;
    private final GameArea area;
    /**
     * Indexed by seat ID, not by screen position.
     */
    private final JPanel[] hands = new JPanel[Server.MAXPLAYERS];
    private final JTextArea log = new JTextArea(5, 40);

    /**
     * Constructor
     * @param app Main class
     * @param gui the frame
     * @param id ID of the local player, whose hand is at the bottom
     * @param active true if the local player plays, so its cards can be clicked
     */
    public ClientPanel(App app, GUI gui, int id, boolean active) {
        super(new BorderLayout());
        this.gui = gui;
        this.id = id;
        this.active = active;
        area = new GameArea(id);
        this.add(area, BorderLayout.CENTER);

        // Seats are placed as GameArea places them: own, left, top, right.
        String[] places = {BorderLayout.WEST, BorderLayout.NORTH, BorderLayout.EAST};
        // i is the position relative to the local player (0 own, 1 left, 2 top, 3 right). With id
        // 2 and four seats: own 2, left 3, top 0, right 1. places has three entries, so this only
        // holds for at most four seats.
        for (int i = 0; i < Server.MAXPLAYERS; i++) {
            int seat = (id + i) % Server.MAXPLAYERS;
            hands[seat] = new JPanel();
            // Own and top hands lie across in a two-row grid; the left and right hands stack down
            // the sides.
            if (i % 2 == 0) {
                hands[seat].setLayout(new GridLayout(2, 0, 2, 2));
            } else {
                hands[seat].setLayout(new BoxLayout(hands[seat], BoxLayout.Y_AXIS));
            }
            // The own hand is not placed here; it goes into the bottom panel above the log.
            if (i != 0) {
                this.add(hands[seat], places[i - 1]);
            }
        }

        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(hands[id], BorderLayout.NORTH);
        log.setEditable(false);
        bottom.add(new JScrollPane(log), BorderLayout.CENTER);
        this.add(bottom, BorderLayout.SOUTH);
    }

    /**
     * Shows the given cards face up in a seat's hand. The own cards are
     * buttons that play the card.
     * @param seat PlayerID
     * @param cards the cards
     */
    void setCards(int seat, List<Card> cards) {
        hands[seat].removeAll();
        for (final Card card : cards) {
            Component c;
            // Only the local player's cards are buttons; the other seats get labels.
            if (seat == id) {
                JButton button = new JButton(card.toString());
                button.setMargin(new Insets(2, 2, 2, 2));
                button.setFont(button.getFont().deriveFont(Font.PLAIN, 11f));
                // When the local player does not play, its cards are shown but cannot be clicked.
                button.setEnabled(active);
                button.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        gui.cardClicked(card);
                    }
                });
                c = button;
            } else {
                c = cardLabel(card.toString());
            }
            // The name carries the card's text so removeCard can find it; face-down cards have no
            // name.
            c.setName(card.toString());
            hands[seat].add(c);
        }
        refresh(seat);
    }

    /**
     * Shows a number of face-down cards in a seat's hand.
     * @param seat PlayerID
     * @param number number of cards
     */
    void setCards(int seat, int number) {
        hands[seat].removeAll();
        for (int i = 0; i < number; i++) {
            hands[seat].add(cardLabel("#"));
        }
        refresh(seat);
    }

    /**
     * Removes a known card from a seat's hand.
     * @param seat PlayerID
     * @param card the card
     */
    void removeCard(int seat, Card card) {
        for (Component c : hands[seat].getComponents()) {
            // Removes only the first match; a card not shown in the hand leaves it unchanged.
            if (card.toString().equals(c.getName())) {
                hands[seat].remove(c);
                break;
            }
        }
        refresh(seat);
    }

    /**
     * Removes a face-down card from a seat's hand.
     * @param seat PlayerID
     */
    void removeCard(int seat) {
        int count = hands[seat].getComponentCount();
        if (count > 0) {
            // Face-down cards are all alike, so dropping the last one is enough. An empty hand is
            // left as is.
            hands[seat].remove(count - 1);
        }
        refresh(seat);
    }

    /**
     * Removes the cards from all hands.
     */
    void removeAllCards() {
        for (int i = 0; i < Server.MAXPLAYERS; i++) {
            hands[i].removeAll();
            refresh(i);
        }
    }

    /**
     * Adds a line to the log.
     * @param msg the line
     */
    void appendLog(String msg) {
        log.append(msg + "\n");
        // Moving the caret to the end keeps the newest line in view.
        log.setCaretPosition(log.getDocument().getLength());
    }

    void setPlayerName(int id, String name) {
        area.setPlayerName(id, name);
    }

    void setCurrentTrump(String suit) {
        area.setCurrentTrump(suit);
    }

    void setPlayerBorder(int id, boolean own) {
        area.setPlayerBorder(id, own);
    }

    void removePlayerBorder(int id) {
        area.removePlayerBorder(id);
    }

    void setMessage(String msg) {
        area.setMessage(msg);
    }

    void setPlayerBet(int id, Client.Bet bet) {
        area.setContract(id, bet);
    }

    void clearPlayerBet(int id) {
        area.clearContract(id);
    }

    void setNumberOfTricks(int tricks) {
        area.setNumberOfTricks(tricks);
    }

    void setDealer(int id) {
        area.setDealer(id);
    }

    void setNotDealer(int id) {
        area.setNotDealer(id);
    }

    void cardPlayed(int id, Card card) {
        area.cardPlayed(id, card);
    }

    void incrementTricksWon(int id) {
        area.incrementTricksWon(id);
    }

    void clearPlayedCards() {
        area.clearPlayedCards();
    }

    void setScore(int id, int score) {
        area.setScore(id, score);
    }

    void clearRoundDetails() {
        area.clearRoundDetails();
    }

    /**
     * Creates a card that cannot be clicked.
     * @param text text shown on the card
     * @return the card
     */
    private JLabel cardLabel(String text) {
        JLabel label = new JLabel(text);
        label.setBorder(BorderFactory.createEtchedBorder());
        return label;
    }

    /**
     * Lays out a hand again after its cards changed.
     * @param seat PlayerID
     */
    private void refresh(int seat) {
        // revalidate() lays out the hand again after adding or removing cards, and repaint()
        // clears the removed ones.
        hands[seat].revalidate();
        hands[seat].repaint();
    }
}
