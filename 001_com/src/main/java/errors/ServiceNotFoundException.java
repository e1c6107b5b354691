/*
 * Checked exception with a message, for a service that was never registered.
 */
package errors;

/**
 * 没有登记这个服务
 */
public class ServiceNotFoundException extends Exception {

    public ServiceNotFoundException(String message) {
        super(message);
    }
}
