/*
 * Holds the settings for IPD.init: the media id, debug logging, and the callback that receives
 * success or a failure code, message and extra. The private constructor leaves Builder as the only
 * way to make one. Builder fills a single config that it creates up front and hands it out from
 * build. The IPD annotations mark every public name here as one that must keep its name.
 */
package com.garlaren.ipdsdk;

import com.garlaren.ipdsdk.annotation.IPDClass;
import com.garlaren.ipdsdk.annotation.IPDField;
import com.garlaren.ipdsdk.annotation.IPDMethod;

/**
 * Settings handed to IPD.init. Only the Builder makes one; initCallback receives the init result.
 */
@IPDClass
public class IPDConfig {

    @IPDField
    public String appId;

    @IPDField
    public boolean debug;

    /**
     * Null unless initCallback is called on the Builder; debug likewise stays false and appId null
     * when their setters are skipped.
     */
    @IPDField
    public IPDInitCallback initCallback;

    private IPDConfig() {
    }

    @IPDClass
    public static class Builder {

        /**
         * One config per Builder; build returns this same object, not a copy, so setter calls
         * after build change the config already handed out.
         */
        private final IPDConfig config = new IPDConfig();

        /**
         * @param appId 媒体ID
         */
        @IPDMethod
        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * @param debug 是否开启调试日志
         */
        @IPDMethod
        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /**
         * @param initCallback 初始化结果回调
         */
        @IPDMethod
        public Builder initCallback(IPDInitCallback initCallback) {
            config.initCallback = initCallback;
            return this;
        }

        @IPDMethod
        public IPDConfig build() {
            return config;
        }
    }

    /**
     * 初始化结果回调
     */
    @IPDClass
    public interface IPDInitCallback {
        /**
         * 初始化失败
         * @param code 错误码
         * @param message 错误描述
         * @param extra 额外补充信息
         */
        @IPDMethod
        void onFail(int code, String message, String extra);

        /**
         * 初始化成功
         */
        @IPDMethod
        void onSuccess();
    }
}
