/*
 * Stand-in for LabelsView (com.donkingliang.labels, JitPack-only, not served): a row of text labels with single
 * selection; a click selects the label and tells the listener.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels sit in one horizontal row that never wraps, while the library's LabelsView is a ViewGroup
 * that flows labels onto further lines.
 */
public class LabelsView extends LinearLayout {

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final List<Object> mLabels = new ArrayList<>();
    private OnLabelClickListener mLabelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public <T> void setLabels(List<T> labels) {
        removeAllViews();
        mLabels.clear();
        if (labels == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < labels.size(); i++) {
            Object data = labels.get(i);
            mLabels.add(data);
            TextView label = new TextView(getContext());
            label.setText(String.valueOf(data));
            label.setPadding(padding * 2, padding, padding * 2, padding);
            label.setTextColor(Color.DKGRAY);
            final int position = i;
            label.setOnClickListener(v -> {
                // Every click selects the label here, while in the library this depends on the
                // select type, which by default selects nothing.
                setSelects(position);
                if (mLabelClickListener != null) {
                    mLabelClickListener.onLabelClick(label, data, position);
                }
            });
            addView(label);
        }
    }

    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
            ((TextView) getChildAt(i)).setTextColor(Color.DKGRAY);
        }
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                getChildAt(position).setSelected(true);
                ((TextView) getChildAt(position)).setTextColor(Color.RED);
            }
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mLabelClickListener = listener;
    }
}
