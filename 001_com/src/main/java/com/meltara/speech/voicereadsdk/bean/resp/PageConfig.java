package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 页面配置。
 */
public class PageConfig {
}
