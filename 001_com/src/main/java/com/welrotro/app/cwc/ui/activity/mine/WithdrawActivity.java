/*
 * Lets the user withdraw balance. onResume fetches the balance, and separately fetches the user
 * profile and then the bank card list, from which the method choices in withdrawGroup are built.
 * Tapping the withdraw button checks that an amount and a method are chosen, asks for the pay
 * password in a dialog, and verifies it with the server. Only after that succeeds does it post the
 * payment request and open WithdrawSuccessActivity with the amount and method type. The title
 * bar's right view opens the withdrawal history.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.user.CheckPayPwdApi;
import com.welrotro.app.cwc.http.api.user.DoSinglePaymentApi;
import com.welrotro.app.cwc.http.api.user.ExtractBankApi;
import com.welrotro.app.cwc.http.api.user.UserInfoApi;
import com.welrotro.app.cwc.http.api.user.bank.BankCardList;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.BankCard;
import com.welrotro.app.cwc.model.ExtractBank;
import com.welrotro.app.cwc.model.PageList;
import com.welrotro.app.cwc.model.PayType;
import com.welrotro.app.cwc.model.UserInfo;
import com.welrotro.app.cwc.model.WithdrawMethodModel;
import com.welrotro.app.cwc.ui.dialog.PayPasswordDialog;
import com.welrotro.app.cwc.widget.WithdrawMethodGroup;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.view.RegexEditText;

import java.util.ArrayList;
import java.util.List;

public final class WithdrawActivity extends BaseActivity {

    private TextView totalBalanceTv;

    private RegexEditText withdrawBalanceEt;

    private TextView withdrawTv;
    private TextView hintTv;

    private WithdrawMethodGroup withdrawGroup;


    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because such a
     * context has no task to start into.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Set by loadUserInfo just before loadWithdrawMethods runs; its Alipay id decides whether the
     * Alipay entry is marked bound.
     */
    private UserInfo userInfo;
    /**
     * Last card list from the server; it may be null or empty, which yields the single unbound
     * bank-card entry.
     */
    private List<BankCard> bankCards;

    @Override
    public int getLayoutId() {
        return R.layout.withdraw_activity;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        totalBalanceTv = findViewById(R.id.total_balance_tv);
        withdrawBalanceEt = findViewById(R.id.withdraw_balance_et);
        withdrawTv = findViewById(R.id.withdraw_tv);
        hintTv = findViewById(R.id.hint_tv);
        withdrawGroup = findViewById(R.id.withdraw_group);
        // The title bar's right view leads to WithdrawHistoryActivity.
        setOnClickListener(withdrawTv, getTitleBar().getRightView());


    }


    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == withdrawTv) {
            // Stays null when the password dialog is shown, so only the empty-amount and no-method
            // cases reach the toast below.
            String error = null;
            // Only emptiness is checked here; the amount text is sent to the server exactly as
            // typed.
            if (TextUtils.isEmpty(withdrawBalanceEt.getText().toString()))
                error = "请输入提现金额";
            else if (withdrawGroup.getSelectedModel() != null)
                new PayPasswordDialog.Builder(this).setTitle(getString(R.string.pay_title))
                        .setOnPayPasswordListener(new PayPasswordDialog.PayPasswordListener() {

                            @Override
                            public void onForget(BaseDialog dialog) {
                                PasswordResetActivity.launch(getActivity(), 2);
                            }

                            @Override
                            public void onComplete(BaseDialog dialog, String password) {
                                // The password is verified on the server before any payment
                                // request is made.
                                checkPayPassword(password);
                            }
                        })
                        .show();

            else
                error = "请选择提现方式";
            if (error != null) {
                toast(error);
                return;
            }


        } else if (view == getTitleBar().getRightView()) {
            WithdrawHistoryActivity.start(getActivity());
        }
    }

    /**
     * Posts the password to CheckPayPwdApi. A response whose isSuccess is true leads to
     * submitWithdraw; any other response shows the server message and stops there.
     */
    private void checkPayPassword(String password) {
        ((PostRequest) EasyHttp.post(this).api(new CheckPayPwdApi().setPassword(password)))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.isSuccess()) {
                            submitWithdraw();
                        } else {
                            WithdrawActivity.this.toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Maps the selected method to the server's salary type: Alipay sends "ALIPAY" with an empty
     * account, and a bound card sends "BANK" plus its card number.
     */
    private void submitWithdraw() {
        String salaryType = "";
        String salaryAccout = "";

        // Any other method is sent with an empty type and account
        if (withdrawGroup.getSelectedModel().getMethodType() == PayType.ALIPAY.type) {
            salaryType = "ALIPAY";
        } else if (withdrawGroup.getSelectedModel().getMethodType() == PayType.BANK.type) {
            salaryType = "BANK";
            // The account is the full card number that loadWithdrawMethods stored on the model.
            salaryAccout = withdrawGroup.getSelectedModel().getAccount();
        }


        ((PostRequest) EasyHttp.post(this).api(new DoSinglePaymentApi()
                .setAmount(withdrawBalanceEt.getText().toString()).setSalaryType(salaryType).setBankAccount(salaryAccout)))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.isSuccess()) {
                            // The amount and method type are read again from the views when the
                            // response arrives and handed to the success screen.
                            WithdrawSuccessActivity.start(WithdrawActivity.this.getActivity(), withdrawBalanceEt.getText().toString(), withdrawGroup.getSelectedModel().getMethodType());
                            return;
                        } else {
                            WithdrawActivity.this.toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches ExtractBankApi and shows the balance behind a yen sign, e.g. a balance of 12.50
     * shows as ¥12.50; an unsuccessful response only toasts its message.
     */
    private void loadTotalBalance() {
        (EasyHttp.get(this).api(new ExtractBankApi())).request(new HttpCallback<HttpData<ExtractBank>>(this) {

            @Override
            public void onSucceed(HttpData<ExtractBank> data) {
                if (data.isSuccess()) {
                    totalBalanceTv.setText("¥" + data.getData().getBalance());
                } else {
                    WithdrawActivity.this.toast(data.getMessage());
                }
            }
        });
    }

    /**
     * Rebuilds the whole method list on each call. Alipay always comes first. Then comes either
     * one unbound bank entry when there are no cards, or one entry per card followed by an
     * add-card entry. With two cards the group gets four models.
     */
    private void loadWithdrawMethods() {
        (EasyHttp.get(this).api(new BankCardList().setPage(1).setLimit(100)))
                .request(new HttpCallback<HttpData<PageList<BankCard>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageList<BankCard>> data) {
                        if (data.isSuccess()) {

                            bankCards = data.getData().getRecords();
                            List<WithdrawMethodModel> models = new ArrayList<>();

                            WithdrawMethodModel alipayModel = new WithdrawMethodModel();
                            alipayModel.setMethodName("支付宝");
                            alipayModel.setMethodType(PayType.ALIPAY.type);
                            alipayModel.setIcon(R.drawable.alipay_ic);
                            // Reads userInfo, which is why this method is only called from
                            // loadUserInfo's success path.
                            alipayModel.setIsBind(!TextUtils.isEmpty(userInfo.getAliId()));
                            models.add(alipayModel);


                            // A null or empty card list offers a single BIND_BANK entry marked as
                            // not bound.
                            if (bankCards == null || bankCards.size() == 0) {
                                WithdrawMethodModel bankModel = new WithdrawMethodModel();
                                bankModel.setMethodName("银行卡");
                                bankModel.setMethodType(PayType.BIND_BANK.type);
                                bankModel.setIcon(R.drawable.bank_ic);
                                bankModel.setIsBind(false);
                                models.add(bankModel);
                            } else {
                                for (int i = 0; i < bankCards.size(); i++) {
                                    BankCard item = bankCards.get(i);
                                    WithdrawMethodModel bankModel = new WithdrawMethodModel();
                                    // The label is the bank name plus the card number's last four
                                    // digits, e.g. a card ending in 5678 becomes name(5678).
                                    bankModel.setMethodName(item.getBankName() + "(" + item.getCardNo().substring(item.getCardNo().length() - 4) + ")");
                                    bankModel.setMethodType(PayType.BANK.type);
                                    bankModel.setIcon(R.drawable.bank_ic);
                                    bankModel.setIsBind(true);
                                    bankModel.setAccount(item.getCardNo());
                                    models.add(bankModel);
                                }

                                // Added after the loop, so the add-card entry always comes last
                                // when cards exist.
                                WithdrawMethodModel bankModel = new WithdrawMethodModel();
                                bankModel.setMethodName("添加其它银行卡");
                                bankModel.setMethodType(PayType.ADD_BANK.type);
                                bankModel.setIcon(R.drawable.bank_add_ic);
                                bankModel.setIsBind(true);
                                models.add(bankModel);
                            }

                            // The group receives the full list; getSelectedModel later reads the
                            // user's choice from it.
                            withdrawGroup.setModels(models);
                        } else {
                            WithdrawActivity.this.toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads the profile and, only when the response succeeds, the withdrawal methods; an
     * unsuccessful response leaves the method list as it was, with no message.
     */
    private void loadUserInfo() {
        (EasyHttp.get(this).api(UserInfoApi.class)).request(new HttpCallback<HttpData<UserInfo>>(this) {

            @Override
            public void onSucceed(HttpData<UserInfo> data) {
                if (data.isSuccess()) {
                    userInfo = data.getData();

                    loadWithdrawMethods();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs each time the screen comes back to the front, so the balance and method list are
        // refreshed; the two requests are independent of each other.
        loadTotalBalance();
        loadUserInfo();
    }
}
