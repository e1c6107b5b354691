/*
 * Shows the goods of one category in a two-column staggered grid with paging, and opens goods
 * detail for a tapped item. start passes the title and the category id as extras. initData sets
 * the title bar from the title and loads page 1. Every later page the list asks for goes through
 * loadGoods, which reads the category id from the intent again on each call. Here the response
 * wraps a PageList, so the items come from getList(), and there is no search keyword.
 */
package com.welrotro.app.cwc.ui.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.api.goods.GoodsListByCateIdApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.model.PageList;
import com.welrotro.app.cwc.ui.adapter.HomeHotGoodsAdapter2;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;

import com.hjq.http.listener.HttpCallback;
import decoration.SpaceGridItemDecoration;
import com.hjq.http.EasyHttp;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CateListActivity extends com.welrotro.app.cwc.app.BaseActivity implements RefreshRecyclerView.PageLoader, OnItemClickListener {

    /**
     * Callers pass an Activity context, because no FLAG_ACTIVITY_NEW_TASK is added here.
     */
    public static void start(Context context, String title, String id) {
        Intent intent = new Intent(context, CateListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);

    }

    private RefreshRecyclerView recyclerView;
    private HomeHotGoodsAdapter2 goodsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.cate_list_activity;
    }

    @Override
    public void initData() {
        getTitleBar().setTitle(getString("title"));
        loadGoods(1);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.refresh_rv);
        // Two columns, scrolling vertically. A staggered grid lets items of different heights pack
        // into either column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The spacing decoration goes on the inner RecyclerView that RefreshRecyclerView wraps.
        recyclerView.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration());
        goodsAdapter = new HomeHotGoodsAdapter2(true, false);
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.setPageLoader(this);
        goodsAdapter.setOnItemClickListener(this);
    }

    /**
     * 加载商品列表
     */
    private void loadGoods(int page){
        // The page number goes in as current and the page size as size. Unlike the other list
        // screens, page 1 does not reset the list's first page here.
        EasyHttp.get(this)
                .api(new GoodsListByCateIdApi().setCurrent(page).setSize(10).setId(getString("id")))
                .request(new HttpCallback<HttpData<PageList<Goods>>>(this) {
                    @Override
                    public void onSucceed(HttpData<PageList<Goods>> data) {
                        // The 10 must stay equal to setSize(10) above. The list gets the items
                        // unwrapped from the PageList.
                        recyclerView.loadData(data.getCode(), 10, data.getData().getList());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed load reports 0 to the list after the base callback has handled
                        // the error.
                        recyclerView.loadFailed(0);
                    }
                });
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadGoods(page);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Opens the detail screen with the id of the tapped goods from the adapter's current data.
        GoodsDetailActivity.start(getActivity(), goodsAdapter.getData().get(position).getId());
    }
}
