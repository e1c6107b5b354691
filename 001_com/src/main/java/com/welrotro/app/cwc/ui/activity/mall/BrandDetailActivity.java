/*
 * Shows one shop's header (avatar, name, goods count) above a paged, searchable list of that
 * shop's goods, and opens the goods detail screen for a tapped item. The Shop comes in as the
 * "shop" extra put by start, and initData reads it back and fills the views found in initView.
 * Every load goes through loadGoods: the first load, pages asked for by the list through loadPage,
 * and new searches from onSearch. Each request sends the shop id, the current keyword and a page
 * size of 10, and the result or failure goes to the RefreshRecyclerView. The keyword field is
 * shared state, so once a search sets it, later page loads keep that filter.
 */
package com.welrotro.app.cwc.ui.activity.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.api.ShopGoodsApi;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.model.Shop;
import com.welrotro.app.cwc.ui.adapter.BrandDetailGoodsAdapter;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.welrotro.app.cwc.widget.SearchBar;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeView;

import java.util.List;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.EasyHttp;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BrandDetailActivity extends com.welrotro.app.cwc.app.BaseActivity implements SearchBar.SearchListener,
        OnItemClickListener,
        RefreshRecyclerView.PageLoader{

    /**
     * Without an Activity there is no task to join, so FLAG_ACTIVITY_NEW_TASK is needed for a
     * plain Context. The "shop" key must match the one initData reads.
     */
    public static void start(Context context, Shop shop){
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra("shop", shop);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Treats the search bar's back action, the white arrow set in initView, the same as the system
     * back key.
     */
    @Override
    public void onBack() {
        onBackPressed();
    }

    private SearchBar searchBar;
    private ShapeView brandInfoView;
    private ShapeView logoBorderView;
    private ImageView avatarView;
    private TextView shopNameView;
    private TextView shopTotalView;
    private RefreshRecyclerView goodsList;
    private BrandDetailGoodsAdapter goodsAdapter;
    private Shop shop;
    /**
     * Null until the first onSearch. Every later request sends it, filtered or not.
     */
    private String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.brand_detail_activity;
    }

    @Override
    public void initView() {
        // The toolbar passed to ImmersionBar is the same view that becomes the SearchBar below, so
        // it is laid out clear of the status bar.
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();

        searchBar = findViewById(R.id.toolbar);
        brandInfoView = findViewById(R.id.v_brand_info);
        logoBorderView = findViewById(R.id.v_logo_broder);
        avatarView = findViewById(R.id.shop_avatar_iv);
        shopNameView = findViewById(R.id.shop_name_tv);
        shopTotalView = findViewById(R.id.shop_total_tv);
        goodsList = findViewById(R.id.goods_rv);

        searchBar.setLeftIcon(R.drawable.arrow_common_back_white_ic);
        searchBar.setRightTextColor(R.color.white);

        goodsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        goodsAdapter = new BrandDetailGoodsAdapter();
        goodsList.setAdapter(goodsAdapter);
        // The list calls loadPage on this screen when it needs a refresh or the next page.
        goodsList.setPageLoader(this);
        searchBar.setListener(this);
        goodsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // If the screen is launched without the shop extra, shop stays null and the calls below
        // throw.
        shop = (Shop) getSerializable("shop");

        ImageLoader.loadImage(getContext(), shop.getShopAvatar(), avatarView);
        shopNameView.setText(shop.getShopName());
        // For example, a total of 12 shows as "共12款商品".
        shopTotalView.setText("共"+shop.getTotal()+"款商品");

        loadGoods(1);
    }

    /**
     * For page 1 the list's first page is reset to 1 before the request, so the initial load and
     * each new search start paging over. Higher pages skip the reset.
     */
    private void loadGoods(int page) {
        if (page == 1){
            goodsList.setFirstPage(1);
        }
        EasyHttp.get(this).api(new ShopGoodsApi()
                .setPage(page)
                .setLimit(10)
                .setShopId(shop.getId())
                .setKeyword(keyword))
                .request(new HttpCallback<HttpData<List<Goods>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<Goods>> data) {
                        // The 10 passed here must stay equal to setLimit(10) above, because it is
                        // handed to the list as the expected page size.
                        goodsList.loadData(data.getCode(), 10, data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // super.onFail keeps the base callback's failure handling, and loadFailed
                        // then reports the failure to the list.
                        goodsList.loadFailed(0);
                    }
                });
    }

    @Override
    public void onClick(View view) {

    }

    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public void onSearch(String keyword) {
        // The keyword is stored before the reload so that pages loaded later keep the same filter.
        // The reload starts at page 1 because the rows already shown belong to the old query.
        this.keyword = keyword;
        loadGoods(1);
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadGoods(page);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position indexes the adapter's current data, which holds the goods of every page
        // loaded so far.
        GoodsDetailActivity.start(getActivity(), goodsAdapter.getData().get(position).getId());
    }
}
