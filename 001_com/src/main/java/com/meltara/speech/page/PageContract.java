/*
 * Landing-page contract: whether a download has started, and starting one for an ad with an event
 * id.
 */
package com.meltara.speech.page;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * 落地页对外的约定：下载是否已开始，以及开始下载。
 */
public interface PageContract {

    boolean isStarted();

    void startDownload(SingleAdDetailResult adDetailResult, String eventId);
}
