/*
 * Loads one interstitial ad under type "Interstitial" with the default timeout. Any ad count set
 * earlier still reaches the request, but only the first AdData that converts is delivered to the
 * stored listener.
 */
package ads.loader;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspInterstitialAdRequest;

import java.util.ArrayList;
import java.util.List;

import impl.InterstitialAdImpl;
import util.ErrorLogger;
import data.AdData;

public class InterstitialAdLoader extends AdLoader<DspInterstitialAd> {

    public DspLoadManager.InterstitialAdListener listener;

    @Override
    public void onLoadFailed(int code, @NonNull String message) {
        if (listener != null) {
            listener.onLoadError(code, message);
        }
    }

    @Override
    public void deliverAds(@NonNull List<DspInterstitialAd> ads) {
        if (listener != null) {
            // Index 0 exists because deliverAds is only called with a non-empty list.
            listener.onInterstitialAdLoad(ads.get(0));
        }
    }

    @Override
    public List<DspInterstitialAd> toAds(@NonNull List<AdData> datas) {
        List<DspInterstitialAd> ads = new ArrayList<>();
        for (AdData it : datas) {
            try {
                ads.add(new InterstitialAdImpl(it));
                // Stops at the first successful conversion; if the first entry throws, it is
                // logged and the second is tried, and so on.
                break;
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return ads;
    }

    public void load(@NonNull DspInterstitialAdRequest adRequest, @NonNull DspLoadManager.InterstitialAdListener listener) {
        setRequestInfo(adRequest, "Interstitial");
        this.listener = listener;
        loadDefault();
    }
}
