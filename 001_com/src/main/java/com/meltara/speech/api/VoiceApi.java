/*
 * Declares the voice-ad server endpoints as Retrofit calls, each resolved against the base address
 * given when the proxy was built. Most take a prebuilt request body. The page-info and
 * reward-multiple queries send form fields instead. Every reply is wrapped in HttpResponse, with
 * Object where the data part is not read as a typed value, so callers of those endpoints learn
 * only success or failure from the code.
 */
package com.meltara.speech.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 语音广告服务端的 12 个接口。
 */
public interface VoiceApi {

    /**
     * The paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * to the host root.
     */
    @POST("api/voice/pageConfig")
    Call<HttpResponse<PageConfig>> getPageConfig(@Body RequestBody body);

    @POST("api/voice/retryInstall")
    Call<HttpResponse<RetryInstallResult>> getRetryInstall(@Body RequestBody body);

    @POST("api/voice/voiceAuth")
    Call<HttpResponse<Object>> reportVoiceAuth(@Body RequestBody body);

    @POST("api/voice/reserve")
    Call<HttpResponse<Object>> reserveAdvert(@Body RequestBody body);

    /**
     * Pause and begin report only through the envelope code; their data is left untyped.
     */
    @POST("api/voice/experience/pause")
    Call<HttpResponse<Object>> pauseExperience(@Body RequestBody body);

    @POST("api/voice/experience/begin")
    Call<HttpResponse<Object>> beginExperience(@Body RequestBody body);

    @POST("api/voice/experience/step")
    Call<HttpResponse<ExperienceCheckResult>> reportStep(@Body RequestBody body);

    /**
     * Form-encoded: tagId, rewardInfo and type travel as fields in the request body rather than as
     * a JSON object.
     */
    @FormUrlEncoded
    @POST("api/voice/experience/pageInfo")
    Call<HttpResponse<ExperienceAdvertPageInfo>> queryPageInfo(@Field("tagId") String tagId, @Field("rewardInfo") String rewardInfo, @Field("type") int type);

    /**
     * This returns the same page-info type as queryPageInfo. showModel is sent as an integer form
     * field.
     */
    @FormUrlEncoded
    @POST("api/voice/reward/multiple")
    Call<HttpResponse<ExperienceAdvertPageInfo>> reportReward(@Field("tagId") String tagId, @Field("rewardInfo") String rewardInfo, @Field("showModel") int showModel);

    @POST("api/voice/live/data")
    Call<HttpResponse<LiveVideoDataInfo>> getLiveVideoData(@Body RequestBody body);

    @POST("api/voice/live/checkReward")
    Call<HttpResponse<LiveCheckResult>> checkReward(@Body RequestBody body);

    @POST("api/voice/live/message")
    Call<HttpResponse<Object>> sendLiveMessage(@Body RequestBody body);

    @POST("api/voice/browse/check")
    Call<HttpResponse<BrowseCheckResult>> checkBrowse(@Body RequestBody body);

    @POST("api/voice/interact/check")
    Call<HttpResponse<InteractCheckResult>> checkInteract(@Body RequestBody body);
}
