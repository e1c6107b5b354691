/*
 * Writes each animated reward amount into the activity's count view. The amount is shown either as
 * a whole number or as a decimal formatted by FormatUtils, depending on the flag set at
 * construction.
 */
package app.live;

import android.animation.ValueAnimator;

import app.voice.input.FormatUtils;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

import java.math.BigDecimal;

public class InflationAmountUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;
    public final boolean useInteger;

    public InflationAmountUpdateListener(SpeechVoiceMultipleRewardInflationEnterActivity activity, boolean useInteger) {
        this.activity = activity;
        this.useInteger = useInteger;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // BigDecimal also accepts the exponent form that Float.toString produces for very small or
        // very large values, for example "1.0E-4".
        String value = animation.getAnimatedValue().toString();
        // 使用 BigDecimal 解决带有很多0的小数
        BigDecimal bigDecimal = new BigDecimal(value);
        if (useInteger) {
            // intValue drops the fraction instead of rounding, so an animated 12.9 is shown as 12.
            activity.rewardCountView.setText(String.valueOf(bigDecimal.intValue()));
        } else {
            // The value passes through float before formatting, so decimals longer than float
            // precision are shortened at this step.
            float tmpNum = bigDecimal.floatValue();
            activity.rewardCountView.setText(FormatUtils.formatDecimal(tmpNum));
        }
    }
}
