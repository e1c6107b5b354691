/*
 * Loads native express ads under type "Feed" with the default timeout, clamps the requested count
 * through setAdNum, and forwards every converted ad, or an error, to the stored listener.
 */
package ads.loader;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspNativeExpressAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspNativeExpressAdRequest;

import java.util.ArrayList;
import java.util.List;

import impl.NativeExpressAdImpl;
import util.ErrorLogger;
import data.AdData;

public class NativeExpressAdLoader extends AdLoader<DspNativeExpressAd> {

    public DspLoadManager.NativeExpressAdListener listener;

    @Override
    public void onLoadFailed(int code, @NonNull String message) {
        if (listener != null) {
            listener.onLoadError(code, message);
        }
    }

    @Override
    public void deliverAds(@NonNull List<DspNativeExpressAd> ads) {
        if (listener != null) {
            listener.onNativeExpressAdLoad(ads);
        }
    }

    @Override
    public List<DspNativeExpressAd> toAds(@NonNull List<AdData> datas) {
        List<DspNativeExpressAd> ads = new ArrayList<>();
        for (AdData it : datas) {
            try {
                // Throwing constructors are logged and skipped; if none succeed, the empty list
                // makes the base class report failure.
                ads.add(new NativeExpressAdImpl(it));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return ads;
    }

    public void load(@NonNull DspNativeExpressAdRequest adRequest, @NonNull DspLoadManager.NativeExpressAdListener listener) {
        setRequestInfo(adRequest, "Feed");
        // Must run before loadDefault, since sendRequest reads adNum when it builds the params; a
        // count of 1 or less sends no ad_num.
        setAdNum(adRequest.getAdNum());
        this.listener = listener;
        loadDefault();

    }
}
