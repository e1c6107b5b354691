/*
 * Reports ad events to a server. postEvent adds the event name and message to the ad's extras map
 * and posts it through RequestDispatcher, with a callback that only writes debug logs. For show
 * and click events it then fires every tracking URL stored on the AdData. Failures while posting
 * are logged through ErrorLogger and do not stop the URL step, and each URL is enqueued on its
 * own.
 */
package ad.event;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.garlaren.dsp.Dsp;

import network.RequestDispatcher;
import data.AdData;
import request.PostRequest;
import request.UrlRequest;
import util.ErrorLogger;

import java.util.Map;
import java.util.UUID;

public class EventTracker {

    /**
     * Values sent as the "event" parameter; only SHOW and CLICK also trigger the URL lists in
     * postEvent.
     */
    public static final String LOAD = "EVENT_LOAD";
    public static final String SHOW = "EVENT_SHOW";
    public static final String CLICK = "EVENT_CLICK";
    public static final String ERROR = "EVENT_ERROR";
    public static final String OTHER = "EVENT_OTHER";
    public static final String START = "EVENT_START";
    public static final String FINISH = "EVENT_FINISH";
    public static final String COMPLETED = "EVENT_COMPLETED";
    public static final String CLOSE = "EVENT_CLOSE";
    public static final String DOWNLOAD_START = "EVENT_DOWNLOAD_START";
    public static final String DOWNLOAD_SUCCESS = "EVENT_DOWNLOAD_SUCCESS";
    public static final String DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";
    public static final String INSTALL_START = "EVENT_INSTALL_START";
    public static final String INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";
    public static final String INSTALL_FAIL = "EVENT_INSTALL_FAIL";
    public static final String PAGE_OPEN = "EVENT_PAGE_OPEN";
    public static final String PAGE_CLOSE = "EVENT_PAGE_CLOSE";
    public static final String PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";

    /**
     * 以事件名作为消息上报
     *
     * @param event 平台所需event
     */
    public static void reportEvent(AdData adData, String event) {
        // The event name doubles as the message, so reportEvent(d, CLICK) posts event and message
        // both equal to "EVENT_CLICK".
        postEvent(adData, event, event);
    }

    public static void postEvent(AdData adData, String event, String message) {
        try {
            Map<String, Object> params = adData.getExtras();
            params.put("event", event);
            params.put("message", message);
            // A fresh id per call ties the debug line for the request to the later success or
            // error line from its callback.
            final String requestId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable()) {
                Log.i("Log", "[" + requestId + "] " + event);
            }
            RequestDispatcher.post(new PostRequest(params, new RequestDispatcher.ResponseCallback() {
                @Override
                public void onError(int code, String message, Throwable e) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.e("Log", "[" + requestId + "] " + code + "-" + message, e);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if (Dsp.isDebugLogEnable()) {
                        Log.i("Log", "[" + requestId + "] posted");
                    }
                }
            }));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // A null adData already failed inside the try and was only logged. This check stops it
        // before the URL lists are read, as it does for a null or empty event.
        if (adData == null || TextUtils.isEmpty(event)) {
            return;
        }
        if (SHOW.equals(event)) {
            String[] showUrls = adData.showUrls;
            if (showUrls != null && showUrls.length > 0) {
                reportUrls(showUrls);
            }
        }
        if (CLICK.equals(event)) {
            String[] clickUrls = adData.clickUrls;
            if (clickUrls != null && clickUrls.length > 0) {
                reportUrls(clickUrls);
            }
        }
    }

    public static void reportUrls(@NonNull String[] urls) {
        // Each URL gets its own try, so one failing enqueue is logged and the rest still go out.
        for (String url : urls) {
            try {
                RequestDispatcher.enqueue(new UrlRequest(url, null));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    }
}
