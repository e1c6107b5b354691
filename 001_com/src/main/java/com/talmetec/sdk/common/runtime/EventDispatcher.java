/*
 * Routes events and load failures from handlers to the receiver registered for the same AdContext.
 * register and unregister maintain a weak-keyed map, so an entry also disappears once its context
 * is otherwise unreachable. dispatch and fail look up the receiver only when the posted runnable
 * runs on the main thread. Whatever is registered at that moment decides the outcome.
 */
package com.talmetec.sdk.common.runtime;

import app.error.AdException;
import app.log.Logger;
import app.model.AdContext;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 把网络层处理器产生的事件交给发起请求的策略（按请求上下文登记），在主线程回调
 */
public final class EventDispatcher {

    /**
     * 接收事件的一方（策略）
     */
    public interface Receiver {
        EventSet getEventSet();

        boolean onEvent(String eventName, AdContext adContext, Object args);

        /**
         * 下一级处理器异步加载失败（交给重试策略）
         */
        void onFailed(AdContext adContext, AdException e);
    }

    /**
     * Keys use AdContext's equals and hashCode, and the map does not keep contexts alive. It is
     * only touched inside the synchronized methods.
     */
    private static final Map<AdContext, Receiver> receivers = new WeakHashMap<>();

    private EventDispatcher() {
    }

    public static synchronized void register(AdContext adContext, Receiver receiver) {
        // Registering the same context again replaces the earlier receiver.
        receivers.put(adContext, receiver);
    }

    public static synchronized void unregister(AdContext adContext) {
        receivers.remove(adContext);
    }

    private static synchronized Receiver find(AdContext adContext) {
        return receivers.get(adContext);
    }

    /**
     * 在主线程把加载失败交给发起请求的策略
     */
    public static void fail(final AdContext adContext, final AdException e) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                // Looked up when the runnable runs, not when it is posted, so an unregister in
                // between silently drops the failure. The runnable keeps adContext strongly
                // reachable until then.
                Receiver receiver = find(adContext);
                if (receiver != null) {
                    receiver.onFailed(adContext, e);
                }
            }
        });
    }

    /**
     * 总是排到主线程队列里回调，先排队的（如缓存命中的回调）先执行
     */
    public static void dispatch(final AdEvent event) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                Receiver receiver = find(event.getAdContext());
                if (receiver == null) {
                    Logger.debug("EVDSP", "no receiver for " + event.getName());
                    return;
                }
                // Names missing from the receiver's EventSet are logged and dropped. The boolean
                // that onEvent returns is ignored.
                if (!receiver.getEventSet().contains(event.getName())) {
                    Logger.debug("EVDSP", "not accepted " + event.getName());
                    return;
                }
                receiver.onEvent(event.getName(), event.getAdContext(), event.getArgs());
            }
        });
    }
}
