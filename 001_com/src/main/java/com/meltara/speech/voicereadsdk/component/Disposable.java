package com.meltara.speech.voicereadsdk.component;

/**
 * 页面持有的一段可以提前结束的动画。
 */
public interface Disposable {

    void dispose();
}
