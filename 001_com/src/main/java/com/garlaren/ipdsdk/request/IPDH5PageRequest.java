package com.garlaren.ipdsdk.request;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public class IPDH5PageRequest extends IPDBaseAdRequest {

    private IPDH5PageRequest() {
    }

    @IPDClass
    public static class Builder {

        private final IPDH5PageRequest request = new IPDH5PageRequest();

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
        public IPDH5PageRequest build() {
            return request;
        }
    }
}
