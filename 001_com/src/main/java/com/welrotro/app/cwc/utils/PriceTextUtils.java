/*
 * Formats amounts to at most two decimals and shows them in a TextView. The integer part uses a
 * larger pixel size than the optional currency symbol and the fraction.
 */
package com.welrotro.app.cwc.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 *    desc   : 金额的格式化和显示
 */
public final class PriceTextUtils {

    private PriceTextUtils() {
    }

    /** 保留至多两位小数，去掉末尾的 0，例如 12.50 显示为 12.5 */
    public static String format(double value) {
        // valueOf uses the double's shortest decimal form, so 2.675 rounds to 2.68; 100.00 strips
        // to 1E+2, and toPlainString prints it as 100.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** 文本金额，不是数字时原样显示 */
    public static void setPriceText(TextView view, String price, boolean showSymbol, int smallSize, int bigSize) {
        try {
            // A null price makes parseDouble throw NullPointerException, and non-numeric text
            // throws NumberFormatException; both fall back to the raw text.
            setPriceText(view, Double.parseDouble(price), showSymbol, smallSize, bigSize);
        } catch (NullPointerException | NumberFormatException e) {
            view.setText(price);
        }
    }

    /** 整数部分用 bigSize，"¥" 和小数部分用 smallSize（像素） */
    public static void setPriceText(TextView view, double price, boolean showSymbol, int smallSize, int bigSize) {
        String symbol = showSymbol ? "¥" : "";
        String number = format(price);
        int point = number.indexOf('.');
        // integerEnd marks where the integer digits stop, counting the symbol. For example, 12.5
        // with the symbol gives ¥12.5 and integerEnd 3, so ¥ is small, 12 is big and .5 is small.
        int integerEnd = symbol.length() + (point < 0 ? number.length() : point);
        SpannableString text = new SpannableString(symbol + number);
        if (symbol.length() > 0) {
            text.setSpan(new AbsoluteSizeSpan(smallSize), 0, symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setSpan(new AbsoluteSizeSpan(bigSize), symbol.length(), integerEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Whole numbers have no fraction, so no trailing span is set.
        if (integerEnd < text.length()) {
            text.setSpan(new AbsoluteSizeSpan(smallSize), integerEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }
}
