/*
 * Builds an ad request from the position, type, app and user fields plus global settings,
 * dispatches it through RequestDispatcher, and routes the reply to the subclass hooks. A parsed,
 * non-empty reply goes through toAds to deliverAds, while a transport error or an empty result
 * ends in onLoadFailed. setRequestInfo, and setAdNum if used, must run before any load method,
 * because sendRequest reads those fields.
 */
package ads.loader;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.request.DspAdRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import network.RequestDispatcher;
import data.AdData;
import data.AdResponseParser;
import task.AdRequestTask;
import error.ErrorResult;
import util.ExtraParams;
import config.RecommendConfig;

abstract public class AdLoader<T> {

    public String appId;
    public String posId;
    public String adType;
    public String userId;
    /**
     * Clamped to 1..6 by setAdNum; ad_num is sent only when it is above 1.
     */
    public int adNum = 1;


    public void loadDefault() {
        sendRequest(null, 5);
    }

    public void loadWithTimeout(int fetchTimeOut) {
        sendRequest(null, fetchTimeOut);
    }

    public abstract void onLoadFailed(int code, @NonNull String message);

    public void setRequestInfo(DspAdRequest adRequest, String adType) {
        this.adType = adType;
        appId = adRequest.getAppId();
        posId = adRequest.getPosId();
        userId = adRequest.getUserId();
    }

    public void loadWithParams(HashMap<String, Object> params) {
        sendRequest(params, 3);
    }

    public void sendRequest(final HashMap<String, Object> extraParams, final int timeOut) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_id", posId);
        params.put("ad_type", adType);
        // A null or empty appId falls back to the SDK-wide id, but the parser below still gets the
        // raw field.
        params.put("appid", TextUtils.isEmpty(appId) ? Dsp.getAppId() : appId);
        if (adNum > 1) {
            params.put("ad_num", adNum);
        }
        if (!TextUtils.isEmpty(userId)) {
            try {
                // An encoding failure silently drops user_id instead of failing the load.
                params.put("user_id", URLEncoder.encode(userId, "utf-8"));
            } catch (Throwable ignore) {
            }
        }
        //个性化推荐
        params.put("psr", RecommendConfig.getInstance().getPersonalRecommend() ? 1 : 0);
        //程序化推荐
        params.put("pgr", RecommendConfig.getInstance().getProgrammaticRecommend() ? 1 : 0);
        if (extraParams != null) {
            // Caller params overwrite same-named base keys, and ExtraParams, merged last,
            // overrides both.
            params.putAll(extraParams);
        }
        params.putAll(ExtraParams.getInstance().toMap());

        RequestDispatcher.dispatch(new AdRequestTask(params, timeOut, new RequestDispatcher.ResponseCallback() {
            @Override
            public void onError(int code, String msg, Throwable e) {
                onLoadFailed(code, msg);
                if (Dsp.isDebugLogEnable()) {
                    Log.d("IPDDsp", " req error", e);
                }
            }

            @Override
            public void onSuccess(String data) {
                // The fields are read at reply time, so a later setRequestInfo call changes what
                // this parse receives.
                List<AdData> adDatas = AdResponseParser.parse(data, appId, posId, adType);
                if (adDatas.size() > 0) {
                    List<T> adModels = toAds(adDatas);
                    if (!adModels.isEmpty()) {
                        deliverAds(adModels);
                        return;
                    }
                }
                // Reached when the parse is empty or every AdData fails in toAds.
                ErrorResult errorResult = ErrorResult.create();
                onLoadFailed(errorResult.code, errorResult.message);
            }
        }));

    }

    public abstract void deliverAds(@NonNull List<T> ads);


    public abstract List<T> toAds(@NonNull List<AdData> datas);

    public void setAdNum(int adNum) {
        this.adNum = adNum;
        // Example: 10 gives 6, 0 gives 1, and 3 stays 3.
        this.adNum = Math.min(6, adNum);//最大只返回 6 个 广告
        this.adNum = Math.max(1, this.adNum);//最小只返回 1 个 广告
    }
}
