/*
 * Pairs a numeric load-error code with a message; create() builds the no-fill case with code
 * NO_AD.
 */
package error;

/**
 * A load error: code and message handed to the media's onLoadError.
 */
public class ErrorResult {

    public static final int NO_AD = 40001;
    public static final int NO_SERVER = 40002;
    public static final int NETWORK = 40003;
    public static final int TIMEOUT = 40004;

    /**
     * Both fields are final, so a result never changes after it is built.
     */
    public final int code;
    public final String message;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** 无广告填充 */
    public static ErrorResult create() {
        return new ErrorResult(NO_AD, "暂无广告");
    }
}
