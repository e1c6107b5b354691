/*
 * Writes analytics events to the debug log under one tag. The one-argument form passes an empty
 * map, so both forms print the event name followed by the map's text.
 */
package com.meltara.speech.analytics;

import android.util.Log;

import java.util.Collections;
import java.util.Map;

/**
 * 埋点：事件名和参数写入日志。
 */
public class EventTracker {

    private static final String TAG = "VoiceEvent";

    public static void track(String event) {
        track(event, Collections.<String, Object>emptyMap());
    }

    public static void track(String event, Map<String, ?> params) {
        Log.d(TAG, event + " " + params);
    }
}
