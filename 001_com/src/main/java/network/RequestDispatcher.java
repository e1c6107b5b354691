/*
 * Sends the SDK's HTTP requests on background executors and delivers every answer on the main
 * thread through ResponseCallback. Ad loads run on a cached pool, so several can run at once.
 * Event posts and tracking GETs share one single-thread queue and run in the order they were
 * submitted. call() builds the JSON POST for loads and events and enqueue() builds the plain GET;
 * both end in execute() for the HTTP exchange and answer() for delivery.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.garlaren.dsp.Dsp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import error.ErrorResult;
import request.PostRequest;
import request.UrlRequest;
import task.AdRequestTask;

/**
 * Runs the SDK's HTTP calls off the main thread and answers on it: ad requests and event reports
 * go to the ad server ("dsp.server") as JSON, tracking urls are fetched as they are.
 */
public class RequestDispatcher {

    /**
     * Each ad load gets an idle or a new thread, so a slow load does not hold up the others.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** 事件和监测按发生的顺序逐个发出 */
    private static final ExecutorService REPORTER = Executors.newSingleThreadExecutor();
    /**
     * answer() posts every callback here, so callbacks never run on a worker thread and may touch
     * views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * When the callback is non-null, exactly one of the two methods is called per request, and
     * answer() picks it by whether a body exists, not by the code.
     */
    public interface ResponseCallback {
        void onError(int code, String msg, Throwable e);

        void onSuccess(String data);
    }

    /** 广告请求 */
    public static void dispatch(final AdRequestTask task) {
        call(EXECUTOR, "api/dsp/ad/load", task.params, task.timeOut, task.callback);
    }

    /** 事件上报 */
    public static void post(final PostRequest request) {
        call(REPORTER, "api/dsp/event", request.params, PostRequest.TIMEOUT, request.callback);
    }

    /** 第三方监测链接，GET，不关心结果 */
    public static void enqueue(final UrlRequest request) {
        // Shares the single reporter thread with post(), so a slow tracking url delays the event
        // reports queued behind it.
        REPORTER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = execute("GET", request.url, null, UrlRequest.TIMEOUT);
                    // Any 2xx counts as success; a 204 still reaches onSuccess, with an empty
                    // string, because execute() never returns a null body.
                    if (result.status / 100 == 2) {
                        answer(request.callback, 0, null, null, result.body);
                    } else {
                        answer(request.callback, result.status, "HTTP " + result.status, null, null);
                    }
                } catch (Throwable e) {
                    // Timeouts are not told apart here: every exception, SocketTimeoutException
                    // included, becomes NETWORK.
                    answer(request.callback, ErrorResult.NETWORK, "网络错误", e, null);
                }
            }
        });
    }

    private static void call(ExecutorService executor, final String path, final Map<String, Object> params, final int timeOut, final ResponseCallback callback) {
        // Read on the caller's thread at call time. With no server, the callback still gets
        // NO_SERVER on the main thread and nothing is queued.
        final String server = Dsp.getServerUrl();
        if (server == null) {
            answer(callback, ErrorResult.NO_SERVER, "广告服务未配置", null, null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // path is appended to server with nothing in between. The map is turned into
                    // JSON here on the worker, so changes made to it before this runs are sent
                    // too.
                    Result result = execute("POST", server + path, new JSONObject(params).toString(), timeOut);
                    if (result.status != 200) {
                        answer(callback, result.status, "HTTP " + result.status, null, null);
                        return;
                    }
                    // A 200 body that is not JSON throws here and ends up as NETWORK in the catch
                    // below.
                    JSONObject json = new JSONObject(result.body);
                    int code = json.optInt("code", -1);
                    // The code field decides success: {"code":500,"message":"x"} gives
                    // onError(500, "x", null). A body without code gives -1, and without message
                    // an empty message.
                    if (code != 200) {
                        answer(callback, code, json.optString("message"), null, null);
                    } else {
                        answer(callback, 0, null, null, result.body);
                    }
                } catch (SocketTimeoutException e) {
                    answer(callback, ErrorResult.TIMEOUT, "请求超时", e, null);
                } catch (Throwable e) {
                    answer(callback, ErrorResult.NETWORK, "网络错误", e, null);
                }
            }
        });
    }

    /**
     * Success is signalled only by a non-null body, so error paths must pass null; code is ignored
     * on success.
     */
    private static void answer(final ResponseCallback callback, final int code, final String msg, final Throwable e, final String body) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    callback.onSuccess(body);
                } else {
                    callback.onError(code, msg, e);
                }
            }
        });
    }

    private static final class Result {
        final int status;
        final String body;

        Result(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** timeOut in seconds, for connecting and for reading each. */
    private static Result execute(String method, String url, String json, int timeOut) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Clamped to at least one second: timeOut 10 gives 10000 ms and 0 or less gives 1000
            // ms, for connect and read each.
            int ms = Math.max(1, timeOut) * 1000;
            conn.setConnectTimeout(ms);
            conn.setReadTimeout(ms);
            conn.setRequestMethod(method);
            if (json != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            // From 400 up the body comes from the error stream, which can be null; the body is
            // then the empty string.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        bytes.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            return new Result(status, bytes.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
