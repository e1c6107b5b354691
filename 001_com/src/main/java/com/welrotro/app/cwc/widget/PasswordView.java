/*
 * Draws a row of six equal cells for PIN entry and fills the first cells with dots. The outer
 * border path and the cell sizes are fixed at construction. setDotCount stores how many dots to
 * show and redraws. onMeasure asks for exactly six cells wide and one cell high unless the parent
 * gives an exact size.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.welrotro.app.cwc.R;

public final class PasswordView extends View {
    public static final int passwordLength = 6;
    private static final int dotRadius = 15;
    private static final int dotColor = 0xff666666;
    private static final int lineColor = 0xffECECEC;

    private int dotCount = 0;
    /**
     * Field initializers run after the View constructor, so resources are available here, and
     * these sizes are set before borderPath is built from them.
     */
    private final int cellWidth = (int) getResources().getDimension(R.dimen.dp_44);
    private final int cellHeight = (int) getResources().getDimension(R.dimen.dp_41);

    private final Paint linePaint = new Paint();
    private final Paint dotPaint;
    private final Path borderPath;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);

        // The border is one closed rectangle six cells wide, drawn with a thicker stroke than the
        // inner dividers.
        borderPath = new Path();
        borderPath.moveTo(0, 0);
        borderPath.lineTo(cellWidth * passwordLength, 0);
        borderPath.lineTo(cellWidth * passwordLength, cellHeight);
        borderPath.lineTo(0, cellHeight);
        borderPath.close();

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);
    }

    public void setDotCount(int count) {
        this.dotCount = count;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // draw border.
        linePaint.setStrokeWidth(5);
        canvas.drawPath(borderPath, linePaint);
        linePaint.setStrokeWidth(3);

        // draw lines.
        for (int i = 1; i < passwordLength; i++) {
            // Five vertical dividers at multiples of cellWidth split the border into six cells.
            canvas.drawLine(i * cellWidth, 0, i * cellWidth, cellHeight, linePaint);
        }

        //draw dots.
        if (dotCount == 0) { return; }
        // Dot i sits in the middle of cell i; e.g. with cellWidth 88 the first two dots are at x
        // 44 and 132.
        for (int i = 1; i <= dotCount; i++) {
            canvas.drawCircle(i * cellWidth - cellWidth / 2f, cellHeight / 2f, dotRadius, dotPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // When the parent does not fix the width, the view asks for exactly six cells; a width
        // fixed by the parent is kept.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth * passwordLength, MeasureSpec.EXACTLY);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
