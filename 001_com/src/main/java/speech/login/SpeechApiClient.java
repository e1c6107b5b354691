/*
 * Sends progress reports through one lazily created SpeechApi. All calls except
 * fetchLandingSuccess are fire-and-forget through an EmptyCallback; fetchLandingSuccess hands the
 * reply to the caller.
 */
package speech.login;

import com.meltara.speech.api.AdApiHolder;
import com.meltara.speech.network.ApiCallback;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;

import app.net.EmptyCallback;

/**
 * 广告过程的上报（下载点击、开始、事件、标签）和落地页奖励查询。服务端同 AdApiHolder：系统属性 voice.server。
 */
public class SpeechApiClient {

    private static SpeechApi api;

    /**
     * Synchronized so that concurrent first calls still create only one SpeechApi;
     * RemoteDataRequest uses the same instance.
     */
    static synchronized SpeechApi api() {
        if (api == null) {
            api = AdApiHolder.create(SpeechApi.class);
        }
        return api;
    }

    public static void uploadAppInfo(BaseAppInfo info) {
        // Each call builds a new Call, because a Retrofit Call can be enqueued only once.
        api().uploadAppInfo(info).enqueue(new EmptyCallback<>());
    }

    public static void reportStart(String logId, String tagId) {
        api().reportStart(logId, tagId).enqueue(new EmptyCallback<>());
    }

    public static void reportEvent(String event, String tagId) {
        api().reportEvent(event, tagId).enqueue(new EmptyCallback<>());
    }

    public static void submitTag(String tagId) {
        api().submitTag(tagId).enqueue(new EmptyCallback<>());
    }

    public static void fetchLandingSuccess(String tagId, ApiCallback<LandingSuccess> callback) {
        api().fetchLandingSuccess(tagId).enqueue(callback);
    }
}
