package com.garlaren.ipdsdk.request;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public class IPDDrawAdRequest extends IPDBaseAdRequest {

    private IPDDrawAdRequest() {
    }

    @IPDClass
    public static class Builder {

        private final IPDDrawAdRequest request = new IPDDrawAdRequest();

        /**
         * @param posId 广告位ID
         */
        @IPDMethod
        public Builder(String posId) {
            request.posId = posId;
        }

        /**
         * @param userId 用户ID
         */
        @IPDMethod
        public Builder userId(String userId) {
            request.userId = userId;
            return this;
        }

        @IPDMethod
        public IPDDrawAdRequest build() {
            return request;
        }
    }
}
