/*
 * Loads express video ads under type "ExpressFullVideoFeed" with the default timeout, takes the ad
 * count from the request, and hands the whole converted list, or an error, to the stored listener.
 */
package ads.loader;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspExpressVideoAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspExpressVideoAdRequest;

import java.util.ArrayList;
import java.util.List;

import impl.ExpressVideoAdImpl;
import util.ErrorLogger;
import data.AdData;

public class ExpressVideoAdLoader extends AdLoader<DspExpressVideoAd> {


    public DspLoadManager.ExpressVideoAdListener listener;

    @Override
    public void onLoadFailed(int code, @NonNull String message) {
        if (listener != null) {
            listener.onLoadError(code, message);
        }
    }

    @Override
    public void deliverAds(@NonNull List<DspExpressVideoAd> ads) {
        if (listener != null) {
            listener.onExpressVideoAdLoad(ads);
        }
    }

    @Override
    public List<DspExpressVideoAd> toAds(@NonNull List<AdData> datas) {
        List<DspExpressVideoAd> ads = new ArrayList<>();
        for (AdData it : datas) {
            try {
                // A failing constructor is logged and skipped, so the delivered list can be
                // shorter than the reply.
                ads.add(new ExpressVideoAdImpl(it));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return ads;
    }

    public void load(@NonNull DspExpressVideoAdRequest adRequest, @NonNull DspLoadManager.ExpressVideoAdListener listener) {
        setRequestInfo(adRequest, "ExpressFullVideoFeed");
        // Clamped to 1..6 before loadDefault builds the request, so a request asking for 8 sends
        // ad_num 6.
        setAdNum(adRequest.getAdNum());
        this.listener = listener;
        loadDefault();
    }
}
