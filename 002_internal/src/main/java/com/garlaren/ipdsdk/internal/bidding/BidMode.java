/*
 * Two bid mode constants, primary as 1 and secondary as 2.
 */
package com.garlaren.ipdsdk.internal.bidding;

public interface BidMode {

    int MODE_PRIMARY = 1;
    int MODE_SECONDARY = 2;
}
