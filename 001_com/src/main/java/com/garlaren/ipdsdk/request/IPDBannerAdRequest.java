/*
 * Banner request that adds nothing to the base; the private constructor leaves its Builder, given
 * the slot id, as the only way to make one.
 */
package com.garlaren.ipdsdk.request;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public class IPDBannerAdRequest extends IPDBaseAdRequest {

    private IPDBannerAdRequest() {
    }

    @IPDClass
    public static class Builder extends IPDBaseAdRequest.Builder<Builder, IPDBannerAdRequest> {

        /**
         * @param posId 广告位ID
         */
        @IPDMethod
        public Builder(String posId) {
            super(new IPDBannerAdRequest(), posId);
        }
    }
}
