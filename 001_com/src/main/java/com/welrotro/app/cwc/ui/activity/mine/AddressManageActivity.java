/*
 * Lists the user's saved addresses in a paged RefreshRecyclerView and lets them add, edit or pick
 * one. The list asks this screen for pages through loadPage, and onResume and the edit callback
 * both reload page 1, so changes made in EditAddressActivity show on return. Tapping a row returns
 * that Address as the "address" extra with RESULT_OK and closes the screen, which is what
 * pickAddress waits for; a row's child view opens the editor instead. When the list is empty,
 * order fills the empty-state view with an add button.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.welrotro.app.cwc.http.api.BaseListApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.Address;
import com.welrotro.app.cwc.other.EmptyCallback;
import com.welrotro.app.cwc.ui.adapter.AddressManageAdapter;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.kingja.loadsir.core.Transport;

import java.io.Serializable;
import java.util.List;

public final class AddressManageActivity extends BaseActivity implements Transport, OnItemClickListener, OnItemChildClickListener, RefreshRecyclerView.PageLoader {

    private RefreshRecyclerView recyclerView;
    private AddressManageAdapter adapter;

    /**
     * Fetches one page of 10 addresses and hands the result to the list widget. Only page 1 calls
     * setFirstPage(1), so a reload from onResume or after an edit starts paging over, while later
     * pages skip it.
     */
    private void loadAddresses(int page) {
        if (page == 1) {
            recyclerView.setFirstPage(1);
        }
        // The limit of 10 here must match the page size passed to loadMultiTypeData below.
        EasyHttp.get(this).api(new BaseListApi().setApi("address/list").setPage(page).setLimit(10)).request(new HttpCallback<HttpData<List<Address>>>(this) {
            @Override
            public void onSucceed(HttpData<List<Address>> listHttpData) {
                recyclerView.loadMultiTypeData(listHttpData.getCode(), 10, listHttpData.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                recyclerView.loadFailed(0);
            }
        });
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, AddressManageActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface AddressPickListener {
        void onAddressPicked(Address address);
    }

    /**
     * The listener fires only on RESULT_OK. It reads the "address" extra that onItemClick puts in the
     * result, so both keys must stay the same.
     */
    public static void pickAddress(com.hjq.base.BaseActivity activity, AddressPickListener listener) {
        activity.startActivityForResult(new Intent(activity, AddressManageActivity.class), new com.hjq.base.BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, @Nullable Intent data) {
                if (resultCode == RESULT_OK) {
                    // onItemClick stored the Address as a Serializable extra, so it is cast back
                    // here.
                    listener.onAddressPicked((Address)data.getSerializableExtra("address"));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.address_manage_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AddressManageAdapter();
        recyclerView.setMultiTypeAdapter(adapter);
        // With this as the page loader, pull-to-refresh and load-more both go through loadPage.
        recyclerView.setPageLoader(this);
        // order fills in the empty-state view whenever the load service shows that state.
        recyclerView.getLoadService().setCallBack(EmptyCallback.class, this::order);
        setOnClickListener(R.id.tv_add_address);
        adapter.setOnItemClickListener(this);
        // Child views of a row go to onItemChildClick, which opens the editor; taps on the row
        // itself go to onItemClick, which picks the address.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadAddresses(page);
    }

    @Override
    public void order(Context context, View view) {
        final TextView emptyText = view.findViewById(R.id.empty_tv);
        final TextView emptyButton = view.findViewById(R.id.empty_btn);
        final ImageView emptyIcon = view.findViewById(R.id.empty_iv);
        emptyIcon.setBackgroundResource(R.drawable.empty_address_ic);
        emptyText.setText("还没有你的收货地址哦～");
        emptyButton.setVisibility(View.VISIBLE);
        emptyButton.setText("新增收货地址");
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAddressActivity.start(getActivity());
            }
        });
    }

    @Override
    public void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_add_address) {
            EditAddressActivity.start(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading page 1 on every resume refreshes the list after EditAddressActivity closes,
        // including after a new address is added.
        loadAddresses(1);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
        // Opens the editor for this row's Address; the listener reloads page 1 once the editor
        // reports a change.
        EditAddressActivity.startForResult(this, adapter.getData().get(position), new EditAddressActivity.AddressChangeListener() {
            @Override
            public void onChange() {
                loadAddresses(1);
            }
        });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
        // Every row tap returns that address and closes the screen. When the screen was opened
        // with start() rather than pickAddress, no caller receives the result, so the tap only
        // closes it.
        final Intent intent = new Intent();
        intent.putExtra("address",
                (Serializable) adapter.getData().get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
