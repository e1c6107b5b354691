/*
 * Integer constants for strategy ids and, in the nested AdTypes, for ad type ids.
 */
package com.talmetec.sdk.view.strategy;

/**
 * 策略编号
 */
public final class StrategyIds {

    public static final int DEFAULT = 0;
    public static final int CLICK_RECORD = 1;
    public static final int TOUCH_INTERCEPT = 2;

    private StrategyIds() {
    }

    /**
     * 广告类型编号（与 AdListener 的序号一致）
     */
    public static final class AdTypes {
        /**
         * The ids run from 0 to 4 in this order; for example, BANNER is 3.
         */
        public static final int SPLASH = 0;
        public static final int INFORMATION_FLOW = 1;
        public static final int INTERSTITIAL = 2;
        public static final int BANNER = 3;
        public static final int REWARD_VIDEO = 4;

        private AdTypes() {
        }
    }
}
