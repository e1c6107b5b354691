/*
 * Synchronized singleton holding two-level string tables, keyed first by table id and then by
 * index.
 */
package com.talmetec.sdk.view.strategy;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务端下发的名字表（表号 → 序号 → 名字）
 */
public final class StrategyStore {

    private static final StrategyStore INSTANCE = new StrategyStore();

    private final Map<Long, Map<Integer, String>> tables = new HashMap<>();

    private StrategyStore() {
    }

    public static StrategyStore getInstance() {
        return INSTANCE;
    }

    public synchronized void putStrategyValue(long tableId, int index, String value) {
        Map<Integer, String> table = tables.get(tableId);
        // A table is created on its first put; putting the same index again overwrites the old
        // value.
        if (table == null) {
            table = new HashMap<>();
            tables.put(tableId, table);
        }
        table.put(index, value);
    }

    public synchronized String getStrategyValue(long tableId, int index) {
        Map<Integer, String> table = tables.get(tableId);
        String value = table == null ? null : table.get(index);
        // Missing tables, missing indexes and stored nulls all read back as an empty string, never
        // null.
        return value == null ? "" : value;
    }
}
