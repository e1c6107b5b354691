/*
 * A value passed from a handler to a request's receiver: an event name, the AdContext it belongs
 * to, an argument object and string extras. EventDispatcher.dispatch routes it by the context and
 * filters it by the name.
 */
package com.talmetec.sdk.common.runtime;

import app.model.AdContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理链中传递的一个事件：事件名、所属请求上下文、参数
 */
public final class AdEvent {

    private final String name;
    private final AdContext adContext;
    private final Object args;
    /**
     * Unlike the other fields this map is mutable. A repeated key overwrites the earlier value,
     * and getExtra returns null for a key never appended.
     */
    private final Map<String, String> extras = new HashMap<>();

    private AdEvent(String name, AdContext adContext, Object args) {
        this.name = name;
        this.adContext = adContext;
        this.args = args;
    }

    public static AdEvent obtain(String name, AdContext adContext, Object args) {
        // Always builds a new instance; nothing is pooled or reused.
        return new AdEvent(name, adContext, args);
    }

    /**
     * 附加一个键值（如 expose_id），返回自身
     */
    public AdEvent append(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public String getName() {
        return name;
    }

    public AdContext getAdContext() {
        return adContext;
    }

    public Object getArgs() {
        return args;
    }
}
