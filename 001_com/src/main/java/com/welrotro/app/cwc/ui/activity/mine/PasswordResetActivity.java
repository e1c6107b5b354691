/*
 * Lets the user reset either the login password or the pay (withdrawal) password using a phone
 * number, an SMS code and a new password typed twice. The launch helpers put the type extra into
 * the Intent. initView reads that extra to pick the title and, for the pay type, a six-character
 * limit; onClick reads it again to pick the request. The countdown view requests an SMS code for
 * the entered phone. The commit button, or the Done key on the confirm field, checks that both
 * passwords match before posting, and a successful response shows a tip dialog whose dismissal
 * finishes the activity.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.GetCodeApi;
import com.welrotro.app.cwc.http.api.user.PasswordApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.manager.FormInputManager;
import com.welrotro.app.cwc.ui.dialog.TipsDialog;
import com.hjq.widget.view.CountdownView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 *    desc   : 重置密码
 */
public final class PasswordResetActivity extends BaseActivity
        implements TextView.OnEditorActionListener {

    /**
     * Keys for the extras that the launch helpers put into the Intent.
     */
    private static final String PHONE_KEY = "phone";
    private static final String CODE_KEY = "code";
    private static final String TYPE_KEY = "type";

    /**
     * Values for the type extra. Any value other than TYPE_PAY_PASSWORD is handled as the
     * login-password case in both initView and onClick.
     */
    public static final int TYPE_LOGIN_PASSWORD = 1; // 修改登录密码
    public static final int TYPE_PAY_PASSWORD = 2; // 修改支付密码

    /**
     * Starts the screen with only the type extra. A non-Activity context has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is added for startActivity to work from it.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra(TYPE_KEY, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as launch, but it also puts the phone and code into the Intent under PHONE_KEY and
     * CODE_KEY.
     */
    public static void launchWithAccount(Context context, int type, String phone, String code) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(CODE_KEY, code);
        intent.putExtra(TYPE_KEY, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button commitButton;
    /**
     * Acts as the send-code button; its countdown is started only from the code request's
     * callbacks in onClick.
     */
    private CountdownView countdownView;

    @Override
    public int getLayoutId() {
        return R.layout.password_reset_activity;
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_password_forget_phone);
        codeEdit = findViewById(R.id.et_password_forget_code);
        newPasswordEdit = findViewById(R.id.et_password_reset_password1);
        confirmPasswordEdit = findViewById(R.id.et_password_reset_password2);
        commitButton = findViewById(R.id.btn_password_reset_commit);
        countdownView = findViewById(R.id.cv_password_forget_countdown);
        setOnClickListener(commitButton);
        confirmPasswordEdit.setOnEditorActionListener(this);

        // Registers the four inputs with the commit button as the main view. onEditorAction reads
        // that button's enabled state, so Done on the confirm field submits only while the button
        // is enabled.
        FormInputManager.with( this)
                .addView(phoneEdit)
                .addView(codeEdit)
                .addView(newPasswordEdit)
                .addView(confirmPasswordEdit)
                .setMainView(commitButton)
                .build();
        int type = getInt(TYPE_KEY);
        if(type == TYPE_PAY_PASSWORD) {
            getTitleBar().setTitle("修改提现密码");
            // LengthFilter(6) caps both pay-password fields at six characters, so a seventh typed
            // character is dropped. The login type sets no length limit here.
            newPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            confirmPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else {
            getTitleBar().setTitle("修改登录密码");
        }
        setOnClickListener(commitButton, countdownView);
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The two passwords are compared as plain strings before any request. A mismatch shakes
        // both fields, shows a toast and returns, so nothing is sent. Two empty fields count as
        // equal here.
        if (view == commitButton) {
            // 判断密码和校验密码是否一致
            if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                // 请设置相同的密码
                newPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_password_input_unlike);
                return;
            }
            hideKeyboard(getCurrentFocus());
            // The type extra picks both the endpoint and the field names. The pay type sends
            // payPwd and checkPayPwd to "updPayPwd"; any other value sends password and
            // checkPassword to "register/reset".
            if(getInt(TYPE_KEY) == TYPE_PAY_PASSWORD) {
                EasyHttp.post( this)
                        .api(
                                new PasswordApi()
                                .setApi("updPayPwd")
                                .setPhone(phoneEdit.getText().toString())
                                .setCode(codeEdit.getText().toString())
                                .setPayPwd(newPasswordEdit.getText().toString())
                                .setCheckPayPwd(confirmPasswordEdit.getText().toString())
                        )
                        .request(new HttpCallback<HttpData>(this) {
                            @Override
                            public void onSucceed(HttpData data) {
                                // A response can reach onSucceed yet still report failure through
                                // isSuccess. Only a success shows the two-second tip dialog, and
                                // dismissing that dialog finishes the activity.
                                if (data.isSuccess()) {
                                    new TipsDialog.Builder(getActivity())
                                            .setIcon(R.drawable.tips_finish_ic)
                                            .setMessage(R.string.password_reset_success)
                                            .setDuration(2000)
                                            .addOnDismissListener(dialog -> finish())
                                            .show();
                                } else {
                                    // A response reporting failure shows the server message and
                                    // keeps the screen open for another attempt.
                                    PasswordResetActivity.this.toast(data.getMessage());
                                }
                            }
                        });
            } else {
                EasyHttp.post( this)
                        .api(
                                new PasswordApi()
                                    .setApi("register/reset")
                                    .setPhone(phoneEdit.getText().toString())
                                    .setCode(codeEdit.getText().toString())
                                    .setPassword(newPasswordEdit.getText().toString())
                                    .setCheckPassword(confirmPasswordEdit.getText().toString())
                        )
                        .request(new HttpCallback<HttpData>(this) {
                            @Override
                            public void onSucceed(HttpData data) {
                                if (data.isSuccess()) {
                                    new TipsDialog.Builder(getActivity())
                                            .setIcon(R.drawable.tips_finish_ic)
                                            .setMessage(R.string.password_reset_success)
                                            .setDuration(2000)
                                            .addOnDismissListener(dialog -> finish())
                                            .show();
                                } else {
                                    PasswordResetActivity.this.toast(data.getMessage());
                                }
                            }
                        });
            }
        }
        // This is a separate if, not an else-if, but a view can match only one of the two
        // branches.
        if (view == countdownView) {
            // Only the character count is checked. Exactly 11 characters passes, while a
            // 10-character entry gets a shake and a toast and sends no request.
            if(phoneEdit.getText().toString().length() == 11) {
                // The code request uses type "login" for both reset types.
                EasyHttp.post( this)
                        .api(
                                new GetCodeApi()
                                    .setPhone(phoneEdit.getText().toString())
                                    .setType("login")
                        )
                        .request(new HttpCallback<HttpData<Void>>(this) {
                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                // The countdown starts on failure as well as on success, so the
                                // code button enters its countdown however the request ends.
                                countdownView.start();
                            }

                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                PasswordResetActivity.this.toast(R.string.common_code_send_hint);
                                countdownView.start();
                            }
                        });
            } else {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
            }
        }
    }

    /**
     * {@link TextView.OnEditorActionListener}
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled. For any other action, or while the button is disabled,
        // the method returns false and leaves the event to the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (commitButton.isEnabled()) {
                onClick(commitButton);
                return true;
            }
        }
        return false;
    }
}
