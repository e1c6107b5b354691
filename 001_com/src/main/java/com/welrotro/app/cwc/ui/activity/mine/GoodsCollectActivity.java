/*
 * Lists the user's collected goods or browsing footprint, chosen by the "type" extra. Pages of 10
 * load through RefreshRecyclerView's page loader. The same type picks the title, whether the title
 * bar's right view shows, and the "collect" or "foot" category sent to both the list and delete
 * APIs. Deleting an item reloads from page 1, and tapping an item's content opens its detail page.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.goods.CollectGoodsApi;
import com.welrotro.app.cwc.http.api.goods.CollectGoodsDelApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.CollectGoods;
import com.welrotro.app.cwc.ui.activity.mall.GoodsDetailActivity;
import com.welrotro.app.cwc.ui.adapter.CollectGoodsAdapter;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;

import java.util.List;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.EasyHttp;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class GoodsCollectActivity extends BaseActivity implements RefreshRecyclerView.PageLoader , OnItemChildClickListener {
    /**
     * This field has no initialiser, so it holds 0. A start call with type 0 selects collect mode,
     * and any other value selects the footprint mode.
     */
    public static int TYPE_COLLECT;
    public static int FIRST_PAGE = 1;

    private int currentPage;
    private RefreshRecyclerView goodsRecyclerView;
    private LinearLayout bottomBar;
    private CheckBox allCheckBox;
    private TextView cancelTextView;
    private CollectGoodsAdapter goodsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.goods_collect_activity;
    }

    @Override
    public void initView() {
        goodsRecyclerView = findViewById(R.id.goods_rv);
        bottomBar = findViewById(R.id.bottom_bar);
        allCheckBox = findViewById(R.id.all_cb);
        cancelTextView = findViewById(R.id.cancel_tv);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only the inner RecyclerView gets the top padding, so the first item sits below the title
        // bar.
        goodsRecyclerView.getRecyclerView().setPadding(0, (int) getResources().getDimension(R.dimen.public_6mm),0,0);
        goodsAdapter = new CollectGoodsAdapter();
        goodsRecyclerView.setMultiTypeAdapter(goodsAdapter);
        // Here and in every request, the mode is re-read from the "type" extra rather than cached
        // in a field.
        if (getInt("type") == TYPE_COLLECT) {
            getTitleBar().setTitle("我的收藏");
            getTitleBar().getRightView().setVisibility(View.VISIBLE);
        } else {
            getTitleBar().setTitle("我的足迹");
            getTitleBar().getRightView().setVisibility(View.GONE);
        }
        goodsRecyclerView.setPageLoader(this);
        goodsAdapter.setOnItemChildClickListener(this);
        setOnClickListener(getTitleBar().getRightView());
    }

    @Override
    public void initData() {
        // The first page is fetched as soon as the screen opens.
        loadData(1);
    }

    @Override
    public void onClick(View v) {
        getTitleBar().getRightView();
    }



    public static RefreshRecyclerView getRecyclerView(GoodsCollectActivity activity) {
        return activity.goodsRecyclerView;
    }

    /**
     * Static helper that reloads the given page; the delete callback uses it with page 1.
     */
    public static void refreshList(GoodsCollectActivity activity,int page)
    {
        activity.loadData(page);
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadData(page);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.del_tv) {
            // Deletes by the pid of the tapped row, with the category following the current list
            // type.
            EasyHttp.post(this)
                    .api(new CollectGoodsDelApi()
                            .setCategory(getInt("type") == TYPE_COLLECT ? "collect" : "foot")
                            .setId(goodsAdapter.getData().get(position).getPid()))
                    .request(new HttpCallback<HttpData>(this) {
                        @Override
                        public void onSucceed(HttpData data) {
                            if (data.isSuccess()) {
                                toast("删除成功");
                                // The list is refetched from page 1 instead of removing the row
                                // locally, so paging restarts after a deletion.
                                refreshList(GoodsCollectActivity.this, 1);
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
        } else if (view.getId() == R.id.content_ll) {
            GoodsDetailActivity.start(getActivity(),goodsAdapter.getData().get(position).getPid());
        }
    }

    private void loadData(int page) {
        // A page-1 load resets the recycler's first page before the request, so the reply is
        // handled as a fresh first page.
        if (page == 1) {
            goodsRecyclerView.setFirstPage(1);
        }
        EasyHttp.get(this)
                .api(new CollectGoodsApi()
                        .setType(getInt("type") == TYPE_COLLECT ? "collect" : "foot")
                        .setPage(page)
                        .setLimit(10))
                .request(new HttpCallback<HttpData<List<CollectGoods>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CollectGoods>> data) {
                        // Hands the response code and the page size of 10 to the list along with
                        // the page's items.
                        getRecyclerView(GoodsCollectActivity.this)
                                .loadMultiTypeData(data.getCode(),
                                        10, data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // After the base failure handling, the list is told the load failed.
                        getRecyclerView(GoodsCollectActivity.this).loadFailed(0);
                    }
                });
    }


    /**
     * type goes into the "type" extra, which initView, loadData and the delete request compare
     * with TYPE_COLLECT.
     */
    public static void start(Context context,int type)
    {
        Intent intent=new Intent(context,GoodsCollectActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
}
