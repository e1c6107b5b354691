/*
 * Checked exception with a message, for a service requested before initialization.
 */
package errors;

/**
 * SDK 还未初始化，取不到服务
 */
public class GetServiceNotInitException extends Exception {

    public GetServiceNotInitException(String message) {
        super(message);
    }
}
