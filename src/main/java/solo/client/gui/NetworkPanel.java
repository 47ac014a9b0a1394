/*
 * Shows a form for a player name, server address and port, with Host and Join buttons that read
 * the fields when clicked and pass them to App. Both buttons first check the port through
 * readPort, which reports a bad entry through the GUI and returns -1, so the button then does
 * nothing more. Hosting uses only the name and port, while joining also uses the address.
 */
package solo.client.gui;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import solo.common.NetworkCodes;

/**
 * The screen to host or join a network game.
 */
class NetworkPanel extends JPanel {
    private final GUI gui;
    private final JTextField name = new JTextField("Player", 15);
    private final JTextField address = new JTextField("localhost", 15);
    /**
     * The port field starts at the shared default port, turned into text by joining it to an empty
     * string.
     */
    private final JTextField port = new JTextField("" + NetworkCodes.DEFAULTPORT, 15);

    /**
     * Constructor
     * @param app Main class
     * @param gui the frame
     */
    public NetworkPanel(final App app, GUI gui) {
        super(new FlowLayout());
        this.gui = gui;

        // Zero rows with two columns lets the grid grow as pairs are added: each label sits beside
        // its field, and Host and Join share the last row.
        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.setBorder(BorderFactory.createTitledBorder("Network Game"));
        form.add(new JLabel("Name:"));
        form.add(name);
        form.add(new JLabel("Server address:"));
        form.add(address);
        form.add(new JLabel("Port:"));
        form.add(port);

        JButton host = new JButton("Host");
        host.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int p = readPort();
                // Any accepted port is at least 1, so p > 0 separates success from the -1 error
                // return.
                if (p > 0) {
                    app.hostGame(name.getText(), p);
                }
            }
        });
        form.add(host);

        JButton join = new JButton("Join");
        join.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int p = readPort();
                if (p > 0) {
                    app.joinGame(name.getText(), address.getText(), p);
                }
            }
        });
        form.add(join);

        this.add(form);
    }

    /**
     * Reads the port number, showing an error if it is not one.
     * @return the port, -1 if it is invalid
     */
    private int readPort() {
        try {
            // Trimming accepts " 8080 " as 8080, while "abc" throws and "70000" fails the range
            // check; both of those fall through to the error below.
            int p = Integer.parseInt(port.getText().trim());
            if (p >= 1 && p <= 65535) {
                return p;
            }
        } catch (NumberFormatException e) {
        }
        gui.displayError("Please enter a port number 1-65535.");
        return -1;
    }
}
