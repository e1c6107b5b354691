/*
 * Builds the recommended home tab: one goods grid whose header holds a banner, a menu nav, zone
 * shortcuts and a horizontal brand list, inside a layout with pull-refresh and load-more. initData
 * and each pull refresh start three separate requests. The page canvas supplies the banner images
 * and nav menus, the first three shops fill the brand list, and the index goods replace the grid's
 * list. Load-more then appends pages of integral products, stepping pageIndex and turning itself
 * off after a short page. Network callbacks reach the views through the static getters, and taps
 * from the goods grid and the brand list share onItemClick, told apart by adapter.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.app.BaseTitleBarView;
import com.welrotro.app.cwc.http.api.BaseListApi;
import com.welrotro.app.cwc.http.api.ShopListApi;
import com.welrotro.app.cwc.http.api.goods.CanvasApi;
import com.welrotro.app.cwc.http.glide.GlideApp;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.BannerData;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.model.HomeData;
import com.welrotro.app.cwc.model.MenuData;
import com.welrotro.app.cwc.model.Shop;
import com.welrotro.app.cwc.ui.activity.mall.BrandDetailActivity;
import com.welrotro.app.cwc.ui.activity.mall.BrandListActivity;
import com.welrotro.app.cwc.ui.activity.mall.CateListActivity;
import com.welrotro.app.cwc.ui.activity.mall.GoodsDetailActivity;
import com.welrotro.app.cwc.ui.activity.mall.SpecialGoodsActivity;
import com.welrotro.app.cwc.ui.adapter.HomeBrandAdapter;
import com.welrotro.app.cwc.ui.adapter.HomeHotGoodsAdapter2;
import com.welrotro.app.cwc.utils.JsonUtils;
import com.welrotro.app.cwc.widget.NavView;
import com.welrotro.app.cwc.widget.NormalBannerIndicator;
import decoration.SpaceGridItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 *    desc   : 首页推荐
 */
