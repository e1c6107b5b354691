/*
 * Callbacks for one ad request: start, failure with code and message, and bid completion with its
 * reporter.
 */
package com.garlaren.ipdsdk.internal.bidding;

import com.garlaren.ipdsdk.internal.model.AdContext;

public interface BidCallback {

    void onRequestStart(AdContext adContext);

    void onRequestFailed(AdContext adContext, int errorCode, String errorMsg, boolean handleAdError);

    void onBidComplete(AdContext adContext, BidReporter reporter);
}
