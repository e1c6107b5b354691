/*
 * Exposes a bid's status, type and request id, and reports its result.
 */
package com.garlaren.ipdsdk.internal.bidding;

public interface BidDispatcher {

    int getBidStatus();

    int getBidType();

    String getRequestId();

    void reportBidResult(boolean lastWins, int lossAdnId, int adnPrice, int topAdType, int winEcpm);
}
