/*
 * Banner request that adds nothing to the common fields; its private constructor leaves the
 * Builder, seeded with the slot id, as the only way to make one.
 */
package com.garlaren.dsp.request;

public class DspBannerAdRequest extends DspAdRequest {

    private DspBannerAdRequest() {
    }

    public static class Builder extends DspAdRequest.Builder<Builder, DspBannerAdRequest> {

        /**
         * @param posId 广告位ID
         */
        public Builder(String posId) {
            super(new DspBannerAdRequest(), posId);
        }
    }
}
