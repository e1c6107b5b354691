/*
 * Video ad fields read from the server JSON with optString and optInt, so missing keys become
 * empty strings and 0. toBundle packs them under short keys together with the sound flag, and
 * fromIntent reads the same keys back from the page's intent, so the two methods must agree on key
 * names.
 */
package com.garlaren.ipdsdk.internal.videoad;

import android.content.Intent;
import android.os.Bundle;

import com.garlaren.ipdsdk.internal.util.StringUtils;

import org.json.JSONObject;

/**
 * One video ad as the ad server sent it; travels to the video page in the intent extras.
 */
public class AdResource {

    public String requestId;
    public String title;
    public String videoUrl;
    public String clickUrl;
    /** 播放到该毫秒数时发放奖励 */
    public int rewardDuration;
    /** 播放到该毫秒数时显示关闭按钮 */
    public int skipDuration;

    public static AdResource fromJson(JSONObject data) {
        AdResource resource = new AdResource();
        resource.requestId = data.optString("requestId");
        resource.title = data.optString("title");
        resource.videoUrl = data.optString("videoUrl");
        resource.clickUrl = data.optString("clickUrl");
        resource.rewardDuration = data.optInt("rewardDuration");
        resource.skipDuration = data.optInt("skipDuration");
        return resource;
    }

    public Bundle toBundle(boolean soundEnable) {
        Bundle bundle = new Bundle();
        // The keys r, t, v, u, rd and sd must match the ones fromIntent reads; the key e is
        // written here but not read by fromIntent.
        bundle.putString("r", requestId);
        bundle.putString("t", title);
        bundle.putString("v", videoUrl);
        bundle.putString("u", clickUrl);
        bundle.putInt("rd", rewardDuration);
        bundle.putInt("sd", skipDuration);
        bundle.putBoolean("e", soundEnable);
        return bundle;
    }

    /** null when the intent carries no playable video */
    public static AdResource fromIntent(Intent intent) {
        // An absent or empty video URL means there is nothing to play, so the caller gets null;
        // missing durations default to 0.
        if (intent == null || StringUtils.isEmpty(intent.getStringExtra("v"))) {
            return null;
        }
        AdResource resource = new AdResource();
        resource.requestId = intent.getStringExtra("r");
        resource.title = intent.getStringExtra("t");
        resource.videoUrl = intent.getStringExtra("v");
        resource.clickUrl = intent.getStringExtra("u");
        resource.rewardDuration = intent.getIntExtra("rd", 0);
        resource.skipDuration = intent.getIntExtra("sd", 0);
        return resource;
    }
}
