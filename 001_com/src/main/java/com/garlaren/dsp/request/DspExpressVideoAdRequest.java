/*
 * Express-video request that adds how many ads to ask for; only its Builder can create one,
 * through the private constructor.
 */
package com.garlaren.dsp.request;

public class DspExpressVideoAdRequest extends DspAdRequest {

    /**
     * Stays 1 when the Builder's adNum is never called; the setter stores any int as given.
     */
    int adNum = 1;

    private DspExpressVideoAdRequest() {
    }

    /** 请求广告条数，1..6 */
    public int getAdNum() {
        return adNum;
    }

    public static class Builder extends DspAdRequest.Builder<Builder, DspExpressVideoAdRequest> {

        /**
         * @param posId 广告位ID
         */
        public Builder(String posId) {
            super(new DspExpressVideoAdRequest(), posId);
        }

        public Builder adNum(int adNum) {
            request.adNum = adNum;
            return this;
        }
    }
}
