/*
 * INSTANCE is an EventSet holding the seven common events plus five more named events, built once
 * when the class loads. Its EventManager looks up named sets, and the nested EventRegistry builds
 * the common set on demand.
 */
package com.talmetec.sdk.service;

import com.talmetec.sdk.common.runtime.EventSet;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件配置：INSTANCE 本身是全部事件的集合，并按名字登记事件集合
 */
public class AdConfigManager extends EventSet {

    public static final String EVENT_TYPE = "event.type.common";
    public static final String KEY_EVENT_SET = "event.set.all";

    public static final AdConfigManager INSTANCE = new AdConfigManager();

    /**
     * There is one EventManager per instance; because the constructor is private, only INSTANCE
     * has one.
     */
    private final EventManager eventManager = new EventManager();

    private AdConfigManager() {
        // The common events are added first and the extra names after them, so the set covers
        // everything returned by EventRegistry.create.
        addAll(EventRegistry.create());
        add("video_reward").add("video_completed").add("video_loaded").add("video_cached").add("inter_receive");
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public static final class EventManager {

        private final Map<String, EventSet> sets = new HashMap<>();

        public EventSet getEventSet(String key) {
            EventSet set = sets.get(key);
            // An unknown key yields INSTANCE, the set of all events, so callers never get null.
            return set == null ? INSTANCE : set;
        }
    }

    /**
     * 通用事件：请求、加载、错误、点击、曝光、展示、关闭
     */
    public static final class EventRegistry {

        private EventRegistry() {
        }

        public static EventSet create() {
            return EventSet.create()
                    .add("request")
                    .add("loaded")
                    .add("error")
                    .add("click")
                    .add("exposure")
                    .add("show")
                    .add("dismiss");
        }

        public static EventSet newEventSet() {
            return create();
        }

        public static EventSet get(String key) {
            return create();
        }
    }
}
