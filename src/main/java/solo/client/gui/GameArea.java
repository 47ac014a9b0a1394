/*
 * Lays out the played-cards area: one PlayerDetail per seat, placed around the panel relative to
 * the local player, plus a game-data block holding a red message line, the trump suit and the
 * tricks target. The constructor builds the grid once. Every later call either indexes details by
 * player ID and forwards to that seat's PlayerDetail, or updates one of the three labels. The ID
 * setters do no range check, so callers must pass an ID whose detail was created.
 */
package solo.client.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import solo.common.Card;
import solo.common.Client;
import solo.server.Server;

class GameArea extends JPanel {
    /**
     * The PlayerDetails for each player, indexed by player ID.
     */
    private PlayerDetail[] details = new PlayerDetail[Server.MAXPLAYERS];
    private JLabel tricks;
    private JLabel trumps;
    private JLabel message;

    /**
     * Constructor
     * @param plr ID of the local player, shown at the bottom
     */
    public GameArea(int plr) {
        super();
        this.setBorder(BorderFactory.createTitledBorder("Played Cards"));
        this.setLayout(new GridBagLayout());

        // One constraints object is reused and changed by createDetail and createSpacer, so its
        // gridwidth of 2 and BOTH fill apply to all four seats until they are reset below.
        GridBagConstraints c = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        // Seats follow in turn around the table: the local player at bottom centre, the next ID on
        // the left, then the top, then the right. IDs wrap modulo MAXPLAYERS, so with four players
        // and plr 3 the order is 3, 0, 1, 2.
        createDetail(plr, 1, 2, c);
        plr++;
        plr = plr % Server.MAXPLAYERS;
        createDetail(plr, 0, 1, c);
        plr++;
        plr = plr % Server.MAXPLAYERS;
        createDetail(plr, 1, 0, c);
        plr++;
        plr = plr % Server.MAXPLAYERS;
        createDetail(plr, 2, 1, c);

        // The game data sits in the top-left corner cell, which no seat uses.
        this.createGameData(new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Spacers take one column each and ask for 150 pixels of width, which keeps the corner
        // columns from collapsing when they hold nothing else.
        c.gridwidth = 1;
        createSpacer(0, 2, c);
        createSpacer(3, 0, c);
        createSpacer(3, 2, c);

        // The bottom row of spacers fills only horizontally and gets no vertical weight, so extra
        // height goes to the seat rows above it.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0.0;

        createSpacer(0, 3, c);
        createSpacer(1, 3, c);
        createSpacer(2, 3, c);
        createSpacer(3, 3, c);
    }
    /**
     * Creates a cell for player details
     * @param index
     * @param x coordinate of the cell
     * @param y coordinate of the cell
     * @param c GridBagConstraints
     */
    private void createDetail(int index, int x, int y, GridBagConstraints c) {
        details[index] = new PlayerDetail();
        c.gridx = x;
        c.gridy = y;
        this.add(details[index], c);
    }
    /**
     * Creates a spacer for the Game Area
     * @param x coordinate of the spacer
     * @param y coordinate of the spacer
     * @param c GridBagConstraints
     */
    private void createSpacer(int x, int y, GridBagConstraints c) {
        c.gridx = x;
        c.gridy = y;
        JLabel l = new JLabel();
        l.setPreferredSize(new Dimension(150, 0));
        this.add(l, c);
    }
    /**
     * Creates a game data panel
     * @param c GridBagConstraints
     */
    private void createGameData(GridBagConstraints c) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        // The message spans both columns on row 0, the captions go in column 0 on rows 1 and 2,
        // and their values go in column 1 beside them.
        GridBagConstraints l = new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        message = new JLabel("");
        message.setForeground(Color.RED);
        panel.add(message, l);
        l.gridwidth = 1;

        l.gridy++;
        panel.add(new JLabel("Trumps:"), l);
        l.gridy++;
        panel.add(new JLabel("Tricks to Win: "), l);

        // The captions left gridy at 2, so it is set back to 1 to line the values up with their
        // captions.
        l.gridy = 1;
        l.gridx++;

        trumps = new JLabel("");
        panel.add(trumps, l);
        l.gridy++;

        tricks = new JLabel("");
        panel.add(tricks, l);

        this.add(panel, c);
    }

    /**
     * Clears each seat's round data and the trump and tricks labels, but leaves the message as it
     * is.
     */
    void clearRoundDetails() {
        for (PlayerDetail pd : this.details) {
            pd.clearRound();
        }
        tricks.setText("");
        trumps.setText("");
    }

    void setScore(int id, int score) {
        details[id].setScore(score);
    }

    void incrementTricksWon(int id) {
        details[id].incrementTricksWon();
    }

    void setContract(int id, Client.Bet contract) {
        details[id].setContract(contract);
    }

    void clearContract(int id) {
        details[id].clearContract();
    }

    void setPlayerName(int id, String name) {
        details[id].setPlayerName(name);
    }

    void setNumberOfTricks(int tricks) {
        this.tricks.setText("" + tricks);
    }

    void setCurrentTrump(String suit) {
        this.trumps.setText(suit);
    }

    void setDealer(int id) {
        details[id].setIsDealer(true);
    }
    void setNotDealer(int id) {
        details[id].setIsDealer(false);
    }

    void cardPlayed(int id, Card card) {
        this.details[id].setCard(card);
    }

    /**
     * Removes all cards from the play area.
     */
    void clearPlayedCards() {
        // Played cards stay on show until this runs, so a finished trick remains visible until it
        // is called.
        for (PlayerDetail pd : this.details) {
            pd.clearCard();
        }
    }

    void setPlayerBorder(int plr, boolean own) {
        this.details[plr].setPlayerBorder(own);
    }

    void removePlayerBorder(int plr) {
        this.details[plr].removePlayerBorder();
    }

    void setMessage(String msg) {
        message.setText(msg);
    }

}
