/*
 * Checked exception for API failures. It holds the server code and message in public final fields,
 * with an optional cause for network errors.
 */
package app.net;

/**
 * 接口错误：服务端的 code/message，或网络异常（cause）。
 */
public class ApiError extends Exception {

    public final int code;
    public final String message;

    public ApiError(int code, String message) {
        this(code, message, null);
    }

    public ApiError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }
}
