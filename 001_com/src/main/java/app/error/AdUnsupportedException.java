/*
 * Unchecked exception for calls that are not supported; it carries only a message.
 */
package app.error;

/**
 * 不支持的调用
 */
public class AdUnsupportedException extends RuntimeException {

    public AdUnsupportedException(String message) {
        super(message);
    }
}
