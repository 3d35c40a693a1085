// Stand-in for the JavaPNS 1.x class javapns.exceptions.DuplicateDeviceException, used because that
// library is not served by any Maven registry.
// Thrown when a device with the given token is already registered.
package javapns.exceptions;

public class DuplicateDeviceException extends Exception {

    public DuplicateDeviceException(String message) {
        super(message);
    }
}
