/*
 * Checked exception used in the ad chain. It carries an int code along with a message or a cause,
 * so handlers can branch on the code.
 */
package app.error;

/**
 * 广告处理链中的异常，带错误码
 */
public class AdException extends Exception {

    private final int code;

    public AdException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AdException(String message) {
        this(0, message);
    }

    public AdException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
