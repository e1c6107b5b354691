package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 重新安装配置。
 */
public class RetryInstallResult {
}
