/*
 * Splash request that adds a fetch timeout in seconds; only its Builder can create one, through
 * the private constructor.
 */
package com.garlaren.dsp.request;

public class DspSplashAdRequest extends DspAdRequest {

    /**
     * Five seconds unless the Builder's fetchTimeOut replaces it; the setter takes whole seconds,
     * so 3 means three seconds, not milliseconds.
     */
    int fetchTimeOut = 5;

    private DspSplashAdRequest() {
    }

    /** 拉取广告的超时，秒 */
    public int getFetchTimeOut() {
        return fetchTimeOut;
    }

    public static class Builder extends DspAdRequest.Builder<Builder, DspSplashAdRequest> {

        /**
         * @param posId 广告位ID
         */
        public Builder(String posId) {
            super(new DspSplashAdRequest(), posId);
        }

        public Builder fetchTimeOut(int seconds) {
            request.fetchTimeOut = seconds;
            return this;
        }
    }
}
