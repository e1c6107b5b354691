/*
 * Tracks one displayed ad from exposure to click and builds the event records for each. The
 * constructor fixes an exposure id and whether events are reported. createStrategy picks a view
 * strategy for the ad and keeps the activity it used. buildExposure records the exposure start
 * time, which buildClick later uses to measure time-to-click. Each build method returns a Result
 * holding the event builder and a report decision, or the shared EMPTY result once the video has
 * completed.
 */
package ad;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.talmetec.sdk.client.AdRenderView;
import com.talmetec.sdk.common.util.ViewUtils;
import com.talmetec.sdk.config.AdSdkConfig;
import com.talmetec.sdk.debug.DebugLog;
import com.talmetec.sdk.service.ServiceManager2;
import com.talmetec.sdk.c.hittest.AdSettingsService;
import com.talmetec.sdk.c.hittest.StrategyHitUtils;
import com.talmetec.sdk.service.report.event.EventBuilder;
import com.talmetec.sdk.view.ad.FeedListCacheStrategy;
import com.talmetec.sdk.view.strategy.AdRenderer;
import com.talmetec.sdk.view.strategy.StrategyFactory;
import com.talmetec.sdk.view.strategy.ViewStrategy;

import app.model.AdContext;
import app.error.AdException;
import app.log.Logger;
import window.WindowAdapter;

import java.util.UUID;

public class ExposureHelper {
    private Activity activity;
    private AdRenderView adView;
    private AdContext ad;
    /**
     * -1 means no exposure has been recorded yet; buildClick reads it as a zero click delay.
     */
    private long startTime = -1;
    private int position;
    private String exposeId = "";
    private boolean reportFlag = true;

    public ExposureHelper(AdContext ad, AdRenderView adView, int position) {
        this.ad = ad;
        this.adView = adView;
        this.position = position;
        // Joins the slot id and a random UUID, so each helper gets its own id even for the same
        // slot.
        exposeId = ad.getAdRequest().getSlotId() + "_" + UUID.randomUUID().toString();
        // Events are flagged for reporting only when the ad does not hit the frame-rate strategy.
        reportFlag = !StrategyHitUtils.isHitFrameRate(ad);
    }

    public ViewStrategy createStrategy(Activity activity, View nativeView, boolean isMediaView) {
        // A missing activity only logs a warning in debug mode; strategy creation continues with
        // null.
        if (activity == null) {
            if (AdSdkConfig.getInstance().isDebugMode()) {
                DebugLog.warn("activity context not found!!!");
            }
        }
        if (!isMediaView) {
            try {
                Window window = ViewUtils.getWindow(nativeView);
                if (null != window) {
                    // For a non-media view, the activity is wrapped so the strategy works against
                    // the window that actually holds the view.
                    activity = new WindowAdapter(activity, window);
                }
            } catch (AdException e) {
                // On failure the original activity is kept, and the strategy is still created.
                e.printStackTrace();
            }
        }
        ViewStrategy strategy = StrategyFactory.getInstance().create(this.ad, activity);
        // Stores the possibly wrapped activity, which getActivity later returns.
        this.activity = activity;
        return strategy;
    }

    public Result buildExposure() {
        if (null != ad) {
            ((AdSettingsService) ServiceManager2.requireService(AdSettingsService.class)).onAdExposed(ad);
        }
        if (adView.isVideoCompleted()) {
            return Result.EMPTY;
        }
        startTime = System.currentTimeMillis();
        // The start time is also saved on the ad context under "expose_time".
        ad.putLong("expose_time", startTime);
        int fcache = FeedListCacheStrategy.getCacheSize(ad.getAdRequest());
        EventBuilder builder = EventBuilder
                .create("exposure", ad)
                .putString("expose_id", getExposeId())
                .putString("adTitle", adView.getTitle())
                .putInt("fr", reportFlag ? 1 : 0)
                .putInt("cached", fcache);
        return new Result(builder, reportFlag);
    }

    public Result buildClick(AdRenderer adRender) {
        if (adView.isVideoCompleted()) {
            return Result.EMPTY;
        }
        int useTime = 0;
        if (startTime != -1) {
            // Elapsed milliseconds since exposure: exposed at 1000 and clicked at 3500 gives 2500.
            useTime = (int) (System.currentTimeMillis() - startTime);
        }
        String hitString = StrategyHitUtils.getHitString(adRender);
        // 1 marks an app ad and 2 any other ad.
        int clickAdType = adView.isAppAd() ? 1 : 2;
        int cc  = StrategyHitUtils.isHitCallbackAllowed(adRender) ? 1 : 0;


        Logger.info("ADHELPER", "isCallback2Client = " + (cc == 1));

        EventBuilder builder = EventBuilder
                .create("click", ad)
                .putString("clk_ste", hitString)
                .putInt("csr", cc)
                .putInt("clk_tm", useTime)
                .putInt("clk_ad_type", clickAdType)
                .putInt("fr", reportFlag ? 1 : 0)
                .putString("expose_id", getExposeId());
        // A click is reported only when both the exposure flag and the callback check allow it:
        // reportFlag true with cc 0 gives false.
        return new Result(builder, reportFlag && cc == 1);
    }

    public void onExposed() {

    }

    public void onClicked(AdRenderer adRender) {

    }

    public String getExposeId() {
        return exposeId;
    }

    public int getPosition() {
        return position;
    }

    public Activity getActivity() {
        return activity;
    }


    public ExtrasBuilder buildExtras() {
        ExtrasBuilder extras = ExtrasBuilder.of(ad).build();
        if (ad != null && ad.getPriceInfo() != null) {
            // Adds the ECPM only when the ad and its price info both exist.
            extras.put("ext.ECPM", ad.getPriceInfo().getEcpm());
        }
        return extras;
    }

    public static class Result<T> {
        /**
         * The shared empty result has a null value and report set to true.
         */
        public static final Result EMPTY = new Result(null, true);
        public T value;
        public boolean report;

        public Result(T value, boolean report) {
            this.value = value;
            this.report = report;
        }

        public boolean isEmpty() {
            // Compares by identity, so only the shared EMPTY instance counts as empty, not any
            // other result with a null value.
            return this == EMPTY;
        }
    }
}
