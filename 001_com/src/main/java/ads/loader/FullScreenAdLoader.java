/*
 * Loads one full-screen ad under type "FullVideo" with the default timeout and reports it, or an
 * error, to the stored listener. toAds keeps only the first AdData that converts, and deliverAds
 * passes that single element on.
 */
package ads.loader;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspFullScreenAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspFullScreenAdRequest;

import java.util.ArrayList;
import java.util.List;

import impl.FullScreenAdImpl;
import util.ErrorLogger;
import data.AdData;

public class FullScreenAdLoader extends AdLoader<DspFullScreenAd> {


    public DspLoadManager.FullScreenAdListener listener;

    @Override
    public void onLoadFailed(int code, @NonNull String message) {
        if (listener != null) {
            listener.onLoadError(code, message);
        }
    }

    @Override
    public void deliverAds(@NonNull List<DspFullScreenAd> ads) {
        if (listener != null) {
            // get(0) cannot fail here, because the base class calls deliverAds only with a
            // non-empty list.
            listener.onFullScreenAdLoad(ads.get(0));
        }
    }

    @Override
    public List<DspFullScreenAd> toAds(@NonNull List<AdData> datas) {
        List<DspFullScreenAd> ads = new ArrayList<>();
        for (AdData it : datas) {
            try {
                ads.add(new FullScreenAdImpl(it));
                // The break comes after add, so an entry whose constructor throws is skipped and
                // the next one is tried.
                break;
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return ads;
    }

    public void load(@NonNull DspFullScreenAdRequest adRequest, @NonNull DspLoadManager.FullScreenAdListener listener) {
        setRequestInfo(adRequest, "FullVideo");
        this.listener = listener;
        loadDefault();
    }
}
