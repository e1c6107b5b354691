/*
 * Shows bind status for three rows and routes each tap through a contract status check. onResume
 * refreshes userInfo and bankCards, whose results set the alipay and bank status texts. Tapping a
 * row maps it to a type of 1, 2 or 3 and calls checkContract; a status of 1 lets the user
 * continue, and any other status offers to open FlexibleEmploymentActivity. userInfo is shared
 * between loadUserInfo and checkContract, so a type-1 tap depends on it having loaded.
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
import com.welrotro.app.cwc.http.api.user.UserInfoApi;
import com.welrotro.app.cwc.http.api.user.bank.BankCardList;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.BankCard;
import com.welrotro.app.cwc.model.ContractStatus;
import com.welrotro.app.cwc.model.PageList;
import com.welrotro.app.cwc.model.UserInfo;
import com.welrotro.app.cwc.ui.dialog.MessageDialog;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

public final class BindCenterActivity extends BaseActivity {

    private TextView alipayStatusView;
    private TextView wechatStatusView;
    private TextView bankStatusView;
    /**
     * Null until loadUserInfo succeeds; checkContract fetches it again instead of navigating while
     * it is null.
     */
    private UserInfo userInfo;
    /**
     * Filled by loadBankCards and used here only to set the bank status text.
     */
    private List<BankCard> bankCards;

    private void checkContract(int type) {
        EasyHttp.get(this).api("lhyg/getContractStatus").request(new HttpCallback<HttpData<ContractStatus>>(this) {
            @Override
            public void onSucceed(HttpData<ContractStatus> statusHttpData) {
                if (statusHttpData.isSuccess()) {
                    // Status 1 means the check passed; any other value shows the dialog offering
                    // FlexibleEmploymentActivity.
                    if (statusHttpData.getData().getStatus() == 1) {
                        // Type 1 depends on userInfo: if it hasn't loaded, it is fetched and no
                        // screen opens on this tap; an empty aliId opens BindWechatActivity with
                        // 2, otherwise a toast says it is bound. Any other type opens
                        // BankActivity.
                        if (type == 1) {
                            if (userInfo == null) {
                                loadUserInfo();
                            } else if (TextUtils.isEmpty(userInfo.getAliId())) {
                                BindWechatActivity.start(getActivity(), 2);
                            } else {
                                toast("已绑定");
                            }
                        } else {
                            BankActivity.start(getActivity());
                        }
                    } else {
                        new MessageDialog.Builder(getActivity())
                                .setMessage("您当前暂未实名，请先前往实名")
                                .setCancel("取消")
                                .setConfirm("前往实名")
                                .setListener(new MessageDialog.DialogActionListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        FlexibleEmploymentActivity.start(getActivity());
                                    }
                                })
                                .show();
                    }
                } else {
                    toast(statusHttpData.getMessage());
                }
            }
        });
    }

    private void loadBankCards() {
        // A single request with limit 100 is enough here, since only empty versus non-empty
        // matters for the status text.
        EasyHttp.get(this).api(new BankCardList().setPage(1).setLimit(100)).request(new HttpCallback<HttpData<PageList<BankCard>>>(this) {
            @Override
            public void onSucceed(HttpData<PageList<BankCard>> lisHttpData) {
                if (lisHttpData.isSuccess()) {
                    bankCards = lisHttpData.getData().getRecords();
                    // A null or empty record list counts as unbound.
                    bankStatusView.setText(bankCards == null || bankCards.size() == 0?"未绑定，立即绑定":"已绑定");
                } else {
                    toast(lisHttpData.getMessage());
                }
            }
        });
    }

    private void loadUserInfo() {
        EasyHttp.get(this).api(UserInfoApi.class).request(new HttpCallback<HttpData<UserInfo>>(this) {
            @Override
            public void onSucceed(HttpData<UserInfo> httpData) {
                if (httpData.isSuccess()) {
                    userInfo = httpData.getData();
                    alipayStatusView.setText(TextUtils.isEmpty(userInfo.getAliId())?"未绑定，立即绑定":"已绑定");
                }
            }
        });
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, BindCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_center_activity;
    }

    @Override
    public void initView() {
        alipayStatusView = findViewById(R.id.alipay_status_tv);
        wechatStatusView = findViewById(R.id.wechat_status_tv);
        bankStatusView = findViewById(R.id.bank_status_tv);
        setOnClickListener(R.id.alipay_bind_ll, R.id.wechat_bind_ll, R.id.bank_bind_ll);
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Defaults to 1 for alipay_bind_ll; bank_bind_ll gives 3, wechat_bind_ll gives 2, and any
        // other view returns without a request.
        int type = 1;
        if (view.getId() == R.id.bank_bind_ll) {
            type = 3;
        } else if (view.getId() == R.id.wechat_bind_ll) {
            type = 2;
        } else if (view.getId() != R.id.alipay_bind_ll) {
            return;
        }
        checkContract(type);
    }

    @Override
    public void onResume() {
        // Both loads run on every resume, so the status texts update after the user returns from
        // BankActivity or a binding screen.
        super.onResume();
        loadUserInfo();
        loadBankCards();
    }
}
