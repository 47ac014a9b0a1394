/*
 * Builds the frame's menu bar with a single Game menu. Its items start a single-player game or
 * shut down through App, or call the GUI for a network game. Each listener runs on Swing's event
 * thread when its item is chosen.
 */
package solo.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The menu bar of the frame.
 */
class Menu extends JMenuBar {

    /**
     * Constructor
     * @param app Main class
     * @param gui the frame
     */
    public Menu(final App app, final GUI gui) {
        JMenu game = new JMenu("Game");

        JMenuItem single = new JMenuItem("New Single Player Game");
        single.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                app.startSinglePlayer();
            }
        });
        game.add(single);

        // Unlike the other items, this one goes to the GUI rather than App.
        JMenuItem network = new JMenuItem("Network Game");
        network.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                gui.createNetworked();
            }
        });
        game.add(network);

        // The separator sets Exit apart from the two game items.
        game.addSeparator();
        JMenuItem exit = new JMenuItem("Exit");
        exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                app.shutdown();
            }
        });
        game.add(exit);

        this.add(game);
    }
}
