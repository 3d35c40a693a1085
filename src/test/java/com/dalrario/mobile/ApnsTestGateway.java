/*
 * Runs a background accept loop that decodes binary notification frames from each client
 * connection into strings, and lets tests block until enough have arrived. The constructor builds
 * the TLS server socket and starts the daemon thread, so the socket is already bound and listening
 * when it returns. The reader thread and await share the notifications list under that list's
 * monitor, and close ends the loop.
 */
package com.dalrario.mobile;

import com.dalrario.stas.config.GenericConfigurationManager;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * A TLS listener standing in for the APNs gateway at the configured host and port. It presents the
 * key of the configured PKCS12 file (made with keytool when missing), asks the client for the same
 * key, and records each notification as "token payload".
 */
public class ApnsTestGateway implements Runnable {

    /**
     * Written by the accept thread and read by await; every access holds this list's monitor,
     * which also carries the wait/notify signal between them.
     */
    private final List<String> notifications = new ArrayList<String>();
    private final SSLServerSocket serverSocket;

    public ApnsTestGateway() throws Exception {
        GenericConfigurationManager settings = GenericConfigurationManager.getInstance();
        String path = settings.getProperty("mobile", "appleCertificatePath");
        char[] password = settings.getProperty("mobile", "appleCertificatePassword").toCharArray();
        if (!new File(path).exists()) {
            // Parent directories are created first so keytool has a folder to write the new store
            // into.
            new File(path).getAbsoluteFile().getParentFile().mkdirs();
            // Generates a self-signed RSA key pair under alias apns, valid 3650 days, with the
            // running JDK's keytool and the configured password as store password; inheritIO shows
            // keytool's output in the test log, and a nonzero exit aborts construction.
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "apns", "-keyalg", "RSA",
                    "-dname", "CN=localhost", "-validity", "3650", "-storetype", "PKCS12", "-keystore", path, "-storepass", new String(password)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
        }
        // Loads the same path whether the store was just generated or already existed.
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(path);
        keyStore.load(in, password);
        in.close();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The key password is taken to equal the store password, as it is for a PKCS12 store made
        // by keytool as above.
        keys.init(keyStore, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store also serves as trust store, so once client authentication is required
        // below, a handshake completes only for a client certificate this store trusts.
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        // The port is parsed from configuration and throws NumberFormatException when not numeric;
        // backlog is 50, and the socket binds only to the configured host's address.
        serverSocket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(
                Integer.parseInt(settings.getProperty("mobile", "appleGatewayServerPort")), 50, InetAddress.getByName(settings.getProperty("mobile", "appleGatewayServer")));
        serverSocket.setNeedClientAuth(true);
        // A daemon thread, so a test that never calls close does not keep the JVM running.
        Thread thread = new Thread(this, "apns-test-gateway");
        thread.setDaemon(true);
        thread.start();
    }

    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                try {
                    while (true) {
                        // Each frame is a 0 command byte, a two-byte big-endian token length, the
                        // token, a two-byte payload length and the payload; any other first byte
                        // ends this connection through the outer catch.
                        if (in.readByte() != 0) {
                            throw new IllegalStateException("not a notification");
                        }
                        // readUnsignedShort gives 0 to 65535, e.g. bytes 00 02 announce a two-byte
                        // token; a zero length yields an empty token.
                        byte[] token = new byte[in.readUnsignedShort()];
                        in.readFully(token);
                        byte[] payload = new byte[in.readUnsignedShort()];
                        in.readFully(payload);
                        synchronized (notifications) {
                            // HexFormat.of() writes lowercase hex, so token bytes AA 01 become
                            // "aa01"; the payload is decoded as UTF-8, and notifyAll wakes any
                            // await call.
                            notifications.add(HexFormat.of().formatHex(token) + " " + new String(payload, StandardCharsets.UTF_8));
                            notifications.notifyAll();
                        }
                    }
                } catch (EOFException e) {
                    // A client closing its side makes the next readByte throw EOFException; only
                    // then is this socket closed and the next client accepted.
                    socket.close();
                }
            } catch (Exception e) {
                // closed, or a client that went away
            }
        }
    }

    /** The notifications received so far, after waiting up to 10 seconds for count of them. */
    public List<String> await(int count) throws InterruptedException {
        // The deadline is fixed once, before the lock is taken, so repeated wakeups cannot extend
        // the total wait.
        long end = System.currentTimeMillis() + 10000;
        synchronized (notifications) {
            while (notifications.size() < count && System.currentTimeMillis() < end) {
                // wait releases the monitor so the reader thread can add entries; the 200 ms limit
                // rechecks the deadline even when no notify comes.
                notifications.wait(200);
            }
            // A copy is returned, so later arrivals don't change the caller's list; after a
            // timeout it may hold fewer than count entries.
            return new ArrayList<String>(notifications);
        }
    }

    public void close() throws Exception {
        // Closing makes the blocked accept throw; run swallows that and its loop then sees the
        // socket closed and stops.
        serverSocket.close();
    }
}
