// PLACEHOLDER owned by multi
package com.meltara.speech.voicereadsdk.ui.activity;

import app.live.BaseExperienceActivity;

public abstract class SpeechVoiceMultipleRewardReservedActivity extends BaseExperienceActivity {
}
