/*
 * Collects the details for a points transfer to another account and submits them after an SMS code
 * step. initView hands the five inputs and the submit view to FormInputManager and routes both
 * clickable views to onClick. Tapping the countdown view asks the server for a code for the
 * logged-in user's phone. Tapping submit checks the fields one by one, posts all five values, then
 * either shows a timed success dialog that closes the screen or toasts the server message.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.GetCodeApi;
import com.welrotro.app.cwc.http.api.user.SIntegralTraApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.manager.FormInputManager;
import com.welrotro.app.cwc.ui.dialog.TipsDialog;
import com.welrotro.app.cwc.utils.UserInfoUtils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.RegexEditText;

public final class IntegralTransferActivity extends BaseActivity {

    private RegexEditText accountInput;
    private RegexEditText usernameInput;
    private RegexEditText amountInput;
    private PasswordEditText payPasswordInput;
    private TextView submitText;
    private CountdownView countdownView;
    private RegexEditText codeInput;

    @Override
    public int getLayoutId() {
        return R.layout.integral_transfer_activity;
    }

    @Override
    public void initView() {
        accountInput = findViewById(R.id.in_account_et);
        usernameInput = findViewById(R.id.in_username_et);
        amountInput = findViewById(R.id.amount_et);
        payPasswordInput = findViewById(R.id.pay_pwd_et);
        codeInput = findViewById(R.id.code_et);
        countdownView = findViewById(R.id.coundown_v);
        submitText = findViewById(R.id.submit_tv);

        FormInputManager.with(this)
                .addView(accountInput)
                .addView(usernameInput)
                .addView(amountInput)
                .addView(payPasswordInput)
                .addView(codeInput)
                .setMainView(submitText).build();

        // Both views share onClick, which distinguishes them by object identity rather than by id.
        setOnClickListener(countdownView, submitText);
    }

    @Override
    public void initData() {}

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == countdownView) {
            // 发送验证码
            String phone = UserInfoUtils.getUserInfo().getPhone();
            // The phone number comes from the cached user info, not from any input on this form,
            // and the code is requested with type "login".
            EasyHttp.post(this).api(new GetCodeApi()
                    .setPhone(phone)
                    .setType("login"))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> result) {
                            toast(R.string.common_code_send_hint);
                            countdownView.start();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // The countdown starts after the base failure handling as well as on
                            // success, so the user waits out the timer either way before
                            // requesting again.
                            countdownView.start();
                        }
                    });
            // Returning here keeps the countdown tap out of the submit branch.
            return;
        }

        if (v == submitText) {
            // Fields are checked in the order account, payee, amount, code, password, and only the
            // first empty one is reported. TextUtils.isEmpty accepts whitespace, so "  " counts as
            // filled.
            if (TextUtils.isEmpty(accountInput.getText().toString())) {
                toast("请输入互转账户");
                return;
            }
            if (TextUtils.isEmpty(usernameInput.getText().toString())) {
                toast("请输入收款人");
                return;
            }
            if (TextUtils.isEmpty(amountInput.getText().toString())) {
                toast("请输入积分");
                return;
            }
            if (TextUtils.isEmpty(codeInput.getText().toString())) {
                toast("请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(payPasswordInput.getText().toString())) {
                toast("请输入支付密码");
                return;
            }

            // The amount is sent as raw text and is not parsed or range-checked here.
            EasyHttp.post(this).api(new SIntegralTraApi()
                    .setInAccount(accountInput.getText().toString())
                    .setInUserName(usernameInput.getText().toString())
                    .setAmount(amountInput.getText().toString())
                    .setMsgCode(codeInput.getText().toString())
                    .setPayPwd(payPasswordInput.getText().toString()))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // onSucceed can still carry a server-side rejection, so isSuccess
                            // decides between the success dialog and the error toast.
                            if (data.isSuccess()) {
                                new TipsDialog.Builder(getActivity())
                                        .setIcon(R.drawable.tips_finish_ic)
                                        .setMessage("互转成功")
                                        .setDuration(2000)
                                        .addOnDismissListener(dialog -> dismissAndFinish(dialog))
                                        .show();
                            } else {
                                toast(data.getMessage());
                            }

                        }

                        // The dialog argument is ignored; only the activity is closed.
                        private void dismissAndFinish(BaseDialog dialog) {
                            finish();
                        }
                    });
        }
    }
}
