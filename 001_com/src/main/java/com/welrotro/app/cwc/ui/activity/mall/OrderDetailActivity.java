/*
 * Shows one shop order as a list of rows and lets the user act on it according to its status.
 * initData first draws the rows from the order passed in the launch intent, then asks the server
 * for the current detail. Each successful reply replaces the shared order field, rebuilds the rows
 * through buildItems and hands them to the list, and a pull to refresh repeats the request.
 * Buttons inside the rows come back through onItemChildClick, which picks a dialog, a screen or a
 * request from the order's status and paid flag. Cancelling or deleting closes the screen, while
 * confirming receipt reloads the detail.
 */
package com.welrotro.app.cwc.ui.activity.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.hjq.http.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.order.OrderCancelApi;
import com.welrotro.app.cwc.http.api.order.OrderDelApi;
import com.welrotro.app.cwc.http.api.order.OrderTakeApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.model.Car;
import com.welrotro.app.cwc.model.Order;
import com.welrotro.app.cwc.ui.activity.mine.LogisticsActivity;
import com.welrotro.app.cwc.ui.adapter.OrderDetailAdapter;
import com.welrotro.app.cwc.ui.dialog.MessageDialog;
import com.welrotro.app.cwc.ui.dialog.ServiceDialog;
import com.welrotro.app.cwc.utils.KeyboardUtils;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.hjq.base.BaseDialog;

import com.hjq.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * Serves as its own page loader and row-button listener; both are registered in initView, so
 * initView must run before any load or click reaches this class.
 */
