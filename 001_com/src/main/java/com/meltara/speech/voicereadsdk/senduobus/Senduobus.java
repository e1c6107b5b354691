/*
 * In-process event bus: callers add subscribers to the public list, and post delivers each event
 * synchronously, in list order, on the posting thread.
 */
package com.meltara.speech.voicereadsdk.senduobus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 进程内的事件总线：post 的事件交给每个订阅者。
 */
public class Senduobus {

    public interface Subscriber {
        void onEvent(Object event);
    }

    private static final Senduobus DEFAULT = new Senduobus();

    /**
     * Copy-on-write lets subscribers be added or removed while post is iterating, without
     * ConcurrentModificationException.
     */
    public final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static Senduobus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
