/*
 * Pairs an event's parameters with the callback RequestDispatcher.post answers. The map is stored
 * as given and serialized later on the worker.
 */
package request;

import java.util.Map;

import network.RequestDispatcher;

/**
 * An event report to the ad server.
 */
public class PostRequest {

    /**
     * In seconds, for connect and read each.
     */
    public static final int TIMEOUT = 10;

    public final Map<String, Object> params;
    public final RequestDispatcher.ResponseCallback callback;

    public PostRequest(Map<String, Object> params, RequestDispatcher.ResponseCallback callback) {
        this.params = params;
        this.callback = callback;
    }
}
