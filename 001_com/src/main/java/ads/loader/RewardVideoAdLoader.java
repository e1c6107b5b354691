/*
 * Loads one reward video ad under type "RewardVideo". The reward name, extra text and amount from
 * the request are added to the parameters and sent through loadWithParams, which uses the shorter
 * timeout of 3. Only the first AdData that converts is delivered to the stored listener.
 */
package ads.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspRewardVideoAdRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import impl.RewardVideoAdImpl;
import util.ErrorLogger;
import data.AdData;

public class RewardVideoAdLoader extends AdLoader<DspRewardVideoAd> {

    public DspLoadManager.RewardVideoAdListener listener;

    @Override
    public void onLoadFailed(int code, @NonNull String message) {
        if (listener != null) {
            listener.onLoadError(code, message);
        }
    }

    @Override
    public void deliverAds(@NonNull List<DspRewardVideoAd> ads) {
        if (listener != null) {
            // Index 0 exists because the base class calls deliverAds only with a non-empty list.
            listener.onRewardVideoAdLoad(ads.get(0));
        }
    }

    @Override
    public List<DspRewardVideoAd> toAds(@NonNull List<AdData> datas) {
        List<DspRewardVideoAd> list = new ArrayList<>();
        for (AdData it : datas) {
            try {
                list.add(new RewardVideoAdImpl(it));
                break;//只取第一个
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return list;
    }

    public void load(@NonNull DspRewardVideoAdRequest adRequest, @NonNull DspLoadManager.RewardVideoAdListener listener) {
        setRequestInfo(adRequest, "RewardVideo");
        this.listener = listener;
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(adRequest.getName())) {
            try { //奖励名字
                // Encoded the same way as user_id; if encoding throws, the key is left out.
                params.put("reward_name", URLEncoder.encode(adRequest.getName(), "utf-8"));
            } catch (Throwable ignore) {
            }
        }
        if (!TextUtils.isEmpty(adRequest.getExtra())) {
            try {
                params.put("reward_extra", URLEncoder.encode(adRequest.getExtra(), "utf-8"));
            } catch (Throwable ignore) {
            }
        }
        // Zero or negative amounts are not sent, and an amount of 5 goes out unencoded as
        // reward_amount 5.
        if (adRequest.getAmount() > 0) {
            params.put("reward_amount", adRequest.getAmount());
        }
        // These keys overwrite same-named base keys but are themselves overwritten by the global
        // ExtraParams.
        loadWithParams(params);
    }
}
