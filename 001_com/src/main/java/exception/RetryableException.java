/*
 * Marks an IOException as worth retrying; the second constructor also keeps the underlying cause.
 */
package exception;

import java.io.IOException;

/**
 * A fetch failure worth another try (server busy, connection refused or reset).
 */
public class RetryableException extends IOException {

    public RetryableException(String message) {
        super(message);
    }

    public RetryableException(String message, Throwable cause) {
        super(message, cause);
    }
}
