/*
 * Shows a two-column staggered list of goods under a banner tile, titled with the "title" extra.
 * The "id" extra picks the source: "2" loads the fixed groom/list/2 list, and any other value
 * loads GoodsIntegralListApi ten records per page. initData loads page 1, and RefreshRecyclerView
 * requests later pages through loadPage, which calls loadGoods. Each response is wrapped in
 * BaseMutiItemModel entries, with type -1 for the banner and 0 for goods, before being handed to
 * the list.
 */
package com.welrotro.app.cwc.ui.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.goods.GoodsIntegralListApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.BaseMutiItemModel;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.model.PageList;
import com.welrotro.app.cwc.ui.adapter.HomeGoodsAdapter;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import decoration.SpaceGridItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 专属特权区域，积尺区
 */
public class SpecialGoodsActivity extends BaseActivity implements RefreshRecyclerView.PageLoader, OnItemClickListener {

    /**
     * Both extras are read back by name with getString, so callers must use these keys.
     */
    public static void start(Context context, String title, String id) {
        Intent intent = new Intent(context, SpecialGoodsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private RefreshRecyclerView refreshRecycler;
    private HomeGoodsAdapter goodsGroupAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.special_goods_activity;
    }

    @Override
    public void initData() {
        getTitleBar().setTitle(getString("title"));
        loadGoods(1);
    }

    private void loadGoods(int page) {
        // This branch sends no page number, so every load fetches the same list, and
        // Integer.MAX_VALUE as its page size keeps load-more off.
        if ("2".equals(getString("id"))) {
            EasyHttp.get(this)
                    .api("groom/list/2")
                    .request(new HttpCallback<HttpData<PageList<Goods>>>(this) {
                        @Override
                        public void onSucceed(HttpData<PageList<Goods>> result) {
                            List<BaseMutiItemModel> list = new ArrayList<>();
                            // This branch puts the banner first on every load, because each
                            // response replaces the whole fixed list.
                            list.add(new BaseMutiItemModel(-1, R.drawable.special_zone_1_bg));

                            for (int i = 0; i < result.getData().getList().size(); i++) {
                                BaseMutiItemModel itemModel = new BaseMutiItemModel(0, result.getData().getList().get(i));
                                list.add(itemModel);
                            }
                            // The last argument counts only goods and leaves out the banner, so
                            // two goods give a list of 3 items but a count of 2.
                            refreshRecycler.loadDataWithTotal(result.getCode(),
                                    Integer.MAX_VALUE, list,
                                    result.getData().getList().size());
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            refreshRecycler.loadFailed(0);
                        }
                    });
        } else {
            // Only the paged branch resets the list's first page, because only it sends a page
            // number.
            if (page == 1) {
                refreshRecycler.setFirstPage(1);
            }
            EasyHttp.get(this)
                    .api(new GoodsIntegralListApi()
                            .setCurrent(page).setSize(10))
                    .request(new HttpCallback<HttpData<PageList<Goods>>>(this) {
                        @Override
                        public void onSucceed(HttpData<PageList<Goods>> result) {
                            List<BaseMutiItemModel> list = new ArrayList<>();
                            // The banner goes in only on page 1, so load-more pages append goods
                            // without repeating it.
                            if (page == 1) {
                                list.add(new BaseMutiItemModel(-1, R.drawable.special_zone_2_bg));
                            }

                            for (int i = 0; i < result.getData().getRecords().size(); i++) {
                                BaseMutiItemModel itemModel = new BaseMutiItemModel(0, result.getData().getRecords().get(i));
                                list.add(itemModel);
                            }
                            // Page size 10 matches setSize(10) above. A page of 10 records gives
                            // 11 items on page 1 (banner included) and a count of 10, and a page
                            // of 10 on page 2 gives 10 of each.
                            refreshRecycler.loadDataWithTotal(result.getCode(),
                                    10, list,
                                    result.getData().getRecords().size());
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            refreshRecycler.loadFailed(0);
                        }
                    });
        }

    }

    @Override
    public void initView() {
        refreshRecycler = findViewById(R.id.goods_rv);
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        refreshRecycler.setLayoutManager(staggeredGridLayoutManager);
        refreshRecycler.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration());
        // Starts empty, and the list is filled through refreshRecycler, not through this adapter.
        goodsGroupAdapter = new HomeGoodsAdapter(new ArrayList<>());
        refreshRecycler.setMultiTypeAdapter(goodsGroupAdapter);
        refreshRecycler.setPageLoader(this);
        goodsGroupAdapter.setOnItemClickListener(this);
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadGoods(page);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                            @NonNull View itemView, int position) {
        // The position indexes the adapter's data, banner included, and the banner's data is not a
        // Goods, so tapping it does nothing.
        BaseMutiItemModel model = goodsGroupAdapter.getData().get(position);
        if (!(model.getData() instanceof Goods)) {
            return;
        }
        GoodsDetailActivity.start(getActivity(), ((Goods) model.getData()).getId());
    }
}
