/*
 * Text view that always draws its text with a line through it.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class StrikethroughTextView extends AppCompatTextView {
    public StrikethroughTextView(Context context) {
        super(context);
    }

    public StrikethroughTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StrikethroughTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // setFlags replaces the paint's whole flag set with the strike flag alone, clearing any
        // others such as anti-aliasing. It runs before every draw, so the strike is restored each
        // time.
        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        super.onDraw(canvas);
    }
}
