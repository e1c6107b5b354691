/*
 * Reward video request that adds whether the video plays with sound; only its Builder, given the
 * slot id, can create one.
 */
package com.garlaren.ipdsdk.request;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDMethod;

@IPDClass
public class IPDRewardVideoRequest extends IPDBaseAdRequest {

    /**
     * True unless the Builder's videoSoundEnable(false) is called, so a request built with no
     * setter plays with sound.
     */
    boolean videoSoundEnable = true;

    private IPDRewardVideoRequest() {
    }

    public boolean isVideoSoundEnable() {
        return videoSoundEnable;
    }

    @IPDClass
    public static class Builder extends IPDBaseAdRequest.Builder<Builder, IPDRewardVideoRequest> {

        /**
         * @param posId 广告位ID
         */
        @IPDMethod
        public Builder(String posId) {
            super(new IPDRewardVideoRequest(), posId);
        }

        /**
         * @param videoSoundEnable 视频是否有声播放
         */
        @IPDMethod
        public Builder videoSoundEnable(boolean videoSoundEnable) {
            request.videoSoundEnable = videoSoundEnable;
            return this;
        }
    }
}
