package solo.client.gui;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import solo.common.Card;
import solo.common.Client;

/**
 * The box of one seat in the GameArea: name, dealer, contract, tricks won,
 * score and the card played in the current trick.
 */
class PlayerDetail extends JPanel {
    private JLabel name = new JLabel(" ");
    private JLabel dealer = new JLabel(" ");
    private JLabel contract = new JLabel(" ");
    private JLabel tricksWon = new JLabel(" ");
    private JLabel score = new JLabel("Score: 0");
    private JLabel card = new JLabel(" ");
    private int tricks = 0;

    /**
     * Constructor
     */
    public PlayerDetail() {
        super(new GridLayout(6, 1));
        this.add(name);
        this.add(dealer);
        this.add(contract);
        this.add(tricksWon);
        this.add(score);
        this.add(card);
        removePlayerBorder();
    }

    /**
     * Sets the name of the player in this seat.
     * @param name name of the player
     */
    void setPlayerName(String name) {
        this.name.setText(name);
    }

    /**
     * Marks or unmarks this seat as the dealer.
     * @param isDealer true if this seat deals
     */
    void setIsDealer(boolean isDealer) {
        if (isDealer) {
            dealer.setText("Dealer");
        } else {
            dealer.setText(" ");
        }
    }

    /**
     * Shows the contract (bet) of this seat.
     * @param bet the bet
     */
    void setContract(Client.Bet bet) {
        contract.setText("Contract: " + bet);
    }

    /**
     * Clears the contract of this seat.
     */
    void clearContract() {
        contract.setText(" ");
    }

    /**
     * Adds one to the tricks won in this hand.
     */
    void incrementTricksWon() {
        tricks++;
        tricksWon.setText("Tricks: " + tricks);
    }

    /**
     * Shows the score of this seat.
     * @param score the score
     */
    void setScore(int score) {
        this.score.setText("Score: " + score);
    }

    /**
     * Shows the card this seat played in the current trick.
     * @param card played card
     */
    void setCard(Card card) {
        this.card.setText(card.toString());
    }

    /**
     * Removes the played card.
     */
    void clearCard() {
        card.setText(" ");
    }

    /**
     * Marks this seat as the one whose turn it is.
     * @param own true if this client must act
     */
    void setPlayerBorder(boolean own) {
        if (own) {
            setBorder(BorderFactory.createLineBorder(Color.RED, 3));
        } else {
            setBorder(BorderFactory.createLineBorder(Color.BLUE, 3));
        }
    }

    /**
     * Removes the turn mark.
     */
    void removePlayerBorder() {
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    }

    /**
     * Clears contract and tricks won at the end of a hand.
     */
    void clearRound() {
        clearContract();
        tricks = 0;
        tricksWon.setText(" ");
    }
}
