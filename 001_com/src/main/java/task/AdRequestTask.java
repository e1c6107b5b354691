/*
 * Holds one ad load for RequestDispatcher.dispatch: the fields sent as the JSON body, the timeout
 * in seconds, and a callback that may be null.
 */
package task;

import java.util.HashMap;

import network.RequestDispatcher;

/**
 * One ad request: its fields, its timeout in seconds and where the answer goes.
 */
public class AdRequestTask {

    public final HashMap<String, Object> params;
    /**
     * Values below 1 are treated as one second.
     */
    public final int timeOut;
    public final RequestDispatcher.ResponseCallback callback;

    public AdRequestTask(HashMap<String, Object> params, int timeOut, RequestDispatcher.ResponseCallback callback) {
        this.params = params;
        this.timeOut = timeOut;
        this.callback = callback;
    }
}
