/*
 * An ordered set of event names that a receiver accepts. add and addAll return the same set for
 * chaining, duplicates are kept once, and toString lists the names in insertion order.
 */
package com.talmetec.sdk.common.runtime;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 一组事件名：处理器只接收集合里的事件
 */
public class EventSet {

    private final Set<String> names = new LinkedHashSet<>();

    public static EventSet create() {
        return new EventSet();
    }

    public EventSet add(String name) {
        names.add(name);
        return this;
    }

    public EventSet addAll(EventSet other) {
        // Appends only names not yet present: {a, b} plus {b, c} gives EventSet[a, b, c].
        names.addAll(other.names);
        return this;
    }

    public boolean contains(String name) {
        return names.contains(name);
    }

    @Override
    public String toString() {
        return "EventSet" + names;
    }
}
