/*
 * Checked exception that only wraps a cause; Protocol throws it for failed requests.
 */
package luki.base;

public class AppException extends Exception {

    public AppException(Throwable cause) {
        super(cause);
    }
}
