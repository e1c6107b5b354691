/*
 * Lists the goods of one home-page category in a two-column staggered grid with paging.
 * newInstance stores the category id under "id", and each load sends that id with the page number
 * and a page size of 10. initData asks for page 1, and the RefreshRecyclerView calls loadPage for
 * later pages. Both results and failures are handed back to the same view. Tapping a goods item
 * opens its detail page by id.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.app.BaseTitleBarView;
import com.welrotro.app.cwc.http.api.goods.HomeCateGoodsApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.model.PageList;
import com.welrotro.app.cwc.ui.activity.mall.GoodsDetailActivity;
import com.welrotro.app.cwc.ui.adapter.HomeHotGoodsAdapter2;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import decoration.SpaceGridItemDecoration;

/**
 *    desc   : 首页栏目
 */
public final class HomeCateFragment extends BaseTitleBarView<BaseActivity> implements RefreshRecyclerView.PageLoader, OnItemClickListener {

    /**
     * The key "id" must match the getString("id") call in loadGoods.
     */
    public static HomeCateFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        HomeCateFragment fragment = new HomeCateFragment();
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }
    private RefreshRecyclerView recyclerView;
    private HomeHotGoodsAdapter2 goodsAdapter;

    @Override
    protected void initData() {
        loadGoods(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_cate_fragment;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.goods_rv);
        // Two vertical columns; item spacing is added on the inner RecyclerView that the wrapper
        // exposes.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration());
        goodsAdapter = new HomeHotGoodsAdapter2(false,false);
        recyclerView.setMultiTypeAdapter(goodsAdapter);
        // Registers this fragment so that the view's paging calls loadPage with the page it wants.
        recyclerView.setPageLoader(this);
        goodsAdapter.setOnItemClickListener(this);
    }

    private void loadGoods(int page) {
        EasyHttp.get(this).api(new HomeCateGoodsApi()
                        .setId(getString("id"))
                        .setCurrent(page)
                        .setSize(10))
                .request(new HttpCallback<HttpData<PageList<Goods>>>(this) {

                    @Override
                    public void onSucceed(HttpData<PageList<Goods>> pageListHttpData) {
                        // Passes the response code, the page size and the list; the 10 here is the
                        // same page size sent with setSize(10).
                        recyclerView.loadMultiTypeData(pageListHttpData.getCode(),10,pageListHttpData.getData().getList());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // super.onFail runs the base callback's failure handling first, and then
                        // the list view is told that the load failed.
                        recyclerView.loadFailed(0);
                    }
                });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadGoods(page);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // position indexes the adapter's data list, so the id is taken from the goods item that
        // was tapped.
        GoodsDetailActivity.start(getActivity(), goodsAdapter.getData().get(position).getId());
    }
}
