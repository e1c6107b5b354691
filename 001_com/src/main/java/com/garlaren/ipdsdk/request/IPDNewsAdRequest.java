/*
 * News page request with only the base fields; its private constructor leaves the Builder, given
 * the slot id, as the only way to make one.
 */
package com.garlaren.ipdsdk.request;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public class IPDNewsAdRequest extends IPDBaseAdRequest {

    private IPDNewsAdRequest() {
    }

    @IPDClass
    public static class Builder extends IPDBaseAdRequest.Builder<Builder, IPDNewsAdRequest> {

        /**
         * @param posId 广告位ID
         */
        @IPDMethod
        public Builder(String posId) {
            super(new IPDNewsAdRequest(), posId);
        }
    }
}
