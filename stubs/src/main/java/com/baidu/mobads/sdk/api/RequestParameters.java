/*
 * Stand-in for Baidu Mobads SDK's RequestParameters (com.baidu.mobads.sdk.api), an outside ad network that is not
 * served: only the builder the talmetec Baidu loader calls.
 */
package com.baidu.mobads.sdk.api;

public class RequestParameters {

    private RequestParameters() {
    }

    public static class Builder {
        /**
         * The policy is ignored here, while Baidu's builder keeps it.
         */
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
