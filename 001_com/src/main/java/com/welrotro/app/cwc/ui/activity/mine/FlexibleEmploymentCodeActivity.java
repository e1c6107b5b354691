/*
 * Second step of the authentication flow. It shows the phone number passed in the "data" extra and
 * takes a verification code. Both are posted with SignContractApi, and the screen closes on
 * success or shows the server's message on failure. Both inputs and the commit button are
 * registered with FormInputManager.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.SignContractApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.manager.FormInputManager;
import com.hjq.widget.view.RegexEditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public final class FlexibleEmploymentCodeActivity extends BaseActivity {
    private TextView phoneTextView;
    private RegexEditText codeEditText;
    private AppCompatButton commitButton;
    /**
     * The phone number travels under the "data" extra key, which initData reads back into the
     * phone view.
     */
    public static void start(Context context,String phone)
    {
        Intent intent=new Intent(context,FlexibleEmploymentCodeActivity.class);
        intent.putExtra("data",phone);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
       context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.flexible_employ_ment_code_activity;
    }

    @Override
    public void initView() {
        phoneTextView=findViewById(R.id.et_phone);
        codeEditText=findViewById(R.id.et_code);
        commitButton=findViewById(R.id.btn_commit);
        FormInputManager.with(this)
                .addView(phoneTextView)
                .addView(codeEditText)
                .setMainView(commitButton)
                .build();
        setOnClickListener(commitButton);
    }

    @Override
    public void initData() {
        phoneTextView.setText(getString("data"));
    }

    @Override
    public void onClick(View v) {
        if (v==commitButton)
        {
            // Mobile and captcha come straight from the views' current text, with no local
            // emptiness check here.
            EasyHttp.post(this)
                    .api(new SignContractApi()
                            .setMobile(phoneTextView.getText().toString())
                            .setCaptcha(codeEditText.getText().toString()))
                    .request(new HttpCallback<HttpData<Object>>(this) {
                        @Override
                        public void onSucceed(HttpData<Object> data) {
                            if (data.isSuccess())
                            {
                                toast("提交成功");
                                // The screen closes only on success.
                                finish();
                            }else
                            {
                                // On failure the screen stays open, so the user can correct the
                                // code and press commit again.
                                toast(data.getMessage());
                            }

                        }
                    });
        }
    }
}
