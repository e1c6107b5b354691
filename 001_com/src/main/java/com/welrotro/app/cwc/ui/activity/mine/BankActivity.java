/*
 * Shows the user's bound bank cards in a paged list headed by an add-card row, and lets them
 * unbind a card or open help from the title bar. loadCards builds the list: page 1 gets a header
 * item of type -1 in front of card items of type 0, and onItemClick uses that type to open
 * BankAddActivity. Unbinding goes through a confirmation dialog and then requestUnbind, which
 * reloads page 1 on success. onResume also reloads page 1, so a card added in BankAddActivity
 * appears on return.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.http.api.user.bank.BankCardList;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.BankCard;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.model.PageList;
import com.welrotro.app.cwc.ui.activity.BrowserActivity;
import com.welrotro.app.cwc.ui.adapter.BankCardAdapter;
import com.welrotro.app.cwc.ui.dialog.MenuDialog;
import com.welrotro.app.cwc.ui.dialog.MessageDialog;
import com.welrotro.app.cwc.ui.dialog.ServiceDialog;
import com.welrotro.app.cwc.ui.dialog.TipsDialog;
import com.welrotro.app.cwc.utils.KeyboardUtils;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.hjq.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public final class BankActivity extends BaseActivity implements OnItemClickListener, RefreshRecyclerView.PageLoader, OnItemChildClickListener {

    private RefreshRecyclerView recyclerView;
    private BankCardAdapter adapter;


    /**
     * Asks the server to unbind the card by appending its id to the request path. On success the
     * list reloads from page 1 and a short tip shows; otherwise the server's message is toasted.
     */
    private void requestUnbind(BankCard card) {
        EasyHttp.get(this).api("bankCard/unBindCard/" + card.getId()).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData httpData) {
                if (httpData.isSuccess()) {
                    loadCards(1);
                    new TipsDialog.Builder(getActivity())
                            .setIcon(R.drawable.tips_finish_ic)
                            .setMessage("解绑成功")
                            .setDuration(2000)
                            .show();
                } else {
                    toast(httpData.getMessage());
                }
            }
        });
    }

    /**
     * Fetches 20 cards per page and wraps each in a BaseMutiItemModel so the adapter can tell the
     * header row from card rows. Only page 1 calls setFirstPage(1), so refreshes and reloads after
     * unbinding start paging over.
     */
    private void loadCards(int page) {
        if (page == 1) {
            recyclerView.setFirstPage(1);
        }
        EasyHttp.get(this).api(new BankCardList().setPage(page).setLimit(20)).request(new HttpCallback<HttpData<PageList<BankCard>>>(this) {
            @Override
            public void onSucceed(HttpData<PageList<BankCard>> lisHttp) {
                if (lisHttp.isSuccess()) {
                    final List<BaseMutiItemModel> cards = new ArrayList<>();
                    // The add-card header is added only on page 1; later pages append cards only,
                    // so it appears once, at the top.
                    if (page == 1) {
                        final BaseMutiItemModel<String> item = new BaseMutiItemModel<>();
                        item.setData("-1");
                        item.setItemType(-1);
                        cards.add(item);
                    }
                    for (int i = 0; i < lisHttp.getData().getRecords().size(); i++) {
                        final BaseMutiItemModel<BankCard> bankCard = new BaseMutiItemModel<>();
                        bankCard.setData(lisHttp.getData().getRecords().get(i));
                        // Type 0 marks a card row; onItemClick has no case for it, so tapping a
                        // card opens nothing, while its un_bind_tv child still reaches
                        // onItemChildClick.
                        bankCard.setItemType(0);
                        cards.add(bankCard);
                    }
                    // The count passed is the number of server records, not cards.size(), so the
                    // header is left out. For example, a full first page holds 21 items but
                    // reports 20, matching the limit of 20.
                    recyclerView.loadDataWithTotal(lisHttp.getCode(), 20, cards, lisHttp.getData().getRecords().size());
                } else {
                    toast(lisHttp.getMessage());
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                recyclerView.loadFailed(0);
            }
        });
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, BankActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bank_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.bank_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BankCardAdapter(new ArrayList<>());
        recyclerView.setMultiTypeAdapter(adapter);
        recyclerView.setPageLoader(this);
        adapter.setOnItemChildClickListener(this);
        // The title bar's right view is the only view registered for onClick here, and it opens
        // the help menu.
        setOnClickListener(getTitleBar().getRightView());
    }

    @Override
    public void initData() {
        // Row taps are routed to onItemClick here, in initData, while child taps were wired in
        // initView.
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadCards(page);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == getTitleBar().getRightView()) {
            final List<String> data = new ArrayList<>();
            data.add("常见问题");
            data.add("联系客服");
            new MenuDialog.Builder(this)
                    .setList(data)
                    .setListener(new MenuDialog.MenuSelectListener<String>() {
                        @Override
                        public void onSelected(BaseDialog dialog, int position, String item) {
                            // Position 0 opens a help page in BrowserActivity; the only other
                            // entry, position 1, opens ServiceDialog, whose callbacks dial the
                            // given phone number or copy the mail address and toast.
                            if (position == 0) {
                                BrowserActivity.launchUrl(getActivity(),"www.baidu.com");
                            } else {
                                new ServiceDialog.Builder(getActivity())
                                        .setOnServiceListener(new ServiceDialog.ServiceListener() {
                                            @Override
                                            public void onCallPhone(BaseDialog dialog, String phone) {
                                                KeyboardUtils.callPhone(getActivity(), phone);
                                            }

                                            @Override
                                            public void onCopy(BaseDialog dialog, String mail) {
                                                KeyboardUtils.copyText(getActivity(), mail);
                                                toast("复制成功");
                                            }
                                        })
                                        .show();
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCards(1);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
        // The item type decides the action: -1 is the header added on page 1 and opens
        // BankAddActivity; card rows fall through with no action.
        switch (adapter.getData().get(position).getItemType()) {
            case -1:
                BankAddActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
        // Only the un_bind_tv child starts the unbind flow; other child clicks are ignored.
        if (view.getId() == R.id.un_bind_tv) {
            new MessageDialog.Builder(this)
                    .setTitle("解除绑定")
                    .setMessage("是否解除绑定？")
                    .setConfirm("确认")
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.DialogActionListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // The row at this position is read from the adapter's data when the
                            // user confirms, and its payload is cast to BankCard for
                            // requestUnbind.
                            final BankCard card = (BankCard) adapter.getData().get(position).getData();
                            requestUnbind(card);
                        }
                    })
                    .show();
        }
    }
}
