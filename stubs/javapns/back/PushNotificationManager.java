/*
 * Stand-in for the JavaPNS 1.x class javapns.back.PushNotificationManager, used because that
 * library is not served by any Maven registry. Keeps devices in memory, keyed by token, and
 * sends notifications over TLS in the APNs legacy binary format. Trust: the connection trusts
 * the certificates in the same key store that holds the client key (not the JVM's default trust
 * store), so it accepts a gateway presenting that certificate, as the local stand-in gateway does.
 */
package javapns.back;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import javapns.data.Device;
import javapns.data.PayLoad;
import javapns.exceptions.DuplicateDeviceException;
import javapns.exceptions.NullDeviceTokenException;
import javapns.exceptions.NullIdException;
import javapns.exceptions.UnknownDeviceException;

public class PushNotificationManager {

    private static final PushNotificationManager INSTANCE = new PushNotificationManager();

    private final Map<String, Device> devices = new HashMap<String, Device>();
    private SSLSocket socket;

    private PushNotificationManager() {
    }

    public static PushNotificationManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addDevice(String id, String token)
            throws DuplicateDeviceException, NullIdException, NullDeviceTokenException {
        if (id == null) {
            throw new NullIdException("Device id is null");
        }
        if (token == null) {
            throw new NullDeviceTokenException("Device token is null");
        }
        if (devices.containsKey(token)) {
            throw new DuplicateDeviceException("A device with token " + token + " is already registered");
        }
        devices.put(token, new Device(id, token));
    }

    public synchronized Device getDevice(String token) throws UnknownDeviceException, NullIdException {
        if (token == null) {
            throw new NullIdException("Device token is null");
        }
        Device device = devices.get(token);
        if (device == null) {
            throw new UnknownDeviceException("No device is registered with token " + token);
        }
        return device;
    }

    public synchronized void initializeConnection(String host, int port, String keystorePath,
            String keystorePassword, String keystoreType) throws UnrecoverableKeyException,
            KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException,
            FileNotFoundException, NoSuchProviderException, IOException {
        stopConnection();
        char[] password = keystorePassword == null ? null : keystorePassword.toCharArray();
        KeyStore keyStore = KeyStore.getInstance(keystoreType);
        FileInputStream in = new FileInputStream(keystorePath);
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Kept even if the handshake fails; the next initializeConnection or stopConnection closes it.
        socket = (SSLSocket) context.getSocketFactory().createSocket(host, port);
        socket.startHandshake();
    }

    /**
     * Writes: command 0, token length (2 bytes, big-endian), token bytes decoded from hex,
     * payload length (2 bytes, big-endian), payload in UTF-8. A token that is not hex throws
     * IllegalArgumentException.
     */
    public synchronized void sendNotification(Device device, PayLoad payLoad) throws IOException {
        if (socket == null) {
            throw new IOException("Connection is not initialized");
        }
        byte[] token = HexFormat.of().parseHex(device.getToken());
        byte[] payload = payLoad.toString().getBytes(StandardCharsets.UTF_8);
        DataOutputStream data = new DataOutputStream(socket.getOutputStream());
        data.writeByte(0);
        data.writeShort(token.length);
        data.write(token);
        data.writeShort(payload.length);
        data.write(payload);
        data.flush();
    }

    public synchronized void stopConnection() throws IOException {
        SSLSocket open = socket;
        socket = null;
        if (open != null) {
            open.close();
        }
    }
}