public final class HomeHotFragment extends BaseTitleBarView<BaseActivity> implements
        OnRefreshLoadMoreListener,OnItemClickListener,NavView.OnMenuSelectListener{
    /**
     * An empty argument bundle is attached; this fragment reads no arguments.
     */
    public static HomeHotFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeHotFragment fragment = new HomeHotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView goodsRecycler;
    private HomeHotGoodsAdapter2 goodsAdapter;
    private Banner banner;
    private RecyclerView brandRecycler;
    private HomeBrandAdapter brandAdapter;
    private NavView navView;
    private View zoneOneView;
    private View zoneTwoView;
    private View moreBrandView;

    private BannerImageAdapter bannerAdapter;
    /**
     * loadHomeData fills this list in place, clearing it and then adding all items, and initBanner
     * hands it to the banner adapter.
     */
    private List<BannerData> bannerList = new ArrayList<>();
    private List<Goods> goodsList = new ArrayList<>();
    /**
     * Incremented before each load-more request, so the first page asked for is 1. A pull refresh
     * starts it again at 0.
     */
    private int pageIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.home_hot_fragment;
    }

    @Override
    public void initData() {
        // The three requests start together and can finish in any order; only loadHomeData ends
        // the pull refresh.
        loadHomeData();
        loadShops();
        loadIndex();
    }

    private void loadHomeData(){
        EasyHttp.get(this).api(new CanvasApi().setTerminal(3)).request(new HttpCallback<HttpData>(this) {

            @Override
            public void onSucceed(HttpData homeDataHttpData) {

                // The payload is read as a raw map whose "json" entry holds a JSON string of
                // layout blocks, each with a type and a content map.
                if(homeDataHttpData.isSuccess()){
                    List<HomeData> homeDataList = JsonUtils.toList(((Map) homeDataHttpData.getData()).get("json").toString(), HomeData.class);
                    for(HomeData homeData : homeDataList){
                        // "banner" blocks replace the banner list and "menu" blocks set the nav
                        // menus, and blocks of any other type are skipped. If several banner
                        // blocks arrive, the last one wins, because each one clears the list
                        // first.
                        if("banner".equals(homeData.getType())){
                            // Content values are serialized back to JSON and parsed again as typed
                            // lists, which turns the generic maps into BannerData or MenuData.
                            List<BannerData> bannerData = JsonUtils.toList(JsonUtils.toJson(homeData.getContent().get("bannerData"))
                                    , BannerData.class);
                            getBannerList(HomeHotFragment.this).clear();
                            getBannerList(HomeHotFragment.this).addAll(bannerData);
                            getBannerAdapter(HomeHotFragment.this).notifyDataSetChanged();
                        }else if("menu".equals(homeData.getType())){
                            List<MenuData> menuList = JsonUtils.toList(JsonUtils.toJson(homeData.getContent().get("menus")), MenuData.class);
                            getNavView(HomeHotFragment.this).setMenus(menuList);
                        }
                    }
                }
                // The refresh is ended even when the response is not a success, so the spinner
                // also stops on a server-side error.
                getRefreshLayout(HomeHotFragment.this).finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed request ends the refresh in a failed state.
                getRefreshLayout(HomeHotFragment.this).finishRefresh(false);
            }
        });
    }

    private void loadIndex(){
        EasyHttp.get(this).api("index").request(new HttpCallback<HttpData<Map<String,Object>>>(this) {

            @Override
            public void onSucceed(HttpData<Map<String, Object>> mapHttpData) {
                if(mapHttpData.isSuccess()){
                    // Only the "benefit" entry of the index data is used. setList replaces
                    // whatever the grid held, including any pages that load-more added.
                    List<Goods> goodsList1 = JsonUtils.toList(JsonUtils.toJson(mapHttpData.getData().get("benefit"))
                            , Goods.class);
                    getGoodsAdapter(HomeHotFragment.this).setList(goodsList1);
                }
            }
        });
    }

    private void loadGoodsPage(){
        // The page number is read from pageIndex when the request is built, so onLoadMore must
        // increment it first.
        EasyHttp.get(this).api(new BaseListApi()
                .setApi("products/integral").setPage(pageIndex).setLimit(10))
                .request(new HttpCallback<HttpData<List<Goods>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<Goods>> listHttpData) {
                        if(listHttpData.isSuccess()){
                            // Appends after the current grid items. A full page of 10 keeps
                            // load-more on, while a shorter one, such as 7, turns it off until a
                            // pull refresh enables it again.
                            getGoodsAdapter(HomeHotFragment.this).addData(listHttpData.getData());
                            getRefreshLayout(HomeHotFragment.this).finishLoadMore();
                            getRefreshLayout(HomeHotFragment.this).setEnableLoadMore(listHttpData.getData().size()==10);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed page is asked for again on the next load-more.
                        pageIndex--;
                        // Marks this load-more as failed.
                        getRefreshLayout(HomeHotFragment.this).finishLoadMore(false);
                    }
                });
    }

    private void loadShops(){
        // Only the first page of three shops is fetched; the brand strip is not paged.
        EasyHttp.get(this).api(new ShopListApi()
                .setPage(1).setLimit(3))
                .request(new HttpCallback<HttpData<List<Shop>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<Shop>> listHttpData) {
                        if(listHttpData.isSuccess()){
                            // setList replaces the brand list, so a pull refresh shows a fresh set
                            // rather than adding duplicates.
                            getBrandAdapter(HomeHotFragment.this).setList(listHttpData.getData());
                        }
                    }
                });
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_status_refresh);
        goodsRecycler = findViewById(R.id.rv_status_list);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        goodsRecycler.setLayoutManager(manager);
        goodsRecycler.addItemDecoration(new SpaceGridItemDecoration());
        goodsAdapter = new HomeHotGoodsAdapter2(false,true);
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
        goodsRecycler.setAdapter(goodsAdapter);

        // The header is inflated without a parent and added to the goods adapter, so the banner,
        // nav, zones and brands scroll with the grid. Its children must therefore be looked up on
        // headerView, not on the fragment layout.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.home_hot_head,null);
        goodsAdapter.addHeaderView(headerView);
        banner = headerView.findViewById(R.id.banner_v);
        brandRecycler = headerView.findViewById(R.id.brand_rv);
        navView = headerView.findViewById(R.id.nav_v);
        zoneOneView = headerView.findViewById(R.id.iv_goods_zone_1);
        zoneTwoView = headerView.findViewById(R.id.iv_goods_zone_2);
        moreBrandView = headerView.findViewById(R.id.tv_more_brand);
        // Both set-up methods need views from the header, so they run after the lookups above.
        initBanner();
        initBrandList();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // This fragment handles taps for the goods grid here, and for the brand list through
        // initBrandList.
        goodsAdapter.setOnItemClickListener(this);
        navView.setOnMenuSelectListener(this);
        // The two zone views and the more-brand link go to onClick.
        setOnClickListener(zoneOneView,zoneTwoView,moreBrandView);
    }

    @Override
    public void onClick(View view) {
        if(view == zoneOneView){
            // Zone one passes "2" and zone two an empty string as the last argument; the
            // more-brand link opens the full brand list.
            SpecialGoodsActivity.start(getActivity(),"活动商品","2");
        }else if(view == zoneTwoView){
            SpecialGoodsActivity.start(getActivity(),"兑换专区","");
        }else if(view == moreBrandView){
            startActivity(BrandListActivity.class);
        }
    }

    /**
     * Creates the adapter over bannerList and configures the banner to loop automatically every
     * 5000 ms, with a custom indicator whose sizes are converted from mm by AutoSizeUtils.
     */
    private void initBanner(){
        this.bannerAdapter = new BannerImageAdapter<BannerData>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerData data, int position, int size) {
                // Spaces in the image URL are percent-encoded before loading; for example, "a
                // b.jpg" becomes "a%20b.jpg".
                String path = data.getImageUrl().replace(" ", "%20");
                GlideApp.with(getContext()).load(path).into(((BannerImageHolder) holder).imageView);

            }
        };
        //自定义的页面指示器
        this.banner.setAdapter((BannerImageAdapter) bannerAdapter)
                .setLoopTime(5000L)
                .isAutoLoop(true)
                .setIndicator(new NormalBannerIndicator(getActivity()))
                .setIndicatorHeight(AutoSizeUtils.mm2px(getContext(), 5))
                .setIndicatorRadius(AutoSizeUtils.mm2px(getContext(), 3))
                .setIndicatorGravity(1)
                .setIndicatorSelectedWidth(AutoSizeUtils.mm2px(getContext(), 12))
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, AutoSizeUtils.mm2px(getContext(), 4), AutoSizeUtils.mm2px(getContext(), 8)));

    }

    private void initBrandList(){
        // Horizontal strip whose taps go to the same onItemClick as the goods grid.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        brandRecycler.setLayoutManager(manager);
        brandAdapter = new HomeBrandAdapter();
        brandRecycler.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull refresh starts paging over and turns load-more back on after a short page turned
        // it off. It reloads the header data and the index goods, but it does not load an
        // integral-products page.
        pageIndex = 0;
        refreshLayout.setEnableLoadMore(true);
        loadHomeData();
        loadShops();
        loadIndex();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        loadGoodsPage();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Adapter identity picks the source: goods taps open the goods detail by id, and brand
        // taps pass the whole shop item to the brand detail.
        if(adapter == goodsAdapter){
            GoodsDetailActivity.start(getActivity(), goodsAdapter.getData().get(position).getId());
        }else if (adapter == brandAdapter){
            BrandDetailActivity.start(getActivity(), brandAdapter.getData().get(position));
        }
    }

    @Override
    public void onMenuSelected(MenuData menu) {
        // The menu link's "id" query parameter is used as the category id. If the link has no such
        // parameter, getQueryParameter returns null, which is passed on unchanged.
        Uri parse = Uri.parse(menu.getLink());
        String id = parse.getQueryParameter("id");
        CateListActivity.start(getActivity(),menu.getName(),id);
    }

    /**
     * Static getters give the request callbacks the fragment's views and adapters; each callback
     * passes HomeHotFragment.this.
     */
    public static List getBannerList(HomeHotFragment fragment) {
        return fragment.bannerList;
    }

    public static BannerImageAdapter getBannerAdapter(HomeHotFragment fragment) {
        return fragment.bannerAdapter;
    }

    public static NavView getNavView(HomeHotFragment fragment) {
        return fragment.navView;
    }

    public static SmartRefreshLayout getRefreshLayout(HomeHotFragment fragment) {
        return fragment.refreshLayout;
    }

    public static HomeBrandAdapter getBrandAdapter(HomeHotFragment fragment) {
        return fragment.brandAdapter;
    }

    public static HomeHotGoodsAdapter2 getGoodsAdapter(HomeHotFragment fragment) {
        return fragment.goodsAdapter;
    }
}
