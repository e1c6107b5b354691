/*
 * Shows a vertical list of payment choices and tracks which single one is picked. setPayMethods
 * rebuilds the children from the given list, adding one PayMethodView row per model followed by a
 * thin divider, and tags each row with its index in that list. A click on a row toggles its check
 * box. Checking a row records its model in selectedMethod and unchecks every other row, while
 * unchecking clears it, so getSelectedMethod returns the one checked model or null.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.PayMethodModel;

import java.util.List;

public class PayMethodGroup extends LinearLayout {

    /**
     * Row tags are indexes into this list, so it has to stay in step with the rows that
     * setPayMethods built from it.
     */
    public List<PayMethodModel> payMethods;

    /**
     * Model of the checked row, or null when no row is checked; it starts as null.
     */
    public PayMethodModel selectedMethod;

    public PayMethodGroup(Context context) {
        super(context);
        initView();
    }

    public PayMethodGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayMethodGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView(){
        setOrientation(LinearLayout.VERTICAL);
    }


    public PayMethodModel getSelectedMethod() {
        return selectedMethod;
    }

    /**
     * Requires a non-null list, and an empty one leaves the group with no children; earlier rows
     * are removed first, so each call fully replaces the content.
     */
    public void setPayMethods(List<PayMethodModel> payMethods) {
        this.payMethods = payMethods;
        removeAllViews();
        for (int i = 0; i < payMethods.size(); i++) {
            PayMethodModel item = payMethods.get(i);
            PayMethodView methodView = new PayMethodView(getContext());
            methodView.bind(item);
            // The tag is the list index, not the child index, because dividers sit in between: for
            // three methods the group holds six children and method 1 is child 2.
            methodView.setTag( i);
            addView(methodView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.public_46mm)
            ));

            methodView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read from the tag rather than captured, and it maps the clicked
                    // row back to its model in payMethods.
                    int index = (int) v.getTag();
                    methodView.setChecked(!methodView.isChecked());
                    if (methodView.isChecked()) {
                        selectedMethod = PayMethodGroup.this.payMethods.get(index);
                        // Only one payment method can be checked at a time
                        for (int j = 0; j < getChildCount(); j++) {
                            // Divider views carry no tag, so this check keeps them away from the
                            // cast below, which would fail when unboxing a null tag.
                            if (getChildAt(j) instanceof PayMethodView) {
                                PayMethodView methodView = (PayMethodView) getChildAt(j);
                                if (index != (int) methodView.getTag()) {
                                    methodView.setChecked(false);
                                }
                            }
                        }
                    } else {
                        selectedMethod = null;
                    }

                }
            });

            View line = new View(getContext());
            line.setBackgroundColor(getResources().getColor(R.color.common_line_color));
            addView(line, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.public_1mm)
            ));
        }
    }
}
