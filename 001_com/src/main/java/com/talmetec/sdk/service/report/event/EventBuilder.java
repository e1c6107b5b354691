/*
 * Collects an event name and string parameters, prefilled from the request's slot id and ad type.
 * It then hands them to AdRequestService on a background thread, where report failures are only
 * logged.
 */
package com.talmetec.sdk.service.report.event;

import com.talmetec.sdk.c.hittest.AdRequestService;
import com.talmetec.sdk.common.runtime.BackgroundThread;
import com.talmetec.sdk.service.ServiceManager2;

import app.error.AdException;
import app.log.Logger;
import app.model.AdContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一条待上报的广告事件（曝光、点击、奖励），track() 在后台线程发给广告服务
 */
public final class EventBuilder {

    private final String event;
    private final Map<String, String> params = new LinkedHashMap<>();

    private EventBuilder(String event) {
        this.event = event;
    }

    public static EventBuilder create(String event, AdContext adContext) {
        EventBuilder builder = new EventBuilder(event);
        // A null context leaves the parameters empty rather than failing.
        if (adContext != null) {
            builder.putString("slotId", adContext.getAdRequest().getSlotId());
            builder.putString("adType", adContext.getAdRequest().getAdType().name());
        }
        return builder;
    }

    public EventBuilder putString(String key, String value) {
        // Null values are stored as empty strings, so report never sees null. A repeated key keeps
        // its first position but takes the new value.
        params.put(key, value == null ? "" : value);
        return this;
    }

    public EventBuilder putInt(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public String getEvent() {
        return event;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void track() {
        // The service is looked up on the calling thread, so an uninitialised SDK throws
        // IllegalStateException here rather than inside the background task.
        final AdRequestService service = ServiceManager2.requireService(AdRequestService.class);
        BackgroundThread.post2(new Runnable() {
            @Override
            public void run() {
                try {
                    // This reads the same params map later on the background thread, so all puts
                    // must happen before track.
                    service.report(event, params);
                } catch (AdException e) {
                    Logger.error("EVBLD", "report %s failed: %s", event, e.getMessage());
                }
            }
        });
    }
}
