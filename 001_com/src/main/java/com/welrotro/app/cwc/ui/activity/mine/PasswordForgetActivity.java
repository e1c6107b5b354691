/*
 * Resets a password with phone, SMS code and a new password entered twice. initView registers all
 * four fields with a FormInputManager that has the commit button as its main view. onClick handles
 * two views: the countdown sends a verification code to the phone, and the commit button checks
 * the input and posts the reset. A successful reset shows a toast and closes the screen; a
 * rejected one shows the server's message and keeps the screen open.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.ForgetPwdApi;
import com.welrotro.app.cwc.http.api.user.GetCodeApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.manager.FormInputManager;
import com.hjq.widget.view.CountdownView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 *    desc   : 忘记密码
 */
public final class PasswordForgetActivity extends BaseActivity {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private CountdownView countdownView;
    private Button commitButton;

    @Override
    public int getLayoutId() {
        return R.layout.password_forget_activity;
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_password_forget_phone);
        codeEdit = findViewById(R.id.et_password_forget_code);
        countdownView = findViewById(R.id.cv_password_forget_countdown);
        commitButton = findViewById(R.id.btn_password_forget_commit);
        newPasswordEdit = findViewById(R.id.et_forget_password1);
        confirmPasswordEdit = findViewById(R.id.et_forget_password2);
        setOnClickListener(countdownView, commitButton);
        // The built manager is not kept, since the watched fields never change on this screen.
        FormInputManager.with(this)
                .addView(phoneEdit)
                .addView(codeEdit)
                .addView(newPasswordEdit)
                .addView(confirmPasswordEdit)
                .setMainView(commitButton)
                .build();
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == commitButton) {
            // Checks run in order: phone length 11, code length, then matching passwords; the
            // first failure shakes the field, shows a toast and stops.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            // The code must have exactly the length set in the sms_code_length resource; a shorter
            // or longer code is rejected before any request.
            if (codeEdit.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                codeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_code_error_hint);
                return;
            }
            // Plain string comparison, so the two entries must match character for character.
            if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                newPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_password_input_unlike);
                return;
            }
            // Both password entries are sent, along with the phone as account and the code as
            // captcha.
            EasyHttp.post(this)
                    .api(new ForgetPwdApi()
                            .setAccount(phoneEdit.getText().toString())
                            .setCaptcha(codeEdit.getText().toString())
                            .setPassword(newPasswordEdit.getText().toString())
                            .setCheckPassword(confirmPasswordEdit.getText().toString()))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // A delivered response can still be a rejection; only isSuccess closes
                            // the screen.
                            if (data.isSuccess()) {
                                PasswordForgetActivity.this.toast("修改成功");
                                PasswordForgetActivity.this.finish();
                            } else {
                                PasswordForgetActivity.this.toast(data.getMessage());
                            }
                        }
                    });
            return;
        }

        // The send-code branch checks only the phone length; the code field is not needed yet.
        if (view == countdownView) {
            // 验证手机号是否合法
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            // 隐藏软键盘
            hideKeyboard(getCurrentFocus());
            // Unlike the login screen, no code type is set on this request.
            EasyHttp.post(this)
                    .api(new GetCodeApi()
                            .setPhone(phoneEdit.getText().toString()))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            PasswordForgetActivity.this.toast(R.string.common_code_send_hint);
                            // The countdown starts only on success; with no onFail override here,
                            // a failed send leaves the button free to retry at once.
                            countdownView.start();
                        }
                    });
        }
    }
}
