/*
 * Reward video request that adds the reward's name and amount and an extra string. All three are
 * optional on the Builder, which is the only way to create one.
 */
package com.garlaren.dsp.request;

public class DspRewardVideoAdRequest extends DspAdRequest {

    String name;
    String extra;
    /**
     * Left at 0 unless reward is called; name and extra stay null when their setters are skipped.
     */
    int amount;

    private DspRewardVideoAdRequest() {
    }

    /** 奖励名称 */
    public String getName() {
        return name;
    }

    /** 透传给服务端的奖励附加信息 */
    public String getExtra() {
        return extra;
    }

    /** 奖励数量 */
    public int getAmount() {
        return amount;
    }

    public static class Builder extends DspAdRequest.Builder<Builder, DspRewardVideoAdRequest> {

        /**
         * @param posId 广告位ID
         */
        public Builder(String posId) {
            super(new DspRewardVideoAdRequest(), posId);
        }

        /**
         * Sets name and amount in one call, so one can't be given without the other; calling it
         * again replaces both.
         */
        public Builder reward(String name, int amount) {
            request.name = name;
            request.amount = amount;
            return this;
        }

        public Builder extra(String extra) {
            request.extra = extra;
            return this;
        }
    }
}
