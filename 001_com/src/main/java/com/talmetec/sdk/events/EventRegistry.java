/*
 * Builds event sets from the common events in AdConfigManager, either adding one named event or
 * resolving a group by name.
 */
package com.talmetec.sdk.events;

import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.service.AdConfigManager;

/**
 * 事件集合的工厂：单个事件或事件组（都含通用事件）
 */
public final class EventRegistry {

    public static final String EVEVT_GROUP = "group.common";

    private EventRegistry() {
    }

    public static final class Factory {

        private Factory() {
        }

        public static EventSet ofEvent(String name) {
            // The result is the seven common events plus name.
            return AdConfigManager.EventRegistry.create().add(name);
        }

        public static EventSet ofGroup(String group) {
            return AdConfigManager.EventRegistry.get(group);
        }
    }
}
