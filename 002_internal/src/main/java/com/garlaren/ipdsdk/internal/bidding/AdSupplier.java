/*
 * Gives a loaded ad to whoever receives this supplier.
 */
package com.garlaren.ipdsdk.internal.bidding;

public interface AdSupplier<Ad> {
    Ad getAd();
}
