package com.garlaren.ipdsdk.internal.base;

import com.garlaren.ipdsdk.internal.config.SdkConfig;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.util.Logger;
import com.garlaren.ipdsdk.request.IPDBaseAdRequest;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A loaded ad that can earn its user a reward; the reward is reported to the ad server
 * (api/ipd/ad/reward) off the main thread.
 */
public class BaseAd extends AdBase {

    public BaseAd(IPDBaseAdRequest request, int adType) {
        super(request, adType);
    }

    public void reportReward(final AdContext adContext) {
        final String server = SdkConfig.getInstance().getServerUrl();
        if (server == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String form = "requestId=" + URLEncoder.encode(adContext.adKey == null ? "" : adContext.adKey, "UTF-8")
                            + "&posId=" + URLEncoder.encode(posId == null ? "" : posId, "UTF-8")
                            + "&userId=" + URLEncoder.encode(userId == null ? "" : userId, "UTF-8")
                            + "&adType=" + adType;
                    HttpURLConnection connection = (HttpURLConnection) new URL(server + "api/ipd/ad/reward").openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes("UTF-8"));
                    }
                    Logger.debug(Logger.TAG, "reportReward " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Throwable e) {
                    Logger.exception(e);
                }
            }
        }, "ipd-reward").start();
    }
}
