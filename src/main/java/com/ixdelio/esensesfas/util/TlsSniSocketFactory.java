/*
 * Serves the Apache HTTP client as its https socket factory. connectSocket opens the plain TCP
 * connection with the timeouts from HttpParams and passes it to the layering createSocket. That
 * method wraps it in TLS over the same host and port, completes the handshake and checks the host
 * name before it returns the socket. A failure at any step is thrown as an IOException.
 */
package com.ixdelio.esensesfas.util;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * https sockets for the Apache HTTP client that name the host they connect to (SNI), so servers
 * sharing an address send the right certificate, and that check the certificate against it.
 */
public class TlsSniSocketFactory implements LayeredSocketFactory {

    /**
     * The platform default factory, so the system trust store and protocols decide the handshake.
     */
    private final SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();

    @Override
    public Socket createSocket() throws IOException {
        // Left unbound and unconnected; connectSocket does both, and the TLS layer is added
        // afterwards.
        return new Socket();
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
                                HttpParams params) throws IOException {
        // The client may pass a socket it got from createSocket(); otherwise one is made here.
        Socket plain = sock != null ? sock : createSocket();
        // Binds only when a local address or port is asked for; a negative port becomes 0, meaning
        // any free port, and a null address with port 0 skips the bind.
        if (localAddress != null || localPort > 0) {
            plain.bind(new InetSocketAddress(localAddress, Math.max(localPort, 0)));
        }
        // The read timeout is set before connecting, so the handshake reads are bounded too; a
        // value of 0 means no limit for either timeout.
        plain.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
        plain.connect(new InetSocketAddress(host, port), HttpConnectionParams.getConnectionTimeout(params));
        // autoClose is true, so closing the TLS socket also closes this plain one.
        return createSocket(plain, host, port, true);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket ssl = (SSLSocket) sslSocketFactory.createSocket(socket, host, port, autoClose);
        // The explicit handshake makes a TLS failure throw here and fills the session with the
        // peer certificates before the check below.
        ssl.startHandshake();
        // On a host name mismatch the socket is closed before the throw, so no half-verified
        // connection stays open.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ssl.getSession())) {
            ssl.close();
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + host);
        }
        return ssl;
    }

    @Override
    public boolean isSecure(Socket sock) throws IllegalArgumentException {
        // Only sockets made by the layering createSocket are SSLSocket instances.
        return sock instanceof SSLSocket;
    }
}
