/*
 * Full-screen ad request with only the common fields; its private constructor leaves the Builder,
 * seeded with the slot id, as the only way to make one.
 */
package com.garlaren.dsp.request;

public class DspFullScreenAdRequest extends DspAdRequest {

    private DspFullScreenAdRequest() {
    }

    public static class Builder extends DspAdRequest.Builder<Builder, DspFullScreenAdRequest> {

        /**
         * @param posId 广告位ID
         */
        public Builder(String posId) {
            super(new DspFullScreenAdRequest(), posId);
        }
    }
}
