/*
 * Shows shipment tracking for one order: a header row for the order followed by one row per trace,
 * in a RefreshRecyclerView. initData reads the order from the launch extras and fetches tracking.
 * Every page request from the list, refresh or load-more, fetches the full tracking again, because
 * the page number is ignored.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.ExpressApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.model.Express;
import com.welrotro.app.cwc.model.Order;
import com.welrotro.app.cwc.model.PageList;
import com.welrotro.app.cwc.ui.adapter.LogisticsAddressAdapter;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 物流信息
 */
public class LogisticsActivity extends BaseActivity implements RefreshRecyclerView.PageLoader {

    private RefreshRecyclerView recyclerView;
    private LogisticsAddressAdapter adapter;
    /**
     * Reused across responses and cleared on each success, so a reload replaces rather than
     * appends rows.
     */
    private List<BaseMutiItemModel> items = new ArrayList<>();
    private Order order;
    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("order", order);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.logistics_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.refresh_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LogisticsAddressAdapter(new ArrayList<>());
        recyclerView.setMultiTypeAdapter(adapter);
        recyclerView.setPageLoader(this);
    }

    @Override
    public void initData() {
        // The order must be read before loadLogistics, which takes all three request identifiers
        // from it.
        order = (Order) getSerializable("order");
        loadLogistics();
    }

    private void loadLogistics(){
        // Maps the order's id to the order code, its delivery serial to the shipper code and its
        // delivery id to the logistic code.
        EasyHttp.post(this)
                .api(new ExpressApi()
                        .setOrderCode(order.getOrderId())
                        .setShipperCode(order.getDeliverySn())
                        .setLogisticCode(order.getDeliveryId()))
                .request(new HttpCallback<HttpData<PageList<Express>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageList<Express>> data) {
                        // The list is rebuilt on each response. The order header, item type 1,
                        // always comes first.
                        items.clear();
                        BaseMutiItemModel baseMutiItemModel = new BaseMutiItemModel<>();
                        baseMutiItemModel.setData(order);
                        baseMutiItemModel.setItemType(1);
                        items.add(baseMutiItemModel);
                        // When the response is not a success, the list holds only the header row.
                        if (data.isSuccess()) {
                            // Traces are added in reverse, so a response of [a, b, c] shows c, b,
                            // a and the last trace in the response comes first.
                            for (int i = data.getData().getTraces().size() - 1; i >= 0; i--) {
                                BaseMutiItemModel item = new BaseMutiItemModel<>();
                                item.setData(data.getData().getTraces().get(i));
                                item.setItemType(2);
                                items.add(item);
                            }
                        }
                        // The whole list goes in as one load with Integer.MAX_VALUE as page size,
                        // and the response code is passed through with it.
                        recyclerView.loadMultiTypeData(data.getCode(), Integer.MAX_VALUE, items);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Network failures are reported to the list with loadFailed(0).
                        recyclerView.loadFailed(0);
                    }
                });
    }

    /**
     * The page number is unused; each call repeats the full fetch.
     */
    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadLogistics();
    }
}
