/*
 * Base of every IPD ad request. The generic Builder writes straight into a request object that
 * each concrete Builder makes through its subclass's private constructor. The slot id comes from
 * that constructor, and userId is an optional setter that stays null when skipped.
 */
package com.garlaren.ipdsdk.request;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

/**
 * Common part of every ad request: the ad slot and the media's user. Each request's Builder fills it.
 */
@IPDClass
public abstract class IPDBaseAdRequest {

    String posId;
    String userId;

    /**
     * @return 广告位ID
     */
    @IPDMethod
    public String getPosId() {
        return posId;
    }

    /**
     * @return 用户ID
     */
    @IPDMethod
    public String getUserId() {
        return userId;
    }

    /**
     * 各请求的 Builder 共用的部分：广告位和用户
     */
    @IPDClass
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B, R>, R extends IPDBaseAdRequest> {

        protected final R request;

        /**
         * Protected, so only subclasses make a Builder, each passing a new request from its own
         * private constructor.
         */
        protected Builder(R request, String posId) {
            this.request = request;
            request.posId = posId;
        }

        /**
         * @param userId 用户ID
         */
        @IPDMethod
        public B userId(String userId) {
            request.userId = userId;
            // The unchecked cast to B keeps a chain on the concrete Builder type, so a subclass
            // setter such as videoSoundEnable can follow userId.
            return (B) this;
        }

        @IPDMethod
        public R build() {
            // Returns the Builder's one request, not a copy; calling build twice on one Builder
            // gives the same object.
            return request;
        }
    }
}
