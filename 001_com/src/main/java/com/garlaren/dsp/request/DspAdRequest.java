/*
 * Base of the Dsp ad requests. The generic Builder writes straight into one request object that
 * the concrete Builder creates through the subclass's private constructor. The slot id comes in
 * the constructor, and appId and userId are optional setters. No field has a default, so an unset
 * appId or userId stays null.
 */
package com.garlaren.dsp.request;

/**
 * Common part of every ad request: the media's app id (empty: the one given to Dsp.init), the ad
 * slot and the media's user. Each request's Builder fills it.
 */
public abstract class DspAdRequest {

    String appId;
    String posId;
    String userId;

    public String getAppId() {
        return appId;
    }

    /**
     * @return 广告位ID
     */
    public String getPosId() {
        return posId;
    }

    /**
     * @return 用户ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * B is the concrete Builder type, so appId and userId return it and a subclass setter such as
     * adNum can still be chained after them; the cast is unchecked because only the subclass
     * declaring itself as B makes it hold.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B, R>, R extends DspAdRequest> {
        protected final R request;

        protected Builder(R request, String posId) {
            this.request = request;
            // The slot is set at construction, so a request built with no further calls still
            // carries a posId.
            request.posId = posId;
        }

        public B appId(String appId) {
            request.appId = appId;
            return (B) this;
        }

        public B userId(String userId) {
            request.userId = userId;
            return (B) this;
        }

        /**
         * Returns the Builder's one request rather than a copy, so setters called after build
         * still change the object already handed out.
         */
        public R build() {
            return request;
        }
    }
}
