/*
 * Fetches end-page data and a live ad's accessory through SpeechApiClient's shared SpeechApi,
 * reachable because api() is package-private. Answers go to the caller's ApiCallback.
 */
package speech.login;

import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * 结束页数据请求。
 */
public class RemoteDataRequest {

    public void getOverPageResult(String logId, ApiCallback<OverPageResult> callback) {
        SpeechApiClient.api().getOverPageResult(logId).enqueue(callback);
    }

    public void getLiveAccessory(String adId, ApiCallback<LiveVideoAccessory> callback) {
        SpeechApiClient.api().getLiveAccessory(adId).enqueue(callback);
    }
}
