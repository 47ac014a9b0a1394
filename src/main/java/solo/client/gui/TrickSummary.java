package solo.client.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The modal dialog at the end of a hand: the contract and the tricks each
 * player won. It is shown until OK is pressed.
 */
class TrickSummary extends JDialog {

    /**
     * Constructor: shows the dialog and returns when it is closed.
     * @param gui the frame
     * @param contract message describing the contract outcome
     * @param tricks tricks won by each player
     */
    public TrickSummary(GUI gui, String contract, int[] tricks) {
        // Modal: setVisible(true) at the end blocks until the dialog is disposed, so the
        // constructor returns only after OK.
        super(gui, "Trick Summary", true);
        JPanel p = new JPanel(new BorderLayout(10, 10));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        p.add(new JLabel(contract), BorderLayout.NORTH);

        // Zero rows means as many rows as needed: one per entry of tricks, where index i is seat
        // i.
        JPanel table = new JPanel(new GridLayout(0, 2, 10, 2));
        for (int i = 0; i < tricks.length; i++) {
            table.add(new JLabel(gui.getPlayerName(i)));
            table.add(new JLabel("" + tricks[i]));
        }
        p.add(table, BorderLayout.CENTER);

        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        p.add(buttons, BorderLayout.SOUTH);

        getContentPane().add(p);
        // pack() comes before placing, so the size is known when the dialog is centred on the
        // frame.
        pack();
        setLocationRelativeTo(gui);
        setVisible(true);
    }
}
