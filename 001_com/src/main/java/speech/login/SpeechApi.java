/*
 * Declares the Retrofit endpoints. Paths are relative to the base url of the Retrofit instance
 * AdApiHolder builds, and every reply comes wrapped in HttpResponse.
 */
package speech.login;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * SpeechApiClient 和 RemoteDataRequest 的上报与查询接口。
 */
public interface SpeechApi {

    /**
     * The whole BaseAppInfo is the request body, converted by that Retrofit instance's converter
     * rather than form-encoded.
     */
    @POST("api/voice/appInfo")
    Call<HttpResponse<Object>> uploadAppInfo(@Body BaseAppInfo info);

    /**
     * This and the other form-encoded calls send their fields as a form body; a null field is left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("api/voice/start")
    Call<HttpResponse<Object>> reportStart(@Field("logId") String logId, @Field("tagId") String tagId);

    @FormUrlEncoded
    @POST("api/voice/event")
    Call<HttpResponse<Object>> reportEvent(@Field("event") String event, @Field("tagId") String tagId);

    @FormUrlEncoded
    @POST("api/voice/tag")
    Call<HttpResponse<Object>> submitTag(@Field("tagId") String tagId);

    @FormUrlEncoded
    @POST("api/voice/landingSuccess")
    Call<HttpResponse<LandingSuccess>> fetchLandingSuccess(@Field("tagId") String tagId);

    @FormUrlEncoded
    @POST("api/voice/overPage")
    Call<HttpResponse<OverPageResult>> getOverPageResult(@Field("logId") String logId);

    @FormUrlEncoded
    @POST("api/voice/live/accessory")
    Call<HttpResponse<LiveVideoAccessory>> getLiveAccessory(@Field("adId") String adId);
}
