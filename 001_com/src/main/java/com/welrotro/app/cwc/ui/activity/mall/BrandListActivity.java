/*
 * Lists brands (shops) in a paged list that can be filtered by name, and opens the brand detail
 * screen for a tapped shop. The search text is read only when the keyboard's search action fires
 * or search_tv is tapped. Both paths go through search(), which stores the text in keyword and
 * reloads from page 1. loadBrands asks for 10 shops per page with that name filter. Pages the list
 * asks for later through loadPage reuse the stored keyword, not the live text in the field.
 */
package com.welrotro.app.cwc.ui.activity.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.http.api.ShopListApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.Shop;
import com.welrotro.app.cwc.ui.adapter.BrandListAdapter;
import com.welrotro.app.cwc.utils.KeyboardUtils;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.welrotro.app.cwc.widget.TitileBarSearchEditView;

import java.util.List;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.EasyHttp;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 品牌列表
 */
public class BrandListActivity extends com.welrotro.app.cwc.app.BaseActivity implements OnItemClickListener, RefreshRecyclerView.PageLoader {

    private RefreshRecyclerView recyclerView;
    private BrandListAdapter shopAdapter;
    private TitileBarSearchEditView searchEditView;
    /**
     * Holds the text from the last search, not what is currently typed. It starts as an empty
     * string, not null.
     */
    private String keyword = "";

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity, because such a
     * context has no task to launch into.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BrandListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.brand_list_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_brand);
        searchEditView = findViewById(R.id.search_et);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        shopAdapter = new BrandListAdapter();
        recyclerView.setAdapter(shopAdapter);
        // The method reference sends taps to this class's own onItemClick, the same as passing
        // this.
        shopAdapter.setOnItemClickListener(this::onItemClick);

        recyclerView.setPageLoader(this);

        // Returning true for IME_ACTION_SEARCH consumes that action. Any other action returns
        // false so the editor's default handling still runs.
        searchEditView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Taps on search_tv are handled in onClick below.
        setOnClickListener(R.id.search_tv);
    }

    @Override
    public void initData() {
        loadBrands(1);
    }

    /**
     * Page 1 resets the list's first page before the request, so a new search replaces the old
     * results instead of adding to them.
     */
    private void loadBrands(int page){
        if (page == 1) {
            recyclerView.setFirstPage(1);
        }
        EasyHttp.get(this).api(new ShopListApi()
                .setPage(page)
                .setLimit(10)
                .setShopName(keyword))
                .request(new HttpCallback<HttpData<List<Shop>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<Shop>> data) {
                        // The 10 here must match setLimit(10), because it is passed to the list as
                        // the page size.
                        recyclerView.loadData(data.getCode(), 10, data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        recyclerView.loadFailed(0);
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_tv){
            search();
        }
    }

    /**
     * The keyboard is hidden first, then the field is read once. For example, after searching
     * "abc", scrolling to page 2 still sends "abc" even if the field has been edited since.
     */
    private void search(){
        KeyboardUtils.hideKeyboard(searchEditView.getEditText().getContext(), searchEditView.getEditText());
        keyword = searchEditView.getEditText().getText().toString();
        loadBrands(1);
    }

    @Override
    public void loadPage(@NonNull RefreshLayout refreshLayout, int page) {
        loadBrands(page);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The whole Shop object is passed, so the detail screen can fill its header from it before
        // any request.
        BrandDetailActivity.start(getActivity(), shopAdapter.getData().get(position));
    }
}
