/*
 * Runs on its own thread, accepting TCP connections on a given port and handing each one to the
 * server as a SocketPlayer until accepting fails.
 */
package solo.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import solo.common.GameFullException;

/** NetworkServer class to listen for and accept connections.
 */
class NetworkServer extends Thread {

    private boolean listening   = true;
    private ServerSocket ss     = null;

    private final Server server;
    private final int networkPort;

    /** Creates a server for listening.
     */
    public NetworkServer(Server server, int networkPort) {
        super();
        this.server = server;
        this.networkPort = networkPort;
    }

    /** Start listening for connections.
     */
    @Override
    public void run() {
        // If the port cannot be bound, the trace is printed and the thread ends without listening.
        try { ss = new ServerSocket(networkPort); }
        catch(IOException ioe) {
            ioe.printStackTrace();
            return;
        }
        while(listening) {
            try {
                Socket socket = ss.accept();
                SocketPlayer sp = null;
                try {
                    sp = new SocketPlayer(server,socket);
                    server.addSocketPlayer(sp);
                } catch(GameFullException gfe) {
                    sp.gameFull();
                } catch(Exception e) { }
            } catch(Exception e) {
                // Any failure of accept ends the loop, including the SocketException raised when
                // stopListening closes the socket.
                listening = false;
            }
        }
    }

    /** Stop listening for connections.
     */
    public void stopListening() {
        // Closing the socket unblocks the pending accept in run, which is how the thread stops.
        try { if(ss != null) ss.close(); } catch(IOException e) { }
    }
}
