// Device: plain. Stands in for the WiFi box being set up: listens on a loopback address, port 49999,
// reads the WiFi password from the lengths of the packets the app sends (89, each char + 76, 86,
// then length + 256 + 76 as checksum) and answers the sender with its MAC as text.
package stubs.wifibox;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class WifiBox extends Thread {

    public final String mac;

    /** The last password decoded whole, null until then. */
    public volatile String password;

    private final DatagramSocket socket;

    public WifiBox(String host, String mac) throws IOException {
        this.mac = mac;
        socket = new DatagramSocket(null);
        // The app binds the same port on all addresses.
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(host, 49999));
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        byte[] buf = new byte[1024];
        StringBuilder pwd = null;
        boolean ended = false;
        try {
            while (true) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                int v = p.getLength();
                if (v == 89) {
                    pwd = new StringBuilder();
                    ended = false;
                } else if (pwd == null) {
                    continue; // sync head
                } else if (!ended && v == 86) {
                    ended = true;
                } else if (!ended) {
                    pwd.append((char) (v - 76));
                } else if (v == pwd.length() + 256 + 76) {
                    password = pwd.toString();
                    pwd = null;
                    byte[] answer = mac.getBytes("US-ASCII");
                    socket.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
                }
            }
        } catch (IOException e) {
            // closed
        }
    }

    public void close() {
        socket.close();
    }
}
