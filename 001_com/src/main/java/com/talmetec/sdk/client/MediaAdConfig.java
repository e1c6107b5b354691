package com.talmetec.sdk.client;

/**
 * 视频素材的播放设置
 */
public class MediaAdConfig {

    private boolean autoPlayMuted = true;

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public MediaAdConfig setAutoPlayMuted(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
        return this;
    }
}
