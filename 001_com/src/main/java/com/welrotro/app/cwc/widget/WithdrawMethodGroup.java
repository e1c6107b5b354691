/*
 * Vertical list of WithdrawMethodView rows, each followed by a 1mm divider, that keeps at most one
 * method selected. setModels rebuilds every row, and a row click either opens a bank screen or
 * toggles that row. Checking a row makes its model the selection and unchecks every other row;
 * unchecking it clears the selection. Callers read the result through getSelectedModel.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.PayType;
import com.welrotro.app.cwc.model.WithdrawMethodModel;
import com.welrotro.app.cwc.ui.activity.mine.BankActivity;
import com.welrotro.app.cwc.ui.activity.mine.BindCenterActivity;

import java.util.List;

public class WithdrawMethodGroup extends LinearLayout {
    public List<WithdrawMethodModel> models;
    public WithdrawMethodModel selectedModel;

    public WithdrawMethodGroup(Context context) {
        super(context);
        init();
    }

    public WithdrawMethodGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WithdrawMethodGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setOrientation(VERTICAL);
    }


    public WithdrawMethodModel getSelectedModel() {
        return selectedModel;
    }

    /**
     * This rebuilds every row from models. selectedModel is cleared here.
     */
    public void setModels(List<WithdrawMethodModel> models) {
        this.models = models;
        selectedModel = null;
        removeAllViews();

        // A null list throws here; an empty list leaves the group empty with no selection.
        for (int i = 0; i < models.size(); i++) {
            WithdrawMethodModel model = models.get(i);

            WithdrawMethodView methodView = new WithdrawMethodView(getContext());
            methodView.bind(model);
            // The tag stores the model index because the dividers shift child positions: with 3
            // models the rows sit at children 0, 2 and 4, so the tag, not the child index, finds
            // the model.
            methodView.setTag(i);
            this.addView(methodView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.public_48mm)));

            methodView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int) view.getTag();
                    // Rows of the bind-bank and add-bank types only open an activity and return,
                    // so they never change the checked state or the selection.
                    if (models.get(tag).getMethodType() == PayType.BIND_BANK.type) {
                        BindCenterActivity.start(getContext());
                        return;
                    } else if (models.get(tag).getMethodType() == PayType.ADD_BANK.type) {
                        BankActivity.start(getContext());
                        return;
                    } else {
                        // The checkbox is not clickable, so this toggle is the only way a row's
                        // check state changes from a tap.
                        methodView.setChecked(!methodView.isChecked());
                    }

                    if (methodView.isChecked()) {
                        selectedModel = WithdrawMethodGroup.this.models.get(tag);
                        // Walks all children but skips the divider Views through the instanceof
                        // check. For example, clicking the row tagged 1 unchecks the rows tagged 0
                        // and 2.
                        for (int i = 0; i < getChildCount(); i++) {
                            if (getChildAt(i) instanceof WithdrawMethodView) {
                                WithdrawMethodView view1 = (WithdrawMethodView) getChildAt(i);
                                if (tag != (int) view1.getTag()) {
                                    view1.setChecked(false);
                                }
                            }
                        }
                    } else {
                        // Tapping the checked row again unchecks it and leaves no method selected.
                        selectedModel = null;
                    }
                }
            });

            View line = new View(getContext());
            line.setBackgroundResource(R.color.common_line_color);
            this.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.public_1mm)));

        }
    }

}
