/*
 * Collects a card holder name, card number, card type and branch, then submits them to bind a bank
 * card. Typing a 16- or 19-digit number triggers queryCardType, which fills the card-type field
 * from the server when it returns a non-empty name. The next button checks that all four fields
 * are filled before submitBindCard posts them; on success the form is replaced by
 * BankResultActivity.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.bank.BankCardTypeApi;
import com.welrotro.app.cwc.http.api.user.bank.BindBankCardApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.RegexEditText;

public final class BankAddActivity extends BaseActivity {

    private RegexEditText nameEdit;
    private RegexEditText cardNoEdit;
    private RegexEditText bankNameEdit;
    private RegexEditText addressEdit;
    private TextView nextButton;

    /**
     * Posts the four field values as typed. Finishing after opening BankResultActivity keeps this
     * form off the back stack, so leaving the result screen does not return to it.
     */
    private void submitBindCard() {
        EasyHttp.post(this).api(new BindBankCardApi()
                .setCardId(cardNoEdit.getText().toString())
                .setCartTypeName(bankNameEdit.getText().toString())
                .setBranchBank(addressEdit.getText().toString())
                .setName(nameEdit.getText().toString())
        ).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData httpData) {
                if (httpData.isSuccess()) {
                    BankResultActivity.start(getActivity());
                    finish();
                } else {
                    toast(httpData.getMessage());
                }
            }
        });
    }

    private void queryCardType(String cardNo) {
        // The card number is appended to the request path as typed.
        EasyHttp.get(this).api(new BankCardTypeApi().setApi("bankCard/cardType/" + cardNo)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> stringHttpData) {
                if (stringHttpData.isSuccess()) {
                    // An empty result leaves whatever the user typed in the card-type field
                    // untouched.
                    if (!TextUtils.isEmpty(stringHttpData.getData())) {
                        bankNameEdit.setText(stringHttpData.getData());
                    }
                } else {
                    toast(stringHttpData.getMessage());
                }
            }
        });
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, BankAddActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bank_add_activity;
    }

    @Override
    public void initView() {
        nameEdit = findViewById(R.id.username_et);
        cardNoEdit = findViewById(R.id.bank_no_et);
        bankNameEdit = findViewById(R.id.bank_name_et);
        addressEdit = findViewById(R.id.bank_address_et);
        nextButton = findViewById(R.id.next_tv);

        cardNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Look up the card type once the number has a typical card length
                if (cardNoEdit.getText().length() == 16 || cardNoEdit.getText().length() == 19) {
                    // The check runs after every edit, so deleting back down to 16 digits queries
                    // again, while lengths such as 17 or 18 send no request.
                    queryCardType(cardNoEdit.getText().toString());
                }
            }
        });
        setOnClickListener(R.id.next_tv);
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.next_tv) {
            // An empty tips string means every check passed. The checks run in field order and
            // only the first empty field is reported; for example, a filled name with an empty
            // card number shows the card-number prompt even if the later fields are empty too.
            String tips = "";
            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                tips = "请输入持卡人";
            } else if (TextUtils.isEmpty(cardNoEdit.getText().toString())) {
                tips = "请输入卡号";
            } else if (TextUtils.isEmpty(bankNameEdit.getText().toString())) {
                tips = "请输入卡类型";
            } else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                tips = "请输入所属支行";
            }
            if (TextUtils.isEmpty(tips)) {
                submitBindCard();
            } else {
                toast(tips);
            }
        }
    }
}
