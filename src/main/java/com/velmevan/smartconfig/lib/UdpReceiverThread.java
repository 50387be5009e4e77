package com.velmevan.smartconfig.lib;

import android.os.Handler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

final class UdpReceiverThread extends Thread {

    final UdpSender sender;

    UdpReceiverThread(UdpSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        while (sender.listening) {
            // Read each time: onStop closes the socket and onStart opens a new one.
            DatagramSocket socket = sender.socket;
            if (socket == null) {
                return;
            }
            DatagramPacket p = sender.receivePacket;
            try {
                socket.receive(p);
            } catch (IOException e) {
                continue;
            }
            // A device answers with its MAC as text; the app's own packets (all 5s) are not answers.
            String mac = new String(p.getData(), p.getOffset(), p.getLength()).trim();
            Handler handler = sender.activity.getHandler();
            if (mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}") && handler != null) {
                handler.obtainMessage(4096, mac).sendToTarget();
            }
        }
    }
}
