/*
 * Base bid callback that turns onBidComplete into a no-op and adds onAdLoaded to receive a loaded
 * ad's supplier.
 */
package com.garlaren.ipdsdk.internal.bidding;

import com.garlaren.ipdsdk.internal.model.AdContext;

public abstract class AbstractBidCallback implements BidCallback {

    @Override
    public void onBidComplete(AdContext adContext, BidReporter reporter) {
    }

    public abstract void onAdLoaded(AdContext adContext, AdSupplier<?> adSupplier);
}
