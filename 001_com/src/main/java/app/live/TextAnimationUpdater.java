/*
 * Turns each animated value into text for AnimationHostPage: a whole number in integer mode, and
 * FormatUtils.formatDecimal output otherwise.
 */
package app.live;

import android.animation.ValueAnimator;

import java.math.BigDecimal;

import app.voice.input.FormatUtils;

public class TextAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final AnimationHostPage target;
    public final boolean integerMode;

    public TextAnimationUpdater(AnimationHostPage target, boolean integerMode) {
        this.target = target;
        this.integerMode = integerMode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Parsing toString output lets both Integer and Float animated values work. intValue
        // truncates, so 12.7 is shown as "12".
        BigDecimal bigDecimal = new BigDecimal(valueAnimator.getAnimatedValue().toString());
        target.setAnimatedText(integerMode ? String.valueOf(bigDecimal.intValue()) : FormatUtils.formatDecimal(Float.valueOf(bigDecimal.floatValue())));
    }
}
