/*
 * Signs the user in either with phone and password or with phone and SMS code, with a ViewFlipper
 * showing the matching form page. initView wires the views and registers the phone and password
 * fields with a FormInputManager that has the commit button as its main view. initData fills the
 * fields from the launch extras and attaches a keyboard listener whose callbacks slide the body up
 * and shrink the logo. onClick dispatches on the clicked view: commit validates the input, posts
 * one of two login requests, stores the returned token in MMKV and opens the home screen. The type
 * switch and title bar back view keep passwordLogin, the flipper page and the watched fields in
 * step.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.GetCodeApi;
import com.welrotro.app.cwc.http.api.user.LoginApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.manager.FormInputManager;
import com.welrotro.app.cwc.other.KeyboardWatcher;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.utils.H5Launcher;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mmkv.MMKV;

import okhttp3.Call;

/**
 *    desc   : 登录界面
 */
public final class LoginActivity extends BaseActivity
        implements KeyboardWatcher.OnKeyboardListener, TextView.OnEditorActionListener {
    /**
     * 密码是否登录
     */
    private boolean passwordLogin = true;
    /**
     * Extra keys shared by start, which writes them, and initData, which reads them back into the
     * phone and password fields.
     */
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PASSWORD = "password";

    private SubmitButton commitButton;

    private ImageView logoView;
    private CountdownView countdownView;
    private FormInputManager formWatcher;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText codeEdit;
    private View forgetView;
    private TextView typeSwitchView;
    private TextView registerView;
    private TextView userRuleView;
    private TextView privacyRuleView;
    private CheckBox ruleCheckBox;
    private ViewFlipper flipper;
    private ViewGroup bodyLayout;
    /**
     * The logo shrinks to 80% while the keyboard is open; onKeyboardClosed animates from this same
     * value back to 1, so both directions stay consistent if it changes.
     */
    private final float minScale = 0.8f;
    /**
     * Duration in milliseconds for every keyboard-driven animation on this screen.
     */
    private final int animDuration = 300;

    /**
     * Opens the login screen with the phone and password prefilled; initData reads the values by
     * the same keys.
     */
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        intent.putExtra(KEY_PASSWORD, password);

        // 如果不是在 Activity 中启动的话，需要加入新的任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {
        logoView = findViewById(R.id.iv_login_logo);
        bodyLayout = findViewById(R.id.ll_login_body);
        phoneEdit = findViewById(R.id.et_login_phone);
        passwordEdit = findViewById(R.id.et_login_password);
        codeEdit = findViewById(R.id.et_login_code);
        countdownView = findViewById(R.id.cv_login_countdown);
        forgetView = findViewById(R.id.tv_login_forget);
        commitButton = findViewById(R.id.btn_login_commit);
        typeSwitchView = findViewById(R.id.tv_login_type_switch);
        flipper = findViewById(R.id.vf_login);
        registerView = findViewById(R.id.tv_login_register);
        ruleCheckBox = findViewById(R.id.rule_cb);
        userRuleView = findViewById(R.id.user_rule_tv);
        privacyRuleView = findViewById(R.id.privacy_rule_tv);
        // The title bar's left view is included so the back icon, shown only in code mode, can
        // return to password mode; the countdown view doubles as the send-code button.
        setOnClickListener(forgetView, commitButton, typeSwitchView, getTitleBar().getLeftView(), registerView, countdownView, userRuleView, privacyRuleView);
        passwordEdit.setOnEditorActionListener(this);
        // Only the password field is watched at first; the mode switch swaps codeEdit in and out
        // so the watcher follows the visible page.
        formWatcher = FormInputManager
                .with(this)
                .addView(phoneEdit)
                .addView(passwordEdit)
                .setMainView(commitButton)
                .build();
    }

    @Override
    public void initData() {
        // The keyboard listener is attached half a second after initData, so keyboard changes
        // before then run no animation.
        postDelayed(() -> KeyboardWatcher.with(LoginActivity.this)
                .setListener(LoginActivity.this), 500);
        // Reads the extras back by the keys start uses.
        phoneEdit.setText(getString(KEY_PHONE));
        passwordEdit.setText(getString(KEY_PASSWORD));
    }

    @Override
    public void onKeyboardOpened(int keyboardHeight) {
        // The body moves up by exactly the commit button's height, e.g. a 48 px button gives a
        // translation from 0 to -48. It always starts from 0, not from the current offset.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(bodyLayout, "translationY", 0f, -commitButton.getHeight());
        translationAnimator.setDuration(animDuration);
        translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        translationAnimator.start();

        // Pivot at the bottom centre, so the logo shrinks toward its base instead of its middle.
        logoView.setPivotX((float) logoView.getWidth() / 2);
        logoView.setPivotY(logoView.getHeight());

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(logoView, "scaleX", 1, minScale);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(logoView, "scaleY", 1, minScale);

        // The logo moves up the same distance as the body while both scale animations run
        // alongside it.
        animatorSet.play(ObjectAnimator.ofFloat(logoView, "translationY", 0, -commitButton.getHeight()))
                .with(scaleXAnimator)
                .with(scaleYAnimator);

        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    @Override
    public void onKeyboardClosed() {
        // Starting from the current translation avoids a jump if the keyboard closes while the
        // open animation is still running.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(bodyLayout, "translationY", bodyLayout.getTranslationY(), 0f);
        translationAnimator.setDuration(animDuration);
        translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        translationAnimator.start();

        // A logo that never moved is still at full scale; restoring it would first snap it to
        // minScale, so this case returns early.
        if (logoView.getTranslationY() == 0) {
            return;
        }

        logoView.setPivotX((float) logoView.getWidth() / 2);
        logoView.setPivotY(logoView.getHeight());

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(logoView, "scaleX", minScale, 1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(logoView, "scaleY", minScale, 1);

        animatorSet.play(ObjectAnimator.ofFloat(logoView, "translationY", logoView.getTranslationY(), 0f))
                .with(scaleXAnimator)
                .with(scaleYAnimator);

        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    @NonNull
    @Override
    public ImmersionBar getStatusBarConfig() {
        return super.getStatusBarConfig()
                .navigationBarColor(R.color.white);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Each branch returns after handling its view, so only one action runs per click.
        if (view == forgetView) {
            startActivity(PasswordForgetActivity.class);
            return;
        }

        if (view == commitButton) {
            // Only the length is checked: exactly 11 characters passes, so a 10-character entry is
            // rejected with a shake, an error state on the button and a toast.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                commitButton.showError(2000);
                toast(R.string.common_phone_input_error);
                return;
            }
            // The agreement checkbox must be ticked before any request is sent.
            if (!ruleCheckBox.isChecked()) {
                commitButton.showError(2000);
                toast(R.string.common_rule_tipe);
                return;
            }
            // 隐藏软键盘
            hideKeyboard(getCurrentFocus());
            // Raw types let both login modes build a request and callback that one call further
            // down sends.
            com.hjq.http.request.BaseRequest request;
            HttpCallback callback;
            if (passwordLogin) {
                // Password mode posts to "login" with the phone as username and an empty spread
                // value.
                request = EasyHttp.post(this)
                        .api(new LoginApi().setApi("login").setUsername(phoneEdit.getText().toString()).setPassword(passwordEdit.getText().toString()).setSpread(""));
                callback = new HttpCallback<HttpData<LoginApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        commitButton.showProgress();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }


                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The error state on the button appears one second after the failure.
                        postDelayed(() -> {
                            commitButton.showError(2000);
                        }, 1000);
                    }

                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> data) {
                        // The token is stored at once; the button shows success one second later
                        // and the home screen opens after one more second, about two seconds in
                        // total.
                        MMKV.defaultMMKV().encode("token", data.getData().getToken());
                        postDelayed(() -> {
                            commitButton.showSucceed();
                            postDelayed(() -> {
                                normalResume();
                            }, 1000);
                        }, 1000);
                    }

                    // Opens the home screen and finishes this one, so back does not return to
                    // login.
                    private void normalResume() {
                        HomeActivity.start(LoginActivity.this.getContext());
                        LoginActivity.this.finish();
                    }
                };
            } else {
                // Code mode posts to "login/mobile" with the phone as account and the typed code
                // as captcha; the code is not length-checked here.
                request = EasyHttp.post(this)
                        .api(new LoginApi().setApi("login/mobile").setAccount(phoneEdit.getText().toString()).setCaptcha(codeEdit.getText().toString()).setSpread(""));
                callback = new HttpCallback<HttpData<LoginApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        commitButton.showProgress();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }


                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> {
                            // Same flow as password mode, but the error state is shown for 3000
                            // instead of 2000.
                            commitButton.showError(3000);
                        }, 1000);
                    }

                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> data) {
                        MMKV.defaultMMKV().encode("token", data.getData().getToken());
                        postDelayed(() -> {
                            commitButton.showSucceed();
                            postDelayed(() -> {
                                normalResume();
                            }, 1000);
                        }, 1000);
                    }

                    private void normalResume() {
                        HomeActivity.start(LoginActivity.this.getContext());
                        LoginActivity.this.finish();
                    }
                };
            }

            // Sends whichever request and callback the mode branch built.
            request.request(callback);
            return;
        }

        // Requests a login-type SMS code after the same 11-character phone check used for commit.
        if (view == countdownView) {
            // 验证手机号是否合法
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            EasyHttp.post(this)
                    .api(new GetCodeApi()
                            .setPhone(phoneEdit.getText().toString())
                            .setType("login"))
                    .request(new HttpCallback<HttpData<Void>>(this) {

                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            LoginActivity.this.toast(R.string.common_code_send_hint);
                            countdownView.start();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // The countdown starts on failure as well as on success, so either way
                            // the user must wait before asking again.
                            countdownView.start();
                        }
                    });
            return;
        }

        // The password page comes first in the flipper, so showNext moves to the code page and
        // showPrevious back. Only code mode gets a title and a back icon.
        if (view == typeSwitchView) {
            if (passwordLogin) {
                passwordLogin = false;
                flipper.showNext();
                getTitleBar().setTitle("验证码登录");
                getTitleBar().setLeftIcon(R.drawable.arrow_common_back_ic);
                // Swapping the watched field keeps the form check on the inputs that are visible.
                formWatcher.removeView(passwordEdit);
                formWatcher.addView(codeEdit);
            } else {
                passwordLogin = true;
                flipper.showPrevious();
                getTitleBar().setTitle("");
                getTitleBar().setLeftIcon(null);
                formWatcher.removeView(codeEdit);
                formWatcher.addView(passwordEdit);
            }
            return;
        }
        // The back icon only acts in code mode, switching back to password mode; in password mode
        // the click does nothing and the screen stays open.
        if (view == getTitleBar().getLeftView()) {
            if (!passwordLogin) {
                passwordLogin = true;
                flipper.showPrevious();
                getTitleBar().setTitle("");
                getTitleBar().setLeftIcon(null);
                formWatcher.removeView(codeEdit);
                formWatcher.addView(passwordEdit);
            }
            return;
        }
        if (view == registerView) {
            // Opens registration with the typed phone prefilled and an empty second argument.
            RegisterActivity.start(this, phoneEdit.getText().toString(), "", new RegisterActivity.RegisterCallback() {
                @Override
                public void onCancel() {
                    RegisterActivity.RegisterCallback.super.onCancel();
                }

                @Override
                public void onSuccess(String phone, String password) {

                }
            });
            return;
        }
        // Remaining clicks open the user or privacy agreement page by relative path and title; any
        // other view is ignored.
        String url;
        String title;
        if (view == userRuleView) {
            url = "value/yhxy";
            title = "用户协议";
        } else if (view == privacyRuleView) {
            url = "value/ysxy";
            title = "隐私协议";
        } else {
            return;
        }
        H5Launcher.start(this, url, title);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Pressing done on the password field logs in only when the commit button is enabled,
        // through the same onClick path as a tap.
        if (actionId == EditorInfo.IME_ACTION_DONE &&
                commitButton.isEnabled()) {
            // 模拟点击登录按钮
            onClick(commitButton);
            return true;
        }
        return false;
    }
}
