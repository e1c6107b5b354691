/*
 * Every call builds a new MediaVideoPlayer for the given context; no player is cached or shared.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;

/**
 * 创建播放器：系统 MediaPlayer 实现。
 */
public class VideoPlayerFactory {

    public static IVideoPlayer newVideoPlayer(Context context) {
        return new MediaVideoPlayer(context);
    }
}