public final class OrderDetailActivity extends BaseActivity
        implements RefreshRecyclerView.PageLoader, OnItemChildClickListener {

    private OrderDetailAdapter adapter;
    private RefreshRecyclerView recyclerView;
    /**
     * Row models in display order, refilled by buildItems and passed whole to the list after each
     * load.
     */
    private List<BaseMutiItemModel> models = new ArrayList<>();

    /**
     * Requests order/detail/<orderId> for the given order and stores the reply's order in the
     * shared field; the rows are rebuilt only when the reply reports success.
     */
    private void fetchOrderDetail(Order order) {
        EasyHttp.get(this).api("order/detail/" + order.getOrderId()).request(new HttpCallback<HttpData<Order>>(this) {
            @Override
            public void onSucceed(HttpData<Order> data) {
                OrderDetailActivity.this.order = data.getData();
                // Clearing first means a reply without success reaches the list with no rows,
                // together with its code.
                models.clear();
                if (data.isSuccess()) {
                    buildItems();
                }
                // The reply's code is forwarded so the list can react to it, with the same
                // Integer.MAX_VALUE second argument that initData uses.
                recyclerView.loadMultiTypeData(data.getCode(), Integer.MAX_VALUE, models);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A request that fails outright is reported to the list as code 0.
                recyclerView.loadFailed(0);
            }
        });
    }

    /**
     * Reads the order from the clicked row's extra; buildItems puts the same order in every row's
     * extra, so any row position yields it. On success the screen closes, otherwise the server
     * message is shown.
     */
    private void cancelOrder(int position) {
        Order order = (Order) adapter.getData().get(position).getExtra();
        EasyHttp.post(this).api(new OrderCancelApi().setId(order.getOrderId()))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.isSuccess()) {
                            toast("取消成功");
                            finish();
                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
    }

    /**
     * Same pattern as cancelOrder, but the order id goes to the delete request through setUni.
     */
    private void deleteOrder(int position) {
        Order order = (Order) adapter.getData().get(position).getExtra();
        EasyHttp.post(this).api(new OrderDelApi().setUni(order.getOrderId()))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.isSuccess()) {
                            toast("删除订单成功");
                            finish();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Unlike cancel and delete, success keeps the screen open and reloads the detail so the rows
     * show the new status.
     */
    private void confirmReceipt(int position) {
        Order order = (Order) adapter.getData().get(position).getExtra();
        EasyHttp.post(this).api(new OrderTakeApi().setUni(order.getOrderId()))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.isSuccess()) {
                            toast("确认收货成功");
                            fetchOrderDetail(OrderDetailActivity.this.order);
                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
    }
    /**
     * Appends rows to models in a fixed order: one type 1 row for the order, one type 2 row per
     * cart entry, then one type 3 and one type 4 row, all with the order as extra. For example, an
     * order with two cart entries yields five rows of types 1, 2, 2, 3, 4. Needs order and its
     * cart list set, and does not clear models itself.
     */
    private void buildItems() {
        BaseMutiItemModel itemModel = new BaseMutiItemModel();
        itemModel.setItemType(1);
        itemModel.setData(order);
        itemModel.setExtra(order);
        models.add(itemModel);
        for (Car car : order.getCartInfo()) {
            itemModel = new BaseMutiItemModel();
            itemModel.setItemType(2);
            itemModel.setData(car);
            itemModel.setExtra(order);
            models.add(itemModel);
        }
        itemModel = new BaseMutiItemModel();
        itemModel.setItemType(3);
        itemModel.setData(order);
        itemModel.setExtra(order);
        models.add(itemModel);

        itemModel = new BaseMutiItemModel();
        itemModel.setItemType(4);
        itemModel.setData(order);
        itemModel.setExtra(order);
        models.add(itemModel);
    }

    /**
     * Puts the order under the "order" key that initData reads back. Android needs
     * FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is not an Activity,
     * so the flag is added only in that case.
     */
    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order", order);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Dispatches on which row view was clicked and on the current order's status, so the same two
     * buttons do different things per status. On the cancel button, statuses 2 and 3 both ask to
     * delete and -1 does nothing.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.order_btn_cancel) {
            if (order.getStatus() == 0) {
                if (order.getPaid() == 0) {
                    // Only an unpaid order of status 0 can be cancelled from here, after the user
                    // confirms.
                    new MessageDialog.Builder(getActivity())
                            .setTitle("取消订单")
                            .setMessage("是否确认取消订单？")
                            .setConfirm("确认")
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.DialogActionListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    cancelOrder(position);
                                }
                            })
                            .show();
                } else if (order.getPaid() == 1) {
                    // A paid order of status 0 is not cancelled; the dialog offers a phone call or
                    // copying text instead.
                    new ServiceDialog.Builder(getActivity())
                            .setOnServiceListener(new ServiceDialog.ServiceListener() {
                                @Override
                                public void onCallPhone(BaseDialog dialog, String phone) {
                                    KeyboardUtils.callPhone(getActivity(), phone);
                                }
                                @Override
                                public void onCopy(BaseDialog dialog, String text) {
                                    KeyboardUtils.copyText(getActivity(), text);
                                    toast("复制成功");
                                }
                            })
                            .show();
                }
            } else if (order.getStatus() == 1){
                // For status 1 this button opens the logistics screen for the order.
                LogisticsActivity.start(getActivity(), order);
            } else if (order.getStatus() == 2) {
                new MessageDialog.Builder(getActivity())
                        .setTitle("删除订单")
                        .setMessage("是否确认删除订单？")
                        .setConfirm("确认")
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.DialogActionListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                deleteOrder(position);
                            }
                        })
                        .show();
            } else if (order.getStatus() == 3) {
                new MessageDialog.Builder(getActivity())
                        .setTitle("删除订单")
                        .setMessage("是否确认删除订单？")
                        .setConfirm("确认")
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.DialogActionListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                deleteOrder(position);
                            }
                        })
                        .show();
            } else if (order.getStatus() == -1) {
            }
        } else {
            if (view.getId() == R.id.order_btn_confirm) {
                if (order.getStatus() == 0) {
                    if (order.getPaid() == 0) {
                        // Only an unpaid order of status 0 gets a payment screen from the confirm
                        // button; statuses 2, 3 and -1 do nothing.
                        SecondPayActivity.start(getActivity(), order);
                    }
                } else if (order.getStatus() == 1){
                    new MessageDialog.Builder(getActivity())
                            .setTitle("确认收货")
                            .setMessage("是否确认收货？")
                            .setConfirm("确认")
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.DialogActionListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Receipt is confirmed only after the user accepts the dialog.
                                    confirmReceipt(position);
                                }
                            })
                            .show();
                } else if (order.getStatus() == 2) {
                } else if (order.getStatus() == 3) {
                } else if (order.getStatus() == -1) {
                }
            } else if (view.getId() == R.id.copy_tv) {
                // Copies the order id only while an order is present.
                if (order != null) {
                    KeyboardUtils.copyText(getContext(), order.getOrderId());
                    toast("复制成功");
                }
            }
        }
    }

    /**
     * The order on screen; set from the intent in initData, replaced by each detail reply, and
     * read by the click handler and by loadPage.
     */
    private Order order;

    @Override
    public int getLayoutId() {
        return R.layout.order_detail_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.detail_rv);
        adapter = new OrderDetailAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setMultiTypeAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Registering this activity as page loader lets the refresh gesture call loadPage.
        recyclerView.setPageLoader(this);
    }

    /**
     * The page number is not used; each load re-fetches the whole order, and nothing is requested
     * while order is null.
     */
    @Override
    public void loadPage(@NonNull RefreshLayout layout, int page) {
        if (order != null) {
            fetchOrderDetail(order);
        }
    }

    @Override
    public void initData() {
        // buildItems needs order, so it is read from the intent before the rows are built.
        order = getSerializable("order");
        buildItems();
        // Shows the intent's order at once with code 200 before any server reply; the fetch below
        // then replaces these rows.
        recyclerView.loadMultiTypeData(200, Integer.MAX_VALUE, models);
        fetchOrderDetail(order);
    }
}
