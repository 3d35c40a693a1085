// Stand-in for the JavaPNS 1.x class javapns.exceptions.NullIdException, used because that
// library is not served by any Maven registry. Thrown when a device id or token was null.
package javapns.exceptions;

public class NullIdException extends Exception {

    public NullIdException(String message) {
        super(message);
    }
}
