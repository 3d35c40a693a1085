// Stand-in for the JavaPNS 1.x class javapns.exceptions.UnknownDeviceException, used because that
// library is not served by any Maven registry.
// Thrown when no device is registered with the given token.
package javapns.exceptions;

public class UnknownDeviceException extends Exception {

    public UnknownDeviceException(String message) {
        super(message);
    }
}
