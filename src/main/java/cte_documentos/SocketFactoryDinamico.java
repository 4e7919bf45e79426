/*
 * Supplies commons-httpclient with TLS sockets that authenticate with a client certificate. The
 * constructor takes the certificate and key, setFileCacerts names the trust store, and every
 * createSocket builds a fresh SSLContext from both before opening the socket. setFileCacerts must
 * be called before the first socket is requested, and a later change applies from the next socket
 * on.
 */
package cte_documentos;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

/**
 * TLS sockets for commons-httpclient that present the given certificate and key and trust the
 * certificates of the cacerts file (password "changeit").
 */
public class SocketFactoryDinamico implements ProtocolSocketFactory {

    private final X509Certificate certificate;
    private final PrivateKey privateKey;
    /**
     * Not final because it is set after construction; it is read anew each time a socket is made.
     */
    private String fileCacerts;

    public SocketFactoryDinamico(X509Certificate certificate, PrivateKey privateKey) {
        this.certificate = certificate;
        this.privateKey = privateKey;
    }

    public void setFileCacerts(String fileCacerts) {
        this.fileCacerts = fileCacerts;
    }

    private SSLContext createSSLContext() throws IOException {
        try {
            // One password serves the in-memory key entry, the key manager and the trust-store
            // file. The key entry and kmf.init must keep the same value, or the key manager cannot
            // recover the key.
            char[] senha = "changeit".toCharArray();
            KeyStore chave = KeyStore.getInstance("PKCS12");
            // Loading with null creates an empty key store that lives only in memory; nothing is
            // read from disk here.
            chave.load(null, null);
            // The chain holds only the given certificate, and that is what the server receives
            // during the handshake.
            chave.setKeyEntry("cliente", privateKey, senha, new Certificate[] {certificate});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(chave, senha);
            KeyStore confiaveis = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(fileCacerts)) {
                confiaveis.load(in, senha);
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(confiaveis);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return sslContext;
        } catch (GeneralSecurityException e) {
            // Wrapped because these socket methods can pass only IOException back to httpclient.
            throw new IOException(e);
        }
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params) throws IOException {
        // The socket is created unconnected so that the local bind and the connection timeout from
        // params can be applied; a timeout of zero waits without limit.
        Socket socket = createSSLContext().getSocketFactory().createSocket();
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(host, port), params.getConnectionTimeout());
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException {
        return createSSLContext().getSocketFactory().createSocket(host, port, clientHost, clientPort);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return createSSLContext().getSocketFactory().createSocket(host, port);
    }
}
