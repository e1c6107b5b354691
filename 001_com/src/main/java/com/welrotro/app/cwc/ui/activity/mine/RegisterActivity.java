/*
 * Collects a phone number, SMS code, login password typed twice, pay password, invite code and a
 * chosen region, and posts them as a registration request. Callers use start, which opens this
 * screen for a result and later passes the phone and password back through RegisterCallback. The
 * countdown view sends a register-type code request, and the address view opens a region picker
 * that fills the province, city and county fields. The submit button runs a chain of local checks
 * before posting. On success the button animates, the result Intent is set and the activity
 * finishes; the agreement links open pages through H5Launcher.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.aop.Trace;
import com.welrotro.app.cwc.http.api.user.GetCodeApi;
import com.welrotro.app.cwc.http.api.user.RegisterApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.manager.FormInputManager;
import com.welrotro.app.cwc.model.City;
import com.welrotro.app.cwc.ui.dialog.AddressDialog;
import com.welrotro.app.cwc.utils.H5Launcher;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import okhttp3.Call;

/**
 *    desc   : 注册界面
 */
public final class RegisterActivity extends BaseActivity
        implements TextView.OnEditorActionListener {

    /**
     * These keys name both the incoming extras and the result extras that the lambda in start
     * reads back.
     */
    private static final String PHONE_KEY = "phone";
    private static final String PASSWORD_KEY = "password";

    @Trace
    public static void start(com.hjq.base.BaseActivity activity, String phone, String password, RegisterCallback callback) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(PASSWORD_KEY, password);
        // This lambda runs when the screen returns. A null callback, or a result without an
        // Intent, is ignored, so onCancel runs only when a non-OK result still carries an Intent.
        // RESULT_OK passes on the phone and password that the submit success path put into the
        // result.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (callback == null || data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(data.getStringExtra(PHONE_KEY), data.getStringExtra(PASSWORD_KEY));
            } else {
                callback.onCancel();
            }
        });
    }

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText password1Edit;
    private EditText password2Edit;
    private EditText payPasswordEdit;
    private EditText inviteCodeEdit;
    private TextView addressView;
    private CheckBox ruleCheckBox;
    private TextView userRuleView;
    private TextView privacyRuleView;
    /**
     * Shows progress, success and timed error states during submission, and serves as the form
     * manager's main view.
     */
    private SubmitButton submitButton;

    private CountdownView countdownView;

    /**
     * Region names from the address dialog. They stay null until a region is picked and go to
     * RegisterApi as they are.
     */
    private String province;

    private String city;

    private String county;

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    public void initData() {
        // Prefills the phone from the extra given to start. This relies on initView having already
        // bound phoneEdit.
        phoneEdit.setText(getString(PHONE_KEY));
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_register_phone);
        countdownView = findViewById(R.id.cv_register_countdown);
        codeEdit = findViewById(R.id.et_register_code);
        password1Edit = findViewById(R.id.et_register_login_password1);
        password2Edit = findViewById(R.id.et_register_login_password2);
        payPasswordEdit = findViewById(R.id.et_register_pay_password);
        inviteCodeEdit = findViewById(R.id.et_invite_code);
        addressView = findViewById(R.id.tv_address);
        ruleCheckBox = findViewById(R.id.rule_cb);
        userRuleView = findViewById(R.id.user_rule_tv);
        privacyRuleView = findViewById(R.id.privacy_rule_tv);
        submitButton = findViewById(R.id.btn_register_commit);
        setOnClickListener(countdownView, submitButton,
                addressView, userRuleView, privacyRuleView);
        // 设置输入法完成键监听
        password2Edit.setOnEditorActionListener(this);

        // The address TextView is registered along with the edit fields, with submitButton as the
        // main view. onEditorAction submits only while that button is enabled.
        FormInputManager.with( this)
                .addView(phoneEdit)
                .addView(codeEdit)
                .addView(password1Edit)
                .addView(password2Edit)
                .addView(payPasswordEdit)
                .addView(inviteCodeEdit)
                .addView(addressView)
                .setMainView(submitButton)
                .build();
    }

    @NonNull
    @Override
    public ImmersionBar getStatusBarConfig() {
        // Adds a white navigation bar and turns on ImmersionBar's keyboard handling, so the layout
        // can adjust when the soft keyboard opens over the form.
        return super.getStatusBarConfig()
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体深色模式
                .keyboardEnable(true);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Each branch ends with a return, so at most one action runs per click.
        if (view == countdownView) {
            /**
             * 获取验证码
             */
            if (phoneEdit.getText().toString().length() == 11) {
                // Sent only when the phone text is exactly 11 characters long, and uses type
                // "register".
                EasyHttp.post(this)
                        .api(new GetCodeApi()
                                .setPhone(phoneEdit.getText().toString())
                                .setType("register")).request(new HttpCallback<HttpData<Void>>(this) {
                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                // The countdown starts on failure as well as on success, so the
                                // code button enters its countdown either way.
                                countdownView.start();
                            }

                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                RegisterActivity.this.toast(R.string.common_code_send_hint);
                                countdownView.start();
                            }
                        });
            } else {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
            }
            return;
        }
        if(view == addressView) {
            // The picked names are stored for the request and shown joined by hyphens; for
            // example, picking A, B and C shows "A-B-C".
            new AddressDialog.Builder(RegisterActivity.this)
                    .setTitle(getString(R.string.address_title))
                    .setListener(new AddressDialog.OnSelectListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, City province, City city, City district) {
                            RegisterActivity.this.province = province.getName();
                            RegisterActivity.this.city = city.getName();
                            RegisterActivity.this.county = district.getName();
                            RegisterActivity.this.addressView.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                        }
                    })
                    .show();
            return;
        }
        if (view == submitButton) {

            // The checks run in this order: phone length, code length, password match, agreement
            // checkbox. The first check that fails marks the input, shows the button error for the
            // given number of milliseconds and returns before any request is sent.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }

            // The required code length comes from the sms_code_length integer resource, so
            // changing that resource changes what this check accepts.
            if (codeEdit.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                codeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(2000);
                toast(R.string.common_code_error_hint);
                return;
            }
            // 判断密码和校验密码是否一致
            if (!password1Edit.getText().toString().equals(password2Edit.getText().toString())) {
                // 请设置相同的密码
                password1Edit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                password2Edit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                // The comparison is exact, so passwords that differ only in letter case or
                // trailing spaces fail here.
                submitButton.showError(2000);
                toast(R.string.common_password_input_unlike);
                return;
            }
            // The agreement box is checked last, so field errors are reported before a missing
            // tick.
            if(!ruleCheckBox.isChecked()) {
                submitButton.showError(2000);
                toast(R.string.common_rule_tipe);
                return;
            }
            // The pay password, invite code and region have no local check here; they are sent as
            // entered, and province, city and county are null if no region was picked.
            hideKeyboard(getCurrentFocus());
            /**
             * 提交注册
             */
            EasyHttp.post(this)
                    .api(new RegisterApi()
                            .setAccount(phoneEdit.getText().toString())
                            .setCaptcha(codeEdit.getText().toString())
                            .setPassword(password1Edit.getText().toString())
                            .setCheckPassword(password2Edit.getText().toString())
                            .setPayPassword(payPasswordEdit.getText().toString())
                            .setInviteCode(inviteCodeEdit.getText().toString())
                            .setProvince(province)
                            .setCity(city)
                            .setArea(county)).request(new HttpCallback<HttpData<RegisterApi.Bean>>(this) {
            
                        @Override
                        public void onEnd(Call call) {
            
                        }
            
                        @Override
                        public void onStart(Call call) {
                            // Puts the button into its progress state when the request starts; the
                            // success and failure paths below replace that state later.
                            submitButton.showProgress();
                        }
            
                        @Override
                        public void onSucceed(HttpData<RegisterApi.Bean> data) {
                            if (data.isSuccess()) {
                                // On success the button stays in progress for 1000 ms and then
                                // shows its success state. After another 1000 ms, the result
                                // Intent carries the phone and first password back to start's
                                // lambda and the activity finishes, about two seconds in all.
                                postDelayed(() -> {
                                    // 表示执行动画
                                    submitButton.showSucceed();
                                    postDelayed(() -> {
                                        setResult(RESULT_OK, new Intent()
                                                .putExtra(PHONE_KEY, phoneEdit.getText().toString())
                                                .putExtra(PASSWORD_KEY, password1Edit.getText().toString()));
                                        finish();
                                    }, 1000);
                                }, 1000);
                            } else {
                                // A response reporting failure only shows the server message,
                                // through ToastUtils, and leaves the screen open.
                                com.hjq.toast.ToastUtils.show(data.getMessage());
                            }
                        }
            
                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // 延迟恢复，动画效果需要
                            postDelayed(() -> {
                                // After a failed request, the error state appears once the 1000 ms
                                // delay ends and lasts 3000 ms.
                                submitButton.showError(3000);
                            }, 1000);
                        }
                    });
            return;
        }
        // The remaining clicks are the two agreement links. Each maps to a title and a relative
        // path passed to H5Launcher, and any other view returns without action.
        String title, url;
        if (view == userRuleView) {
            title = "用户协议";
            url = "value/yhxy";
        } else if (view == privacyRuleView) {
            title = "隐私协议";
            url = "value/ysxy";
        } else {
            return;
        }
        H5Launcher.start(this, url, title);
    }

    /**
     * {@link TextView.OnEditorActionListener}
     */

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the confirm-password field acts like pressing submit, but only while the button
        // is enabled. Every other case returns false so the editor handles it.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (submitButton.isEnabled()) {
                onClick(submitButton);
                return true;
            }
        }
        return false;
    }

    /**
     * Result callback for start: onSuccess receives the phone and password from the result Intent.
     * onCancel by default hands off to RegisterCallbackHelper, so implementers need only override
     * onSuccess.
     */
    public interface RegisterCallback {

        /**
         * 注册成功回调
         */
        void onSuccess(String phone, String password);

        /**
         * 取消注册
         */
        default void onCancel() {
            RegisterCallbackHelper.onCancel(this);
        }
    }
}
