/*
 * Shows two Glide-loaded copies of one drawable, one cropped to a circle and one with rounded
 * corners, plus a countdown view and a switch. initView binds the views and routes countdown
 * clicks to onClick and switch changes to onCheckedChanged. initData starts the two image loads. A
 * countdown tap shows the code-sent toast and starts counting, and a switch toggle toasts the new
 * checked state.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseTitleBarView;
import com.welrotro.app.cwc.http.glide.GlideApp;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SwitchButton;

/**
 *    desc   : 发现页
 */
public final class FindFragment extends BaseTitleBarView<HomeActivity> implements SwitchButton.OnCheckedChangeListener {

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    private ImageView circleImage;
    private ImageView cornerImage;

    private SwitchButton switchButton;

    private CountdownView countdownView;

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    protected void initView() {
        circleImage = findViewById(R.id.iv_find_circle);
        cornerImage = findViewById(R.id.iv_find_corner);

        switchButton = findViewById(R.id.sb_find_switch);

        countdownView = findViewById(R.id.cv_find_countdown);
        setOnClickListener(countdownView);

        switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // CenterCrop runs first in both chains, so the drawable fills the view's size before the
        // circle or corner crop is applied.
        GlideApp.with(this)
                .load(R.drawable.update_app_top_bg)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(circleImage);

        // The dp_10 dimension comes back in pixels as a float, and the cast truncates it to the
        // int that RoundedCorners takes.
        GlideApp.with(this)
                .load(R.drawable.update_app_top_bg)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_10))))
                .into(cornerImage);
    }

    @Override
    public boolean isImmersionEnabled() {
        // Negates the base class's setting, so this page turns immersion on exactly when the
        // default has it off.
        return !super.isImmersionEnabled();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The countdown view is the only view this page registers for clicks.
        if (view == countdownView) {
            toast(R.string.common_code_send_hint);
            countdownView.start();
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        toast(checked);
    }
}
