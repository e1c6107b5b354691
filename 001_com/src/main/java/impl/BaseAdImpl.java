/*
 * Validates that each ad has data and the creative its format needs, tracks whether the show was
 * reported, and handles clicks by reporting CLICK before opening the landing or download.
 */
package impl;

import android.content.Context;
import android.text.TextUtils;

import ad.event.EventTracker;
import data.AdData;

/**
 * What every loaded ad shares: its data, one show report, and the click (report, then the landing
 * page or the app download).
 */
public abstract class BaseAdImpl {

    public final AdData adData;
    /**
     * Set by reportShow, or directly by VideoAdImpl; once true, no further SHOW is reported.
     */
    public boolean shown;

    /** Throws when the ad lacks what its format needs, so the loader skips it. */
    protected BaseAdImpl(AdData adData, boolean needVideo) {
        if (adData == null) {
            throw new IllegalArgumentException("ad data is null");
        }
        // Video formats need a videoUrl and all others an imageUrl; a banner with an empty
        // imageUrl throws here.
        if (needVideo ? TextUtils.isEmpty(adData.videoUrl) : TextUtils.isEmpty(adData.imageUrl)) {
            throw new IllegalArgumentException("ad " + adData.creativeId + " has no " + (needVideo ? "video" : "image"));
        }
        this.adData = adData;
    }

    /** @return false when it was reported before */
    protected boolean reportShow() {
        if (shown) {
            return false;
        }
        shown = true;
        EventTracker.reportEvent(adData, EventTracker.SHOW);
        return true;
    }

    protected void reportClick(Context context) {
        EventTracker.reportEvent(adData, EventTracker.CLICK);
        AdClickHandler.open(context, adData);
    }
}
