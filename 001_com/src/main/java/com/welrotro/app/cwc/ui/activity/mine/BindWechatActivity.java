/*
 * Shows a screen for binding a payout account to the logged-in user. The screen is titled for
 * WeChat or Alipay according to the "type" extra that start() puts in the Intent. initView reads
 * that type, fills the phone field from the cached user, and wires the countdown and submit views
 * to onClick. The countdown click requests a verification code for the displayed phone. The submit
 * click checks the code, real name and Alipay account, then calls bindAccount, which posts them
 * and closes the screen after a success dialog. Only the Alipay type reaches bindAccount; with the
 * WeChat type the submit click does nothing.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.BindThirdAccountApi;
import com.welrotro.app.cwc.http.api.user.GetCodeApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.UserInfo;
import com.welrotro.app.cwc.ui.dialog.TipsDialog;
import com.welrotro.app.cwc.utils.UserInfoUtils;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.RegexEditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 *    desc   : 绑定账户
 */
public final class BindWechatActivity extends BaseActivity {

    /**
     * Values passed as the "type" extra. initView falls back to TYPE_WECHAT when the extra is
     * absent, and bindAccount sends the value to the server.
     */
    public static final int TYPE_WECHAT = 1,  //微信
            TYPE_ALIPAY = 2;   //支付宝
    private TextView phoneView;
    private RegexEditText codeView;
    private CountdownView codeCountdown;
    private RegexEditText realNameView;
    private RegexEditText alipayAccountView;
    private TextView submitView;

    /**
     * Set once in initView from the Intent. It decides the title, whether the Alipay account field
     * shows, and whether submit does anything.
     */
    private int bindType;
    private UserInfo userInfo;


    public static void start(Context context,  int bindType) {
        Intent intent = new Intent(context, BindWechatActivity.class);
        intent.putExtra("type", bindType);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_wechat_activity;
    }

    @Override
    public void initView() {
        phoneView=findViewById(R.id.phone_tv);
        codeView=findViewById(R.id.code_et);
        codeCountdown=findViewById(R.id.code_cv);
        realNameView=findViewById(R.id.realname_et);
        alipayAccountView=findViewById(R.id.alipay_account_et);
        submitView=findViewById(R.id.submit_tv);
        bindType = getInt("type",TYPE_WECHAT);
        // A type other than 1 or 2 matches neither branch, so the title and the account field's
        // visibility stay as the layout defines them.
        if (bindType == TYPE_WECHAT) {
            getTitleBar().setTitle("绑定微信");
           alipayAccountView.setVisibility(View.GONE);
        }else if (bindType == TYPE_ALIPAY){
            getTitleBar().setTitle("绑定支付宝");
           alipayAccountView.setVisibility(View.VISIBLE);
        }

        // The phone shown here is the one later sent both in the code request and in the bind
        // request.
        userInfo = UserInfoUtils.getUserInfo();
        phoneView.setText(userInfo.getPhone());

        setOnClickListener(codeCountdown,submitView);
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v ==codeCountdown) {
            // Only the length is checked. An 11-character phone passes; a 10-digit one shakes the
            // field and shows an error toast instead.
            if (phoneView.getText().toString().length() != 11) {
                phoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            EasyHttp.post(this)
                    .api(new GetCodeApi().setPhone(phoneView.getText().toString()).setType("login"))
                    .request(new HttpCallback<HttpData<Void>>(this) {

                        // The countdown also starts on failure, after the base class handles the
                        // error, so the button enters its countdown whether or not the code was
                        // sent.
                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            codeCountdown.start();
                        }

                        @Override
                        public void onSucceed(HttpData<Void> result) {
                            toast(R.string.common_code_send_hint);
                            codeCountdown.start();
                        }
                    });
        }else if (v ==submitView) {// 支付宝绑定才做验证
          // The checks run in order and stop at the first empty field, so the user sees one toast
          // at a time.
          if (bindType == TYPE_ALIPAY) {
              if (TextUtils.isEmpty(codeView.getText().toString())) {
                  toast("请输入验证码");
                  return;
              }
              if (TextUtils.isEmpty(realNameView.getText().toString())) {
                  toast("请输入真实姓名");
                  return;
              }
              if (TextUtils.isEmpty(alipayAccountView.getText().toString())) {
                  toast("请输入支付宝提现账户");
                  return;
              }
              bindAccount(TYPE_ALIPAY);
          }
        }
    }
    /**
     * Posts the phone, code, type and the Alipay account text as the id. On a successful response
     * it shows a two-second tip whose dismissal finishes the activity; otherwise it toasts the
     * server's message.
     */
    private void bindAccount(int type) {
        EasyHttp.post(this)
                .api(new BindThirdAccountApi().setPhone(phoneView.getText().toString()).setCode(codeView.getText().toString())
                        .setType(type).setId(alipayAccountView.getText().toString()))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData result) {
                        if (result.isSuccess()) {
                            new TipsDialog.Builder(getActivity())
                                    .setIcon(R.drawable.tips_finish_ic)
                                    .setMessage("绑定成功")
                                    .setDuration(2000)
                                    .addOnDismissListener(dialog -> BindWechatActivity.this.finish())
                                    .show();
                        }else {
                            toast(result.getMessage());
                        }
                    }
                });
    }
}
