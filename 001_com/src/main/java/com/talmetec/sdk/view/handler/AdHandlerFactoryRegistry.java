/*
 * Holds ad handler factories keyed by source code in a concurrent map. register puts one factory
 * under code 1 at most once per process. getFactory returns EMPTY_FACTORY on a miss, so callers
 * never receive null.
 */
package com.talmetec.sdk.view.handler;

import app.factory.AdHandlerFactoryImpl;
import app.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 按来源编号保存广告处理器工厂
 *
 */
final class AdHandlerFactoryRegistry {

    public static Map<Integer, AdHandlerFactory> factories = new ConcurrentHashMap<>();

    public static AtomicBoolean registered = new AtomicBoolean();

    /**
     * 查找joinType 对应的AdHandlerFactory
     */
    public static AdHandlerFactory getFactory(int joinType) {
        AdHandlerFactory adHandlerFactory = factories.get(joinType);
        Logger.log("AHRFCYC", "find AdHandlerFactory = " + joinType);
        // A miss, such as code 10086 when nothing was put under it, yields EMPTY_FACTORY.
        return adHandlerFactory == null ? AdHandlerFactory.EMPTY_FACTORY : adHandlerFactory;
    }

    /**
     * 注册广告构造工厂，用标志位保证只注册一次
     */
    public static void register() {
        Logger.log("AHRFCYC",
                "register enter , cr = " + registered.get());
        // compareAndSet lets only the first caller, even among concurrent ones, insert the
        // factory; every later call only logs.
        if (registered.compareAndSet(false, true)) {
            Logger.log("AHRFCYC","push to container");
            factories.put(1, new AdHandlerFactoryImpl());

        }

    }


}
