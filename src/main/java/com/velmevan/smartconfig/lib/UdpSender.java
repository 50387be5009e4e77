/*
 * Wraps one broadcast UDP socket on port 49999 that both sends configuration packets to the
 * activity's broadcast address and receives device replies into a 512-byte buffer. open must run
 * before send does anything, and close resets the socket to null. startListening hands this object
 * to a UdpReceiverThread.
 */
package com.velmevan.smartconfig.lib;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

final class UdpSender {

    final SmartConfigActivity activity;

    private InetAddress broadcastAddress;

    private DatagramPacket sendPacket;

    DatagramPacket receivePacket;

    DatagramSocket socket;

    private int port;

    byte[] receiveBuffer;

    boolean listening;

    public UdpSender(SmartConfigActivity activity) {
        this.activity = activity;
        this.port = 49999;
        this.receiveBuffer = new byte[512];
        this.listening = true;

        try {
            // Resolved once here; if broadcastIp fails to resolve, broadcastAddress stays null.
            broadcastAddress = InetAddress.getByName(activity.broadcastIp);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

    }

    public final void open() {
        try {
            socket = new DatagramSocket(null);
            socket.setBroadcast(true);
            // Address reuse must be set before binding, which is why the socket is first created
            // unbound with null.
            socket.setReuseAddress(true);
            // 指定端口用于接收返回数据
            socket.bind(new InetSocketAddress(port));
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public final void send(byte[] code) {
        if (socket != null) {
            // Sends to the same port the socket listens on; each call wraps the caller's array in
            // a fresh packet.
            sendPacket = new DatagramPacket(code, code.length, broadcastAddress, port);
            try {
                socket.send(sendPacket);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void close() {
        if (socket != null) {
            socket.close();
            // Nulling the socket makes later sends no-ops and a second close harmless.
            socket = null;
        }
    }

    // 启动接收UDP的线程
    public final void startListening() {
        listening = true;
        receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
        new UdpReceiverThread(this).start();
    }

    public final void stopListening() {
        // Only clears the flag; the socket stays open until close.
        listening = false;
    }
}
