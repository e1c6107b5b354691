/*
 * Stand-in for Kuaishou's ad SDK class of the same name (the SDK is not served): the loss reason handed to
 * Kuaishou when another network wins, with the fields the IPD bidding code fills.
 */
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {

    /** the winner's eCPM, in cents */
    public int winEcpm;
    /** 1: Kuaishou itself, 2: another network */
    public int adnType;
    public String adnName;
}
