/*
 * Routes an ad click: nothing happens without a landing URL, a download landing goes to
 * AppDownloader, and anything else opens AdWebViewActivity with the ad data as the "data" extra.
 */
package impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garlaren.dsp.internal.engine.AppDownloader;
import com.garlaren.dsp.open.AdWebViewActivity;

import data.AdData;

/**
 * Opens what an ad click leads to: the app download, or the landing page.
 */
public class AdClickHandler {

    public static void open(Context context, AdData adData) {
        if (adData.landing == null || TextUtils.isEmpty(adData.landing.url)) {
            return;
        }
        if (adData.landing.isDownload()) {
            AppDownloader.getInstance().download(context, adData);
            return;
        }
        Intent intent = new Intent(context, AdWebViewActivity.class);
        intent.putExtra("data", adData);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
