/*
 * Holds the playback settings for an ad's video. They are set through the nested Builder and read
 * through getters. The four boolean options default to true, and the two integer policies and the
 * maximum duration default to 0.
 */
package com.talmetec.sdk.client;

/**
 * 视频素材的播放设置
 */
public class MediaAdConfig {

    /**
     * Muted autoplay, cover image, progress bar and detail page are all on unless the builder
     * turns them off.
     */
    private boolean autoPlayMuted = true;
    private boolean needCoverImage = true;
    private boolean needProgressBar = true;
    private boolean enableDetailPage = true;
    /**
     * The integer settings stay 0 when never set; what their values mean is up to the code that
     * reads them.
     */
    private int autoPlayPolicy;
    private int videoPlayPolicy;
    private int maxVideoDuration;

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public int getVideoPlayPolicy() {
        return videoPlayPolicy;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public static class Builder {

        /**
         * The builder writes straight into this one config instance, created along with the
         * builder.
         */
        private final MediaAdConfig config = new MediaAdConfig();

        public Builder setAutoPlayMuted(boolean value) {
            config.autoPlayMuted = value;
            return this;
        }

        public Builder setNeedCoverImage(boolean value) {
            config.needCoverImage = value;
            return this;
        }

        public Builder setNeedProgressBar(boolean value) {
            config.needProgressBar = value;
            return this;
        }

        public Builder setEnableDetailPage(boolean value) {
            config.enableDetailPage = value;
            return this;
        }

        public Builder setAutoPlayPolicy(int value) {
            config.autoPlayPolicy = value;
            return this;
        }

        public Builder setVideoPlayPolicy(int value) {
            config.videoPlayPolicy = value;
            return this;
        }

        public Builder setMaxVideoDuration(int value) {
            config.maxVideoDuration = value;
            return this;
        }

        public MediaAdConfig build() {
            // Returns the same instance every time. Setters called after build still change a
            // config already handed out, and two builds give one shared object.
            return config;
        }
    }
}
