/*
 * Loads native ads under type "Native" with the default timeout, requests the clamped count taken
 * from the request, and passes the whole converted list, or an error, to the stored listener.
 */
package ads.loader;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspNativeAdRequest;

import java.util.ArrayList;
import java.util.List;

import impl.NativeAdImpl;
import util.ErrorLogger;
import data.AdData;

public class NativeAdLoader extends AdLoader<DspNativeAd> {
    public DspLoadManager.NativeAdListener listener;

    @Override
    public void onLoadFailed(int code, @NonNull String message) {
        if (listener != null) {
            listener.onLoadError(code, message);
        }
    }

    @Override
    public void deliverAds(@NonNull List<DspNativeAd> ads) {
        if (listener != null) {
            listener.onNativeAdLoad(ads);
        }
    }

    @Override
    public List<DspNativeAd> toAds(@NonNull List<AdData> datas) {
        List<DspNativeAd> ads = new ArrayList<>();
        for (AdData it : datas) {
            try {
                // Each entry converts on its own, so a throwing one is logged and dropped while
                // the others are kept.
                ads.add(new NativeAdImpl(it));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return ads;
    }

    /**
     * The listener and ad count are stored before loadDefault, so the request and its callbacks
     * see them.
     */
    public void load(DspNativeAdRequest adRequest, DspLoadManager.NativeAdListener listener) {
        setRequestInfo(adRequest, "Native");
        this.listener = listener;
        setAdNum(adRequest.getAdNum());
        loadDefault();
    }
}
