package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 体验页信息。
 */
public class ExperienceAdvertPageInfo {
}
