/*
 * Shows a paged list of orders, filtered by the "type" argument, and lets the user cancel, delete,
 * pay, track or confirm receipt from buttons on each card. Each Order from OrderListApi is
 * flattened into consecutive rows: a type-1 row, one type-2 row per cart item, then a type-3 row.
 * Every row holds the order as its parent, so any row position leads back to its order.
 * RefreshRecyclerView asks for pages through loadPage, and onResume and each successful action
 * reload page 1. Which action a button performs is decided from the order's status and paid
 * values. Destructive actions first ask for confirmation in a MessageDialog.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseHttpView;
import com.welrotro.app.cwc.http.api.order.OrderCancelApi;
import com.welrotro.app.cwc.http.api.order.OrderDelApi;
import com.welrotro.app.cwc.http.api.order.OrderListApi;
import com.welrotro.app.cwc.http.api.order.OrderTakeApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.model.Car;
import com.welrotro.app.cwc.model.Order;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.ui.activity.mall.OrderDetailActivity;
import com.welrotro.app.cwc.ui.activity.mall.SecondPayActivity;
import com.welrotro.app.cwc.ui.activity.mine.LogisticsActivity;
import com.welrotro.app.cwc.ui.adapter.OrderListAdapter;
import com.welrotro.app.cwc.ui.dialog.MessageDialog;
import com.welrotro.app.cwc.ui.dialog.ServiceDialog;
import com.welrotro.app.cwc.utils.KeyboardUtils;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.hjq.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.EasyHttp;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 订单列表
 */
public final class OrderListFragment extends BaseHttpView<BaseActivity> implements OnItemClickListener, RefreshRecyclerView.PageLoader, OnItemChildClickListener {

    /**
     * List view with paging and refresh. Rows come from orderAdapter and page requests come back
     * through loadPage.
     */
    private RefreshRecyclerView refreshRecyclerView;

    /**
     * Holds the flattened rows. Its positions are row indexes, not order indexes, and getParent()
     * maps a row back to its order.
     */
    private OrderListAdapter orderAdapter;

