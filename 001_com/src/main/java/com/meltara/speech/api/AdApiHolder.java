/*
 * Builds Retrofit service proxies against a base address read from a JVM system property, falling
 * back to a built-in default. It keeps one VoiceApi, created when the nested holder class is first
 * used.
 */
package com.meltara.speech.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 持有 VoiceApi。服务端根地址取系统属性 voice.server（如 http://127.0.0.1:8080/）。
 */
public class AdApiHolder {

    public final VoiceApi api;

    public static class Holder {
        /**
         * Class initialization runs once, so INSTANCE is built on first access to Holder and
         * reused after that.
         */
        public static final AdApiHolder INSTANCE = new AdApiHolder();
    }

    private AdApiHolder() {
        api = create(VoiceApi.class);
    }

    /** 语音广告服务端的一个接口（SpeechApi 也由它创建）。 */
    public static <T> T create(Class<T> service) {
        String server = System.getProperty("voice.server", "http://127.0.0.1:8080/");
        // Retrofit rejects a base URL without a trailing slash, so one is appended when it is
        // missing.
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(server)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
