/*
 * Runs a product search screen that switches between a history-and-hot-keywords panel and a
 * sorted, paged result grid. Tapping a history or hot label, or submitting the search bar, goes
 * through onSearch, which stores the term in keyword, records it in the history list persisted in
 * MMKV, and requests page 1. Later pages come through loadPage, which RefreshRecyclerView calls,
 * and sort-tab changes re-request page 1. Both read the keyword and sort fields shared across the
 * class. initView must run before initData, because initData fills historyAdapter, which initView
 * creates.
 */
package com.welrotro.app.cwc.ui.activity.mall;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.http.api.SearchApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.Goods;
import com.welrotro.app.cwc.ui.adapter.HomeHotGoodsAdapter2;
import com.welrotro.app.cwc.ui.adapter.SearchLabelAdapter;
import com.welrotro.app.cwc.ui.dialog.MessageDialog;
import com.welrotro.app.cwc.utils.JsonUtils;
import com.welrotro.app.cwc.utils.MagicIndicatorHelper;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.welrotro.app.cwc.widget.SearchBar;
import decoration.SpaceGridItemDecoration;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 *    desc   : 搜索页面
 */
public class SearchActivity extends BaseActivity
        implements SearchBar.SearchListener,
                   OnItemClickListener, RefreshRecyclerView.PageLoader {

    private SearchBar searchBar;
    private MagicIndicator magicIndicator;
    private View contentLayout;
    private View historyLayout;
    private RecyclerView historyRecycler;
    private RecyclerView hotRecycler;
    private RefreshRecyclerView goodsRecycler;

    private SearchLabelAdapter historyAdapter;
    private SearchLabelAdapter hotAdapter;
    private HomeHotGoodsAdapter2 goodsAdapter;

    /**
     * Current search term, empty until onSearch runs. loadPage and the sort tabs both reuse it, so
     * paging and re-sorting stay on the last search.
     */
    private String keyword = "";
    /**
     * Sent to SearchApi as the news flag. Sort tabs 1 and 2 reset it to 0, and tab 0 leaves it
     * unchanged.
     */
    private int sortType = 0;
    /**
     * Despite the names, sortField is sent as the price order and sortOrder as the sales order.
     * Each holds "asc", "desc" or "" for no sort.
     */
    private String sortField = "";
    private String sortOrder = "";

    @Override
    public int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    public void initData() {
        // MMKV returns null when the key has never been written, and TextUtils.isEmpty treats null
        // like "", so a first launch falls through to an empty history list.
        String searchHistoryData = MMKV.defaultMMKV().decodeString("search_history");

        if (!TextUtils.isEmpty(searchHistoryData)) {
            historyAdapter.setList(JsonUtils.toList(searchHistoryData, String.class));
        } else {
            historyAdapter.setList(new ArrayList<>());
        }

        loadHotKeywords();
    }

    @Override
    public void initView() {
        immersionBar.titleBar(R.id.toolbar).statusBarColor(R.color.white).init();
        searchBar = findViewById(R.id.toolbar);
        magicIndicator = findViewById(R.id.sort_v);
        contentLayout = findViewById(R.id.content_cl);
        historyLayout = findViewById(R.id.his_ll);
        historyRecycler = findViewById(R.id.his_rv);
        hotRecycler = findViewById(R.id.hot_rv);
        goodsRecycler = findViewById(R.id.goods_rv);

        // Both keyword panels lay out their labels three to a row.
        historyRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        historyAdapter = new SearchLabelAdapter();
        historyRecycler.setAdapter(historyAdapter);

        hotRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        hotAdapter = new SearchLabelAdapter();
        hotRecycler.setAdapter(hotAdapter);

        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        goodsRecycler.setLayoutManager(staggeredGridLayoutManager);
        goodsRecycler.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration());
        goodsAdapter = new HomeHotGoodsAdapter2(true, false);
        goodsRecycler.setMultiTypeAdapter(goodsAdapter);

        initSortIndicator();

        goodsRecycler.setPageLoader(this);
        searchBar.setListener(this);
        setOnClickListener(R.id.refresh_iv, R.id.clear_iv);

        historyAdapter.setOnItemClickListener(this);
        hotAdapter.setOnItemClickListener(this);
        goodsAdapter.setOnItemClickListener(this);
    }

    /**
     * Only a response flagged as successful replaces the hot list, so a failed call keeps what is
     * already shown. The refresh button calls this again.
     */
    private void loadHotKeywords() {
        EasyHttp.get(this)
                .api("search/keyword")
                .request(new HttpCallback<HttpData<List<String>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<String>> data) {
                        if (data.isSuccess()) {
                            hotAdapter.setList(data.getData());
                        }
                    }
                });
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        requestGoods(page, keyword);
    }

    private void requestGoods(int page, String keyword) {
        // Page 1 means a new search or re-sort, so the list is told its first page before the
        // request goes out.
        if (page == 1) {
            goodsRecycler.setFirstPage(1);
        }
        // The limit of 10 must match the 10 given to loadMultiTypeData below, so change the two
        // together.
        EasyHttp.get(this)
                .api(new SearchApi().setPage(page).setLimit(10).setSid("0")
                        .setNews(sortType)
                        .setPriceOrder(sortField)
                        .setSalesOrder(sortOrder)
                        .setKeyword(keyword))
                .request(new HttpCallback<HttpData<List<Goods>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<Goods>> data) {
                        goodsRecycler.loadMultiTypeData(data.getCode(),
                                10, data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        goodsRecycler.loadFailed(0);
                    }
                });
    }

    private void initSortIndicator() {
        MagicIndicatorHelper.init(this, magicIndicator,
                getResources().getColor(R.color.color_333333),
                getResources().getColor(R.color.app_color),
                new MagicIndicatorHelper.OnTabSelectListener() {
            @Override
            public void onSelect(int index,int order) {
                // Maps the tab to the two order fields. For example, tab 1 with order 1 sends
                // sales "asc" and price ""; tab 2 with order 2 sends price "desc" and sales "";
                // tab 0 clears both. Any other index leaves the fields as they are but still
                // reloads.
                switch (index) {
                    case 0:
                        sortField = "";
                        sortOrder = "";
                        break;
                    case 1:
                        sortType = 0;
                        sortField = "";
                        sortOrder = order == 1 ? "asc" : "desc";
                        break;
                    case 2:
                        sortType = 0;
                        sortField = order == 1 ? "asc" : "desc";
                        sortOrder = "";
                        break;
                    default: break;
                }
                // Always restarts at page 1 with the current keyword, which is still "" if the
                // user has not searched yet.
                requestGoods(1, keyword);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While results are showing (history hidden), back returns to the history panel instead of
        // closing the screen. A second back then closes it.
        if(historyLayout.getVisibility() == View.GONE){
            historyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);

        }else{
            super.onBackPressed();

        }
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onSearch(String keyword) {
        // An empty term still switches to the results panel and requests goods, but
        // saveSearchHistory skips it.
        this.keyword = keyword;
        historyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        saveSearchHistory(keyword);
        searchBar.setSearchText(keyword);
        requestGoods(1, keyword);
    }

    /**
     * Keeps the history as a most-recent-first list of distinct terms. A new term goes to the
     * front. An existing term moves to the front, so [a,b,c] searched with c becomes [c,a,b]. A
     * term already first returns early without writing to storage.
     */
    private void saveSearchHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (!historyAdapter.getData().contains(keyword)) {
                historyAdapter.addData(0, keyword);

                // At most one item was just added, so removing index 6 trims the oldest entry. For
                // example, [a..f] plus g gives seven entries, and f is dropped.
                if (historyAdapter.getData().size() > 6) {
                    historyAdapter.removeAt(6);
                }
            } else {
                int index = historyAdapter.getData().indexOf(keyword);
                // already the most recent entry, nothing to save
                if (index == 0) {
                    return;
                }
                historyAdapter.removeAt(index);
                historyAdapter.addData(0, keyword);
            }

            // Written back as JSON under the same key that initData reads.
            MMKV.defaultMMKV().encode("search_history", JsonUtils.toJson(historyAdapter.getData()));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.refresh_iv){
            loadHotKeywords();
        }else if(id == R.id.clear_iv){
            new MessageDialog.Builder(getActivity())
                    .setMessage("确认清除搜索历史？")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.DialogActionListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            MMKV.defaultMMKV().remove("search_history");
                            // The adapter's own list is cleared in place, so the adapter has to be
                            // told to redraw.
                            historyAdapter.getData().clear();
                            historyAdapter.notifyDataSetChanged();
                        }
                    }).show();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View itemView, int position) {
        // The history and hot adapters hold plain Strings, so the cast is valid for them. A label
        // tap runs a full search, including saving the term to history.
        if (adapter == historyAdapter || adapter == hotAdapter) {
            onSearch((String) adapter.getData().get(position));
        } else {
            // 跳转到商品详情
            GoodsDetailActivity.start(getActivity(), goodsAdapter.getData().get(position).getId());
        }
    }
}
