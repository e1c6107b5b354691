// PLACEHOLDER owned by multi
package com.meltara.speech.voicereadsdk.ui.activity;

import app.base.BaseActivity;

public class SpeechVoiceMultipleRewardExperienceGuideActivity extends BaseActivity {
}