    /**
     * The type is kept in the fragment arguments and read again with getInt("type") on every
     * request, so it survives fragment recreation.
     */
    public static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.order_fragment;
    }

    @Override
    public void initView() {
        refreshRecyclerView = findViewById(R.id.rv_refresh);
        orderAdapter = new OrderListAdapter(new ArrayList<>());
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setMultiTypeAdapter(orderAdapter);
        refreshRecyclerView.setPageLoader(this);
        orderAdapter.setOnItemClickListener(this);
        orderAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Called by RefreshRecyclerView with the page number it wants, 1 for a refresh and higher
     * values for loading more.
     */
    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadOrders(page);
    }

    private void loadOrders(int page) {
        // A page-1 request is a fresh load, so the list's first page is set to 1 before the
        // request goes out.
        if (page == 1) {
            refreshRecyclerView.setFirstPage(1);
        }
        // The limit of 10 counts orders and matches the page size passed to loadDataWithTotal
        // below.
        EasyHttp.get(this)
                .api(new OrderListApi().setPage(page).setLimit(10).setType(getInt("type")))
                .request(new HttpCallback<HttpData<List<Order>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<Order>> results) {
                        // 处理数据逻辑
                        List<Order> list = results.getData();
                        // Example: orders A with 3 cart items and B with 1 give rows A1, A2×3, A3,
                        // B1, B2, B3, which is 8 rows for 2 orders.
                        List<BaseMutiItemModel> dataList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            BaseMutiItemModel baseMutiItemModel = new BaseMutiItemModel<Order>();
                            baseMutiItemModel.setItemType(1);
                            baseMutiItemModel.setData(list.get(i));
                            baseMutiItemModel.setParent(list.get(i));
                            dataList.add(baseMutiItemModel);
                            for (Car order : list.get(i).getCartInfo()) {
                                BaseMutiItemModel baseMutiItemModel1 = new BaseMutiItemModel<Car>();
                                baseMutiItemModel1.setItemType(2);
                                baseMutiItemModel1.setData(order);
                                baseMutiItemModel1.setParent(list.get(i));
                                dataList.add(baseMutiItemModel1);
                            }
                            BaseMutiItemModel baseMutiItemModel2 = new BaseMutiItemModel<Order>();
                            baseMutiItemModel2.setItemType(3);
                            baseMutiItemModel2.setData(list.get(i));
                            baseMutiItemModel2.setParent(list.get(i));
                            dataList.add(baseMutiItemModel2);
                        }
                        // The last argument is the order count (2 in the example) rather than the
                        // row count (8), so it is compared against the order-based page size of
                        // 10.
                        refreshRecyclerView.loadDataWithTotal(results.getCode(), 10, dataList, list.size());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Lets the base callback handle the failure first, then tells the list
                        // that loading failed.
                        refreshRecyclerView.loadFailed(0);
                    }
                });
    }

    /**
     * Header, item and footer rows all share one parent, so a tap anywhere on a card opens the
     * same order detail.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Order order = (Order) orderAdapter.getData().get(position).getParent();
        // 跳转订单详情页
        OrderDetailActivity.start(getActivity(), order);
    }

    /**
     * The position is read when the dialog is confirmed, and it indexes the rows as they are at
     * that moment. On success the list reloads from page 1. Otherwise the server's message is
     * shown.
     */
    private void cancelOrder(int position) {
        Order order = (Order) orderAdapter.getData().get(position).getParent();
        EasyHttp.post(this)
                .api(new OrderCancelApi().setId(order.getOrderId()))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.isSuccess()) {
                            OrderListFragment.this.toast("取消成功");
                            loadOrders(1);
                        } else {
                            OrderListFragment.this.toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as cancelOrder, but it sends the order id through OrderDelApi's setUni.
     */
    private void deleteOrder(int position) {
        Order order = (Order) orderAdapter.getData().get(position).getParent();
        EasyHttp.post(this)
                .api(new OrderDelApi().setUni(order.getOrderId()))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.isSuccess()) {
                            OrderListFragment.this.toast("删除订单成功");
                            loadOrders(1);
                        } else {
                            OrderListFragment.this.toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as cancelOrder, but it sends the order id through OrderTakeApi's setUni to mark
     * the order as received.
     */
    private void confirmReceipt(int position) {
        Order order = (Order) orderAdapter.getData().get(position).getParent();
        EasyHttp.post(this)
                .api(new OrderTakeApi().setUni(order.getOrderId()))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.isSuccess()) {
                            OrderListFragment.this.toast("确认收货成功");
                            loadOrders(1);
                        } else {
                            OrderListFragment.this.toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Reloading page 1 whenever the fragment resumes picks up changes made in the detail, payment
     * or logistics screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadOrders(1);
    }

    /**
     * Cancel button: status 0 with paid 0 asks to cancel, and status 0 with paid 1 opens the
     * service dialog to call or copy a phone number. Status 1 opens logistics, and status 2 or 3
     * asks to delete. Confirm button: status 0 with paid 0 opens payment, and status 1 asks to
     * confirm receipt. Any other status or paid value does nothing.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Order order = (Order) orderAdapter.getData().get(position).getParent();
        if (view.getId() == R.id.order_btn_cancel) {
            if (order.getStatus() == 0) {
                if (order.getPaid() == 0) {
                    new MessageDialog.Builder(getActivity())
                            .setTitle("取消订单")
                            .setMessage("是否确认取消订单？")
                            .setConfirm("确认")
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.DialogActionListener() {
                                @Override
                                public void onConfirm(BaseDialog baseDialog) {
                                    cancelOrder(position);
                                }
                            })
                            .show();
                } else if (order.getPaid() == 1) {
                    new ServiceDialog.Builder(getActivity())
                            .setOnServiceListener(new ServiceDialog.ServiceListener() {
                                @Override
                                public void onCallPhone(BaseDialog baseDialog, String serviceTel) {
                                    KeyboardUtils.callPhone(getActivity(), serviceTel);
                                }

                                @Override
                                public void onCopy(BaseDialog baseDialog, String serviceTel) {
                                    // Copies the number through KeyboardUtils and confirms the
                                    // copy with a toast.
                                    KeyboardUtils.copyText(getActivity(), serviceTel);
                                    toast("复制成功");
                                }
                            }).show();
                }
            } else if (order.getStatus() == 1) {
                // 物流详情
                LogisticsActivity.start(getActivity(), order);
            } else if (order.getStatus() == 2) {
                // 删除订单
                new MessageDialog.Builder(getActivity())
                        .setTitle("删除订单")
                        .setMessage("是否确认删除订单？")
                        .setConfirm("确认")
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.DialogActionListener() {
                            @Override
                            public void onConfirm(BaseDialog baseDialog) {
                                deleteOrder(position);
                            }
                        }).show();
            } else if (order.getStatus() == 3) {
                // 删除订单
                new MessageDialog.Builder(getActivity())
                        .setTitle("删除订单")
                        .setMessage("是否确认删除订单？")
                        .setConfirm("确认")
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.DialogActionListener() {
                            @Override
                            public void onConfirm(BaseDialog baseDialog) {
                                deleteOrder(position);
                            }
                        }).show();
            }
        } else if (view.getId() == R.id.order_btn_confirm) {
            if (order.getStatus() == 0) {
                // 支付尾款
                if (order.getPaid() == 0) {
                    SecondPayActivity.start(getActivity(), order);
                }
            } else if (order.getStatus() == 1) {
                // 确认收货
                new MessageDialog.Builder(getActivity())
                        .setTitle("确认收货")
                        .setMessage("是否确认收货？")
                        .setConfirm("确认")
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.DialogActionListener() {
                            @Override
                            public void onConfirm(BaseDialog baseDialog) {
                                confirmReceipt(position);
                            }
                        }).show();
            } else if (order.getStatus() == 2) {
                // 无操作
            } else if (order.getStatus() == 3) {
                // 无操作
            }
        }
    }
}
