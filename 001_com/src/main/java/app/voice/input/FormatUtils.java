/*
 * Formats millisecond durations as clock text, and numbers rounded to at most three decimals.
 */
package app.voice.input;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;

/**
 * 时间数字格式化工具。
 */
public class FormatUtils {
    /**
     * 格式化
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#.###");

    /**
     * 将毫秒时间格式化为时分秒
     *
     * @param duration 毫秒数
     * @return 格式化后的时间字符串"00:00"或"00:00:00"
     */
    public static String formatDuration(long duration) {

        // Only values strictly between zero and one day are formatted; zero, negatives and a day
        // or more give "00:00".
        if (duration > 0 && duration < 24 * 60 * 60 * 1000) {
            long seconds1 = (duration / 1000) % 60;
            long minutes = (duration / (60 * 1000)) % 60;
            long hours = duration / (60 * 60 * 1000);
            StringBuilder timeBuilder = new StringBuilder();
            Formatter formatter = new Formatter(timeBuilder, Locale.getDefault());
            // Hours appear only when non-zero: 3725000 ms gives "01:02:05" and 65000 ms gives
            // "01:05".
            if (hours > 0) {
                return formatter.format("%02d:%02d:%02d", hours, minutes, seconds1).toString();
            } else {
                return formatter.format("%02d:%02d", minutes, seconds1).toString();
            }

        } else {
            return "00:00";
        }
    }

    public static String formatDecimal(Object value) {
        String numStr = value.toString();
        BigDecimal bigDecimal = new BigDecimal(numStr);
        // The value's string form must parse as a decimal, or BigDecimal throws
        // NumberFormatException. For example, 1.23456 rounds to 1.235, and 2.5 prints as "2.5"
        // because the pattern drops trailing zeros.
        bigDecimal = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
        float roundedFloat = bigDecimal.floatValue();
        return decimalFormat.format(roundedFloat);
    }

    public static boolean isWholeNumber(float value) {
        // The cast truncates toward zero, so 3.0 gives true and -2.5 gives false.
        return value - (int) value == 0;
    }
}
