/*
 * Immutable pair of an ad network id and its name, both final and set only by the constructor.
 */
package com.garlaren.ipdsdk.internal.adn;

/**
 * The ad network a bidder stands for: its id in the bidding maps and its name.
 */
public class AdnInfo {

    public final int adnId;
    public final String adnName;

    public AdnInfo(int adnId, String adnName) {
        this.adnId = adnId;
        this.adnName = adnName;
    }
}
