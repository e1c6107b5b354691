/*
 * Loads one splash ad under type "Splash", using the request's fetch timeout in place of the
 * default, and hands the first ad that converts, or an error, to the stored listener.
 */
package ads.loader;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspSplashAdRequest;

import java.util.ArrayList;
import java.util.List;

import impl.SplashAdImpl;
import util.ErrorLogger;
import data.AdData;

public class SplashAdLoader extends AdLoader<DspSplashAd> {

    public DspLoadManager.SplashAdListener listener;

    @Override
    public void onLoadFailed(int code, @NonNull String message) {
        if (listener != null) {
            listener.onLoadError(code, message);
        }
    }

    @Override
    public void deliverAds(@NonNull List<DspSplashAd> ads) {
        if (listener != null) {
            // Index 0 exists because the base class calls deliverAds only with a non-empty list.
            listener.onSplashAdLoad(ads.get(0));
        }
    }

    @Override
    public List<DspSplashAd> toAds(@NonNull List<AdData> datas) {
        List<DspSplashAd> ads = new ArrayList<>();
        for (AdData it : datas) {
            try {
                ads.add(new SplashAdImpl(it));//只取第一个
                // Reached only after a successful add, so a throwing entry lets the loop try the
                // next one.
                break;
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return ads;
    }

    public void load(@NonNull DspSplashAdRequest adRequest, @NonNull DspLoadManager.SplashAdListener listener) {
        setRequestInfo(adRequest, "Splash");
        this.listener = listener;
        // The timeout is passed through as given and replaces the fixed 5 used by loadDefault.
        loadWithTimeout(adRequest.getFetchTimeOut());
    }

}
