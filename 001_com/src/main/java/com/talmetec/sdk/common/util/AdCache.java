/*
 * An insertion-ordered list with a capacity limit, with every method synchronized on the instance.
 * When it is full, put either rejects the new item or drops the oldest one, as chosen at creation.
 */
package com.talmetec.sdk.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 按放入顺序保存的有容量上限的缓存，满了丢弃最早放入的
 */
public class AdCache<T> {

    private final List<T> items = new ArrayList<>();
    private final int capacity;
    private final boolean dropOldest;

    private AdCache(int capacity, boolean dropOldest) {
        this.capacity = capacity;
        this.dropOldest = dropOldest;
    }

    public static <T> AdCache<T> create(int capacity, boolean dropOldest) {
        return new AdCache<>(capacity, dropOldest);
    }

    public synchronized boolean put(T item) {
        // With capacity 2 and dropOldest true, putting a, b, c leaves [b, c]. With dropOldest
        // false, putting c returns false and leaves [a, b]. Duplicates are stored separately.
        if (items.size() >= capacity) {
            if (!dropOldest) {
                return false;
            }
            items.remove(0);
        }
        return items.add(item);
    }

    public synchronized T get(int index) {
        // An index outside 0 to size-1 throws IndexOutOfBoundsException from the underlying
        // ArrayList.
        return items.get(index);
    }

    public synchronized boolean remove(T item) {
        // Removes only the first item equal to the argument.
        return items.remove(item);
    }

    public synchronized boolean removeAll(Collection<T> toRemove) {
        return items.removeAll(toRemove);
    }

    public synchronized boolean contains(T item) {
        return items.contains(item);
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }
}
