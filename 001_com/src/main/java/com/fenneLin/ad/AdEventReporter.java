package com.fenneLin.ad;

import com.fenneLin.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 按宿主广告位记下展示与点击次数
 */
public final class AdEventReporter {

    private static final AdEventReporter INSTANCE = new AdEventReporter();

    private final Map<String, Integer> shows = new HashMap<>();
    private final Map<String, Integer> clicks = new HashMap<>();

    private AdEventReporter() {
    }

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void reportShow(AdSlot slot) {
        Integer n = shows.get(slot.getSlotId());
        shows.put(slot.getSlotId(), n == null ? 1 : n + 1);
        LogUtil.d("AdEventReporter", "show " + slot.getSlotId());
    }

    public synchronized void reportClick(AdSlot slot) {
        Integer n = clicks.get(slot.getSlotId());
        clicks.put(slot.getSlotId(), n == null ? 1 : n + 1);
        LogUtil.d("AdEventReporter", "click " + slot.getSlotId());
    }

    public synchronized int getShowCount(String slotId) {
        Integer n = shows.get(slotId);
        return n == null ? 0 : n;
    }

    public synchronized int getClickCount(String slotId) {
        Integer n = clicks.get(slotId);
        return n == null ? 0 : n;
    }
}
