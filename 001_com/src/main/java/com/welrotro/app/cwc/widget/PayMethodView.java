/*
 * Draws one payment row: an icon, a title that fills the free width, and a check box at the right
 * end, laid out horizontally and centred vertically. initView builds these three children once,
 * and bind later fills the title and icon from a PayMethodModel. The check state lives only in the
 * check box and is read and written through isChecked and setChecked. The box itself takes no
 * clicks, so a click listener set on the row decides when the state changes.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.GlideApp;
import com.welrotro.app.cwc.model.PayMethodModel;
import com.welrotro.app.cwc.model.PayType;

public class PayMethodView extends LinearLayout {

    public ImageView iconView;

    public TextView titleView;

    public CheckBox checkBox;

    public PayMethodView(Context context) {
        super(context);
        initView();
    }

    public PayMethodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayMethodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView(){
        setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding only, so the row's height is set entirely by whoever adds it.
        setPadding(
                (int) getResources().getDimension(R.dimen.public_12mm),
                0,
                (int) getResources().getDimension(R.dimen.public_12mm),
                0
                );
        iconView = new ImageView(getContext());
        addView(iconView, new ViewGroup.LayoutParams(
                (int) getResources().getDimension(R.dimen.public_18mm),
                (int) getResources().getDimension(R.dimen.public_18mm)
        ));


        titleView = new TextView(getContext());
        // Default title shown until bind replaces it with the model's name.
        titleView.setText("支付宝支付");
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        // getDimension already returns pixels, so the size is given in px to avoid scaling it a
        // second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.public_font_17sp));
        LayoutParams titleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // Weight 1 makes the title take all the width left by the icon and the box, which pushes
        // the box to the right edge.
        titleParams.weight = 1.0f;
        titleParams.leftMargin = (int) getResources().getDimension(R.dimen.public_12mm);
        addView(titleView,titleParams);

        checkBox = new CheckBox(getContext());
        // Not clickable, so a tap on the box is not consumed by it, and the box changes only
        // through setChecked.
        checkBox.setClickable(false);
        // With the button drawable removed, the selector background is the only thing that shows
        // the checked state.
        checkBox.setButtonDrawable(null);
        checkBox.setBackgroundResource(R.drawable.checkbox_pay_selector);
        addView(checkBox,new ViewGroup.LayoutParams(
                (int) getResources().getDimension(R.dimen.public_24mm),
                (int) getResources().getDimension(R.dimen.public_24mm)
        ));
    }


    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * A non-empty icon string is loaded by Glide as the image. Otherwise the method type picks a
     * local drawable, set as the background, with ALIPAY and H5PAY sharing the same one, and any
     * other type leaves the icon blank.
     */
    public void bind(PayMethodModel methodModel) {
        titleView.setText(methodModel.getMethodName());
        if (!TextUtils.isEmpty(methodModel.getIcon())) {
            GlideApp.with(getContext()).load(methodModel.getIcon()).into(iconView);
        } else if (methodModel.getMethodType() == PayType.ALIPAY.type) {
            iconView.setBackgroundResource(R.drawable.alipay_ic);
        } else if (methodModel.getMethodType() == PayType.WECAHT.type) {
            // no default icon for WeChat
        }else if (methodModel.getMethodType() == PayType.H5PAY.type) {
            iconView.setBackgroundResource(R.drawable.alipay_ic);
        }
    }
}
