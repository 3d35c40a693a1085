/*
 * Stand-in for the JavaPNS 1.x class javapns.data.Device, used because that library is not
 * served by any Maven registry. A registered device: the caller's id and the APNs device token
 * (a hex string).
 */
package javapns.data;

public class Device {

    private final String id;
    private final String token;

    public Device(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
