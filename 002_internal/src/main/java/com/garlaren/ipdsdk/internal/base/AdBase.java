/*
 * Copies the slot id and user id out of the request at construction, so later changes to the
 * request do not reach the ad; adType is passed in separately.
 */
package com.garlaren.ipdsdk.internal.base;

import com.garlaren.ipdsdk.request.IPDBaseAdRequest;

/**
 * What every loaded ad keeps from its request: the slot, the user and its ad type.
 */
public class AdBase {

    public final String posId;
    public final String userId;
    public final int adType;

    public AdBase(IPDBaseAdRequest request, int adType) {
        this.posId = request.getPosId();
        this.userId = request.getUserId();
        this.adType = adType;
    }
}
