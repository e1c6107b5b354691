/*
 * One horizontal row showing a method's icon, its title, an "unbound" hint and a checkbox. The
 * checkbox is not clickable, so only setChecked, called by the parent group on row taps, changes
 * its state. bind chooses what shows: a bound method shows the checkbox, an unbound one the hint,
 * and the add-bank type neither. Tapping the hint opens BindCenterActivity.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.PayType;
import com.welrotro.app.cwc.model.WithdrawMethodModel;
import com.welrotro.app.cwc.ui.activity.mine.BindCenterActivity;

public class WithdrawMethodView extends LinearLayout {

    public TextView titleText;
    public ImageView iconView;
    public CheckBox checkBox;
    public TextView bindHint;

    public WithdrawMethodView(Context context) {
        super(context);
        init();
    }

    public WithdrawMethodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WithdrawMethodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setGravity(Gravity.CENTER_VERTICAL);

        iconView = new ImageView(getContext());
        // The icon is an 18mm square, and bind sets its image as a background resource.
        this.addView(iconView, new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.public_18mm), (int) getResources().getDimension(R.dimen.public_18mm)));

        titleText = new TextView(getContext());
        // bind replaces this text with the model's method name.
        titleText.setText("支付宝支付");
        titleText.setTextColor(getResources().getColor(R.color.color_333333));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_font_15sp));
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the title take the spare width, pushing the hint and checkbox to the right
        // edge.
        params2.weight = 1;
        params2.leftMargin = (int) getResources().getDimension(R.dimen.public_12mm);
        this.addView(titleText, params2);

        bindHint = new TextView(getContext());
        bindHint.setText("未绑定，立即绑定");
        bindHint.setTextColor(getResources().getColor(R.color.app_color));
        bindHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_font_13sp));

        this.addView(bindHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        checkBox = new CheckBox(getContext());
        // A non-clickable checkbox does not consume taps, so they reach the row's own click
        // listener in the parent group.
        checkBox.setClickable(false);
        // Removing the button drawable leaves the checkbox_pay_selector background as the only
        // visual for the checked state.
        checkBox.setButtonDrawable(null);
        checkBox.setBackgroundResource(R.drawable.checkbox_pay_selector);
        this.addView(checkBox, new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.public_24mm), (int) getResources().getDimension(R.dimen.public_24mm)));
        // Giving the hint its own listener makes it consume taps, so tapping it opens
        // BindCenterActivity without running the row's listener.
        bindHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BindCenterActivity.start(getContext());
            }
        });
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void bind(WithdrawMethodModel model) {
        titleText.setText(model.getMethodName());
        iconView.setBackgroundResource(model.getIcon());
        if (model.isBind()) {
            bindHint.setVisibility(GONE);
            checkBox.setVisibility(VISIBLE);
        } else {
            checkBox.setVisibility(GONE);
            bindHint.setVisibility(VISIBLE);
        }

        // Runs after the bound/unbound branch so the add-bank type hides both controls whatever
        // isBind returns.
        if (model.getMethodType() == PayType.ADD_BANK.type) {
            bindHint.setVisibility(GONE);
            checkBox.setVisibility(GONE);
        }
    }
}
