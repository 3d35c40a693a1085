// Stand-in for the JavaPNS 1.x class javapns.exceptions.NullDeviceTokenException, used because that
// library is not served by any Maven registry. Thrown when a device token was null.
package javapns.exceptions;

public class NullDeviceTokenException extends Exception {

    public NullDeviceTokenException(String message) {
        super(message);
    }
}
