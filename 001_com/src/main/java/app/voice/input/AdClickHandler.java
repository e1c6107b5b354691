/*
 * Handles taps on an ad's download action and presses of the landing page's back control.
 * handleAdClick passes handleAdClickFull the event id landing_download_click and no forced action.
 * handleAdClickFull picks one of three paths from the over-page result: a download method of 1
 * uploads the app info and opens a web view on the download URL; H5 app info on a page that has
 * not started opens the app-info screen; any other case starts the download through the page
 * contract. handleBackPress either closes every tracked activity through ActivityStack or shows a
 * LandingBackDialog.
 */
package app.voice.input;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.page.PageContract;
import landing.LandingBackDialog;
import speech.login.SpeechApiClient;

public class AdClickHandler {
    public static void handleAdClick(Context context, PageContract pageContract, OverPageResult overPageResult, SingleAdDetailResult adDetailResult) {
        handleAdClickFull(context, pageContract, overPageResult, adDetailResult, false, "landing_download_click");
    }

    public static void handleAdClickFull(Context context, PageContract pageContract, OverPageResult overPageResult, SingleAdDetailResult adDetailResult,
                                         boolean forceDirectAction, String eventId) {
        int downloadMethod = 0;
        // Only a method of exactly 1 chooses the web-view path. A null result or any other value
        // falls through to the download path.
        if (overPageResult != null && overPageResult.getDownloadMethod() == 1) {
            downloadMethod = 1;
        }

        if (downloadMethod != 1) {
            int showH5AppInfo = 0;
            // H5 app info needs all three: an app-info object, its hasAdvertAppInfo flag, and a
            // show type of exactly "h5".
            if (overPageResult != null
                    && overPageResult.getAdvertAppInfo() != null
                    && overPageResult.getAdvertAppInfo().hasAdvertAppInfo
                    && "h5".equals(overPageResult.getAdvertAppInfo().adAppInfoShowType)) {
                showH5AppInfo = 1;
            }
            // forceDirectAction skips the app-info screen, and so does a page contract that
            // reports it has already started. In both cases the download starts with the given
            // event id.
            if (!forceDirectAction && showH5AppInfo == 1 && !pageContract.isStarted()) {
                SpeechVoiceAppInfoActivity.start(context, adDetailResult, true);
                return;
            }
            pageContract.startDownload(adDetailResult, eventId);
            return;
        }

        BaseAppInfo baseAppInfo = BaseAppInfo.createFromSingleAdDetail(adDetailResult);
        SpeechApiClient.uploadAppInfo(baseAppInfo);
        // overPageResult cannot be null here, because a method of 1 can only be read from a
        // non-null result.
        SpeechWebViewActivity.start(context, overPageResult.getDownloadUrl(), adDetailResult, "", "", true);
    }

    public static void handleBackPress(Context context, boolean triggerLandingBackClick, PageContract pageContract, SingleAdDetailResult adDetailResult) {
        if (triggerLandingBackClick) {
            EventTracker.track("landing_back_click");
            // The activities close when the page has already started or when the back dialog is
            // set not to show. The dialog appears only in the other case. A false
            // triggerLandingBackClick does nothing, not even the tracking event.
            if (pageContract.isStarted() || !adDetailResult.landingBackShow.isShow) {
                ActivityStack.InstanceHolder.INSTANCE.finishAll();
            } else {
                new LandingBackDialog(context, pageContract, adDetailResult).show();
            }
        }
    }
}
