/*
 * Keeps one instance of each internal service in a static map filled by init. Lookups fail with a
 * checked exception until init has run, and requireService turns those failures into an unchecked
 * one.
 */
package com.talmetec.sdk.service;

import com.talmetec.sdk.c.hittest.AdRequestService;
import com.talmetec.sdk.c.hittest.AdSettingsService;

import errors.GetServiceNotInitException;
import errors.ServiceNotFoundException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK 内部服务的登记与查找（初始化时登记）
 */
public final class ServiceManager2 {

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private static volatile boolean initialized;

    private ServiceManager2() {
    }

    public static synchronized void init() {
        // Repeated calls return early, so each service is created only once.
        if (initialized) {
            return;
        }
        services.put(AdRequestService.class, new AdRequestService());
        services.put(AdSettingsService.class, new AdSettingsService());
        // The flag is set only after both services are stored, so a thread that sees the volatile
        // flag as true also finds them in the map.
        initialized = true;
    }

    public static <T> T getService(Class<T> type) throws ServiceNotFoundException, GetServiceNotInitException {
        if (!initialized) {
            throw new GetServiceNotInitException("sdk not init");
        }
        Object service = services.get(type);
        if (service == null) {
            throw new ServiceNotFoundException(type.getName());
        }
        // The cast cannot fail for the registered keys, because each one maps to an instance of
        // its own class.
        return type.cast(service);
    }

    /**
     * 取不到时抛出 IllegalStateException
     */
    public static <T> T requireService(Class<T> type) {
        try {
            return getService(type);
        } catch (ServiceNotFoundException | GetServiceNotInitException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
