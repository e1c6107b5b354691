/*
 * Native ad request that adds how many ads to ask for; only its Builder can create one, through
 * the private constructor.
 */
package com.garlaren.dsp.request;

public class DspNativeAdRequest extends DspAdRequest {

    /**
     * Stays 1 when the Builder's adNum is never called; the setter stores any int as given.
     */
    int adNum = 1;

    private DspNativeAdRequest() {
    }

    /** 请求广告条数，1..6 */
    public int getAdNum() {
        return adNum;
    }

    public static class Builder extends DspAdRequest.Builder<Builder, DspNativeAdRequest> {

        /**
         * @param posId 广告位ID
         */
        public Builder(String posId) {
            super(new DspNativeAdRequest(), posId);
        }

        public Builder adNum(int adNum) {
            request.adNum = adNum;
            return this;
        }
    }
}
