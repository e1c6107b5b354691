/*
 * TextView helpers for an endlessly scrolling single-line marquee and for colouring the first
 * occurrence of a substring.
 */
package app.voice.input;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 文字工具类。
 */
public class TextViewUtils {

    public static void enableMarquee(TextView textView) {

        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);

        // 开启跑马灯效果
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        textView.setMarqueeRepeatLimit(-1);
        textView.setSingleLine(true);

        // A marquee scrolls only while the view is selected, so selection is set after the
        // single-line setup.
        textView.setSelected(true);
    }

    public static void setHighlightedText(TextView tv, String content, String strToHighlight, String color) {
        if (!TextUtils.isEmpty(strToHighlight)) {
            try {
                SpannableStringBuilder spanStr = new SpannableStringBuilder();
                spanStr.append(content);
                ForegroundColorSpan keyWordSpan = new ForegroundColorSpan(Color.parseColor(color));
                // Only the first match is coloured. If there is none, start is -1, setSpan throws,
                // and the catch falls through to plain text; a colour string that parseColor
                // rejects ends the same way.
                int start = content.indexOf(strToHighlight);
                spanStr.setSpan(keyWordSpan, start, start + strToHighlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv.setText(spanStr);
                return;
            } catch (Throwable throwable) {

            }
        }

        tv.setText(content);
    }
}
