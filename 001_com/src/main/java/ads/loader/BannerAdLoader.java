/*
 * Loads banner ads under type "Banner" with the default timeout, passing every converted ad, or
 * the error code and message, to the stored listener. setAdNum is never called here, so adNum
 * keeps its prior value, which is 1 by default.
 */
package ads.loader;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspBannerAdRequest;

import java.util.ArrayList;
import java.util.List;

import impl.BannerAdImpl;
import util.ErrorLogger;
import data.AdData;

public class BannerAdLoader extends AdLoader<DspBannerAd> {


    public DspLoadManager.BannerAdListener listener;

    @Override
    public void onLoadFailed(int code, @NonNull String message) {
        if (listener != null) {
            listener.onLoadError(code, message);
        }
    }

    @Override
    public void deliverAds(@NonNull List<DspBannerAd> ads) {
        if (listener != null) {
            listener.onBannerAdLoad(ads);
        }
    }

    @Override
    public List<DspBannerAd> toAds(@NonNull List<AdData> datas) {
        List<DspBannerAd> ads = new ArrayList<>();
        for (AdData it : datas) {
            try {
                // A failing constructor is logged and skipped, and the rest still load; if all of
                // them fail, the base class reports an error.
                ads.add(new BannerAdImpl(it));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return ads;
    }

    public void load(@NonNull DspBannerAdRequest adRequest, @NonNull DspLoadManager.BannerAdListener listener) {
        setRequestInfo(adRequest, "Banner");
        this.listener = listener;
        loadDefault();
    }
}
