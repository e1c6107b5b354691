/*
 * Pairs a tracking url with an optional callback for RequestDispatcher.enqueue, which fetches it
 * on the reporter queue.
 */
package request;

import network.RequestDispatcher;

/**
 * A tracking url fetched with GET; the callback may be null.
 */
public class UrlRequest {

    /**
     * In seconds, for connect and read each.
     */
    public static final int TIMEOUT = 10;

    public final String url;
    public final RequestDispatcher.ResponseCallback callback;

    public UrlRequest(String url, RequestDispatcher.ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }
}
