/*
 * Reuses the clock landing page. After the parent wires its listeners, it replaces the close
 * view's listener with LandingBackClickListener.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import app.live.LandingBackClickListener;

/**
 * 多倍奖励流程里的落地页：返回键记一次退出点击再走返回。
 */
public class SpeechVoiceMultipleRewardLandingActivity extends SpeechVoiceClockLandingActivity {

    @Override
    public void initListener() {
        super.initListener();
        closeView.setOnClickListener(new LandingBackClickListener(this));
    }
}
