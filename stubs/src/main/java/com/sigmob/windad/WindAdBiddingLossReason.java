/*
 * Stand-in for Sigmob's ad SDK enum of the same name (the SDK is not served): why a Sigmob bid lost, as the IPD
 * bidding code reports it.
 */
package com.sigmob.windad;

public enum WindAdBiddingLossReason {

    LOSS_REASON_LOW_PRICE(1),
    LOSS_REASON_RETURN_TIMEOUT(2),
    LOSS_REASON_RETURN_ERROR(3);

    private final int code;

    WindAdBiddingLossReason(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
