package com.garlaren.ipdsdk.request;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

/**
 * Common part of every ad request: the ad slot and the media's user. Each request's Builder fills it.
 */
@IPDClass
public abstract class IPDBaseAdRequest {

    String posId;
    String userId;

    /**
     * @return 广告位ID
     */
    @IPDMethod
    public String getPosId() {
        return posId;
    }

    /**
     * @return 用户ID
     */
    @IPDMethod
    public String getUserId() {
        return userId;
    }
}
