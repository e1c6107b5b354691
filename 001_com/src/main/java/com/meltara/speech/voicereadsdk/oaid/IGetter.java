/*
 * Receives the outcome of an OAID lookup: the id string on success, or the failure.
 */
package com.meltara.speech.voicereadsdk.oaid;

/**
 * OAID 获取结果回调。
 */
public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
