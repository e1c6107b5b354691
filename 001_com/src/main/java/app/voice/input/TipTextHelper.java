/*
 * Sets a tip TextView's text and colour from an event type, taking the wording from the ad
 * detail's text block. Reading, success, waiting and verify tips are white, and reading and verify
 * also clear a running animation. Every other type turns yellow and shakes sideways. An unknown
 * type gets that colour and shake but keeps its old text.
 */
package app.voice.input;

import android.graphics.Color;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/** 提示文案设置辅助工具 */
public class TipTextHelper {

    public static void setTipText(TextView tipText, SingleAdDetailResult adDetailResult, String eventType) {
        String tip;
        // eventType must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (eventType) {
            case "tip_reading":
                tipText.clearAnimation();
                tipText.setTextColor(Color.parseColor("#ffffff"));
                tip = adDetailResult.text.reading;
                break;
            case "tip_success":
                tipText.setTextColor(Color.parseColor("#ffffff"));
                tip = adDetailResult.text.success;
                break;
            case "tip_waiting":
                tipText.setTextColor(Color.parseColor("#FFFFFF"));
                tip = adDetailResult.text.waiting;
                break;
            case "tip_verify":
                tipText.clearAnimation();
                tipText.setTextColor(Color.parseColor("#ffffff"));
                tip = adDetailResult.text.verify;
                break;
            default:
                // 其余提示高亮并抖动
                tipText.setTextColor(Color.parseColor("#FFE556"));
                // Each animate() call returns the same animator, so these calls combine.
                // CycleInterpolator(2) makes the 10-pixel move two back-and-forth cycles over 1000
                // ms, ending at the start position.
                tipText.animate().translationX(10);
                tipText.animate().setInterpolator(new CycleInterpolator(2));
                tipText.animate().setDuration(1000);
                tipText.animate().start();
                switch (eventType) {
                    case "tip_no_voice":
                        tip = adDetailResult.text.noVoice;
                        break;
                    case "tip_no_short_voice":
                        tip = adDetailResult.text.noShortVoice;
                        break;
                    case "tip_failed":
                        tip = adDetailResult.text.failed;
                        break;
                    case "tip_no_net":
                        // The no-network tip is a fixed literal and does not come from the ad's
                        // text block.
                        tip = "\u672a\u68c0\u6d4b\u5230\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u5e76\u91cd\u65b0\u8fde\u63a5\u7f51\u7edc";
                        break;
                    case "tip_voice_repeat":
                        tip = adDetailResult.text.voiceRepeat;
                        break;
                    default:
                        // An unknown type returns here, after the colour and shake above have
                        // already been applied.
                        return;
                }
                break;
        }
        tipText.setText(tip);
    }
}
