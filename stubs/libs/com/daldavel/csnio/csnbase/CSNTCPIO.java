// Stand-in for the printer SDK's com.daldavel.csnio.csnbase (see README, "stubs"): a network
// printer port is a TCP connection.
package com.daldavel.csnio.csnbase;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class CSNTCPIO extends CSNIO {
    private Socket socket;

    public boolean Open(String ip, int port, int timeout, Context context) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(ip, port), timeout);
            socket = s;
            opened = true;
        } catch (IOException e) {
            opened = false;
        }
        return opened;
    }

    @Override
    public void Close() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        super.Close();
    }
}
