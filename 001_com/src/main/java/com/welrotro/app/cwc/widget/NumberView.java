/*
 * Quantity stepper made of a minus button, a count label and a plus button in a horizontal row,
 * separated by thin dividers. Each button changes value by one, staying between 1 and maxValue,
 * then updates the label and notifies the OnValueChangeListener. setValue changes the value and
 * label without notifying. The button and label widths come from XML attributes, which must be
 * read before the children are created.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welrotro.app.cwc.R;

public class NumberView extends LinearLayout {

    public TextView minusView;
    public TextView countView;
    public TextView plusView;
    private int minusWidth;
    private int countWidth;

    /**
     * Upper bound checked by the plus button; the lower bound of 1 is fixed in the minus handler.
     */
    private int maxValue = Integer.MAX_VALUE;
    /**
     * Starts at 1 to match the label text set in initViews.
     */
    private int value = 1;

    private OnValueChangeListener valueListener;

    public NumberView(@Nullable Context context) {
        this(context, null);
    }

    public NumberView(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(@Nullable Context context, @Nullable AttributeSet attrs, @Nullable int defStyle) {
        super(context, attrs, defStyle);
        // Order matters: initViews uses minusWidth and countWidth in the LayoutParams, so they
        // must be read first.
        readAttributes(context, attrs);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes both widths stay 0.
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberView);
        // Indexes 0 and 1 of the NumberView styleable give the button width and the label width in
        // pixels; a missing value defaults to 0.
        minusWidth = a.getDimensionPixelSize(0, 0);
        countWidth = a.getDimensionPixelSize(1, 0);
        a.recycle();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.shape_number_view);

        minusView = new TextView(getContext());
        minusView.setText("-");
        minusView.setTextColor(getResources().getColor(R.color.color_333333));
        minusView.setGravity(Gravity.CENTER);
        minusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_font_15sp));
        addView(minusView, new LayoutParams(minusWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        View view1 = new View(getContext());
        view1.setBackgroundColor(getResources().getColor(R.color.common_line_color));
        LayoutParams params1 = new LayoutParams((int) getResources().getDimension(R.dimen.public_1mm), ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view1, params1);

        countView = new TextView(getContext());
        countView.setText("1");
        countView.setTextColor(getResources().getColor(R.color.color_333333));
        countView.setGravity(Gravity.CENTER);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_font_15sp));
        addView(countView, new LayoutParams(countWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        View view2 = new View(getContext());
        view2.setBackgroundColor(getResources().getColor(R.color.common_line_color));
        LayoutParams params2 = new LayoutParams((int) getResources().getDimension(R.dimen.public_1mm), ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view2, params2);

        plusView = new TextView(getContext());
        plusView.setText("+");
        plusView.setTextColor(getResources().getColor(R.color.color_333333));
        plusView.setGravity(Gravity.CENTER);
        plusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_font_15sp));
        // The plus button reuses minusWidth, so both buttons get the same width.
        addView(plusView, new LayoutParams(minusWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At maxValue the tap does nothing and the listener is not called.
                if (value < maxValue) {
                    value++;
                    countView.setText(String.valueOf(value));
                    if (valueListener != null) {
                        valueListener.onValueChanged(value);
                    }
                }
            }
        });
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button never takes the count below 1; a tap at 1 is ignored.
                if (value > 1) {
                    value--;
                    countView.setText(String.valueOf(value));
                    if (valueListener != null) {
                        valueListener.onValueChanged(value);
                    }
                }
            }
        });
    }

    public int getValue() {
        return value;
    }

    /**
     * Checks no bounds and calls no listener; the buttons then step from whatever value is set
     * here.
     */
    public void setValue(int value) {
        this.value = value;
        countView.setText(String.valueOf(value));
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        valueListener = listener;
    }

    public interface OnValueChangeListener {
        void onValueChanged(int value);
    }
}
