/*
 * Base for per-source bidders that holds the source info, placement id and ad context. Its helpers
 * turn one bid status code into the values each imported SDK expects for loss reporting. The
 * helpers depend only on their arguments and never read the fields, and subclasses implement
 * requestAd.
 */
package com.garlaren.ipdsdk.internal.bidding;

import android.util.Pair;

import com.garlaren.ipdsdk.internal.adn.AdnInfo;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.sigmob.windad.WindAdBiddingLossReason;

import java.util.HashMap;
import java.util.Map;

public abstract class BidReporter {

    public AdnInfo adnInfo;
    public String posId;
    public AdContext adContext;

    public BidReporter(AdnInfo adnInfo, String posId, AdContext adContext) {
        this.adnInfo = adnInfo;
        this.posId = posId;
        this.adContext = adContext;
    }

    /**
     * Maps 1 to 1, both 2 and 3 to 2, 4 to 10001, and any other value, 0 included, to -1.
     */
    public int mapBidStatus(int bindStatus) {
        int status = -1;
        switch (bindStatus) {
            case 1:
                status = 1;
                break;
            case 2:
            case 3:
                status = 2;
                break;
            case 4:
                status = 10001;
                break;
        }
        return status;
    }

    /**
     * Status 4 has no case here and falls to 900 with all unknown values.
     */
    public int mapErrorCode(int bindStatus) {
        int code = 900;
        switch (bindStatus) {
            case 1:
                code = 203;
                break;
            case 2:
            case 3:
                code = 100;
                break;
        }
        return code;
    }

    /**
     * Only status 1 builds a reason object; 2 and 3 give code 3 with null, and others give code 0
     * with null. Example: status 1, lossAdnId 3, winEcpm 500 gives code 2 with winEcpm 500,
     * adnType 2 and the case-3 name.
     */
    public Pair<Integer, AdExposureFailedReason> buildExposureFailure(int bindStatus, int lossAdnId, int winEcpm) {
        int failureCode = 0;
        AdExposureFailedReason failureReason = null;
        switch (bindStatus) {
            case 1:
                failureCode = 2;
                failureReason = new AdExposureFailedReason();
                failureReason.winEcpm = winEcpm;
                // A throwable while filling the reason is swallowed, so the pair is still
                // returned.
                try {
                    failureReason.adnType = lossAdnId == 1 ? 1 : 2;
                    switch (lossAdnId) {
                        case 4:
                            failureReason.adnName = "baidu";
                            break;
                        case 3:
                            failureReason.adnName = "chuanshanjia";
                            break;
                        case 2:
                            failureReason.adnName = "guangdiantong";
                            break;
                        default:
                            failureReason.adnName = "other";
                    }
                } catch (Throwable ignore) {
                }
                break;
            case 2:
            case 3:
                failureCode = 3;
                break;
        }
        return new Pair<>(failureCode, failureReason);
    }

    public Map<String, Object> buildLossParams(int bindStatus, int adnId) {
        Map<String, Object> lossParam = new HashMap<>();
        // Status 3 is not grouped with 2 here: 1 gives the low-price code, 2 timeout, and anything
        // else the error code.
        lossParam.put("LOSS_REASON", bindStatus == 1 ? WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode() :
                bindStatus == 2 ? WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode() : WindAdBiddingLossReason.LOSS_REASON_RETURN_ERROR.getCode());
        // Ids 1 to 6 are remapped, e.g. 2 becomes "3"; other ids keep "10001".
        String sigAdnId = "10001";
        switch (adnId) {
            case 6:
                sigAdnId = "1";
                break;
            case 5:
                sigAdnId = "6";
                break;
            case 4:
                sigAdnId = "5";
                break;
            case 3:
                sigAdnId = "2";
                break;
            case 2:
                sigAdnId = "3";
                break;
            case 1:
                sigAdnId = "4";
                break;
        }
        lossParam.put("AND_ID", sigAdnId);
        return lossParam;
    }

    public abstract void requestAd();
}
