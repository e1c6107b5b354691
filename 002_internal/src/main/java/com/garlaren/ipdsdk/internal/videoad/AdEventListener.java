/*
 * Abstract receiver of video page events. The static current field is volatile so that a write
 * from any thread is seen by the others, and it points at the ad whose page is showing.
 */
package com.garlaren.ipdsdk.internal.videoad;

/**
 * Events of the video page; the ad being shown sets itself as {@link #current}.
 */
public abstract class AdEventListener {

    /** 当前展示中的视频广告的监听 */
    public static volatile AdEventListener current;

    public abstract void onVideoStart();

    public abstract void onVideoPause();

    public abstract void onAdClick();

    public abstract void onReward();

    public abstract void onAdClose();

    public abstract void onError(int code, String msg);
}
