/*
 * Mutable shared table ids used as keys into StrategyStore.
 */
package com.talmetec.sdk.view.strategy;

/**
 * 策略名、广告类型名在 StrategyStore 中的表号，0 为未下发
 */
public final class StrategyConstants {

    public static long strategyNamesId = 0L;
    public static long adTypeNamesId = 0L;

    private StrategyConstants() {
    }
}
