/*
 * Wraps a RecyclerView inside a SmartRefreshLayout and a LoadSir LoadService, turning
 * pull-to-refresh and load-more gestures into page requests. Each gesture picks a page number from
 * firstPage and currentPage and passes it to the PageLoader. The caller answers by calling
 * loadData, loadMultiTypeData, loadDataWithTotal or loadFailed with a status code and rows. Those
 * methods fill or extend an adapter, advance firstPage on success, switch between the list and the
 * EmptyCallback view, decide whether load-more stays on, and end the refresh animations. Without a
 * loader or network, the gesture handlers end the animations themselves.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.Transport;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import com.welrotro.app.cwc.other.EmptyCallback;

public class RefreshRecyclerView<T> extends FrameLayout {
    /**
     * Last page that loaded successfully, and load-more requests the page after it. Refresh resets
     * it to 1, and each 200 response copies currentPage into it.
     */
    public int firstPage = 1;
    /**
     * Page most recently requested. The load methods compare it with 1 to decide between replacing
     * and appending rows.
     */
    public int currentPage = 1;
    /**
     * Load-more setting chosen by the caller. The load methods may turn load-more off on the
     * layout for a short or empty page without changing this field, and they restore it from here
     * after a full page.
     */
    public boolean loadMoreEnabled = true;
    public boolean refreshEnabled = true;

    /**
     * recyclerView shows whichever of adapter and multiTypeAdapter was set last, but loadData
     * writes only to adapter, and the other load methods write only to multiTypeAdapter.
     */
    public BaseQuickAdapter adapter;
    public BaseQuickAdapter multiTypeAdapter;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LoadService loadService;
    public PageLoader pageLoader;

    public RefreshRecyclerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns true as soon as any network the ConnectivityManager lists reports CONNECTED. A
     * missing manager or a missing list gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }

    public BaseQuickAdapter getAdapter() {
        return this.adapter;
    }

    public BaseQuickAdapter getMultiTypeAdapter() {
        return this.multiTypeAdapter;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public LoadService getLoadService() {
        return this.loadService;
    }

    public PageLoader getPageLoader() {
        return this.pageLoader;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Called from initView during construction, so an override in a subclass runs before that
     * subclass's own field initializers.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        return layoutManager;
    }

    public void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.refresh_recycler_view, this, false);
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refreshlayout);
        // Only recyclerView is registered, so the views that loadService shows take the list's
        // place inside refreshLayout.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(recyclerView);
        // The view registered under EmptyCallback always shows this text and icon. Every no-data and failure
        // path below selects EmptyCallback.
        loadService.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                TextView textEmpty = view.findViewById(R.id.empty_tv);
                textEmpty.setText("暂无数据哦～");
                ImageView ivEmpty = view.findViewById(R.id.empty_iv);
                ivEmpty.setBackgroundResource(R.drawable.empty_goods_ic);
            }
        });
        // The layout manager is set before root is added, and the gesture listener is attached
        // after. The enable flags are applied last from the field values, which are already
        // initialised because field initializers run before a constructor body calls initView.
        this.layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(this.layoutManager);
        addView(root);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is always firstPage + 1, not currentPage + 1. Example: after a
                // successful page 1, firstPage is 1 and this requests 2. Once page 2 succeeds,
                // firstPage becomes 2 and the next load-more asks for 3. A failed page leaves
                // firstPage as it was, so the next load-more asks for the same page again.
                currentPage = firstPage;
                currentPage = currentPage + 1;
                if (getPageLoader() != null && isNetworkConnected(getContext())) {
                    getPageLoader().loadPage(refreshLayout, currentPage);
                } else {
                    // With no loader or no network nothing is fetched. The same finishing calls
                    // still run, and EmptyCallback is selected only when no rows are shown.
                    RefreshRecyclerView.this.refreshLayout.finishLoadMore();
                    RefreshRecyclerView.this.refreshLayout.finishRefresh();
                    if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0)
                        RefreshRecyclerView.this.loadService.showCallback(EmptyCallback.class);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, overriding any value set by setFirstPage.
                // With currentPage at 1, a successful response replaces the list instead of
                // appending to it.
                firstPage = 1;
                currentPage = firstPage;
                if (getPageLoader() != null && isNetworkConnected(getContext())) {
                    getPageLoader().loadPage(refreshLayout, currentPage);
                } else {
                    RefreshRecyclerView.this.refreshLayout.finishLoadMore();
                    RefreshRecyclerView.this.refreshLayout.finishRefresh();
                    // Unlike load-more, a refresh with no loader or no network selects
                    // EmptyCallback even when rows are already shown.
                    RefreshRecyclerView.this.loadService.showCallback(EmptyCallback.class);
                }
            }
        });
        refreshLayout.setEnableRefresh(getRefreshEnabled());
        refreshLayout.setEnableLoadMore(getLoadMoreEnabled());

    }

    public boolean getLoadMoreEnabled() {
        return this.loadMoreEnabled;
    }

    public boolean getRefreshEnabled() {
        return this.refreshEnabled;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        this.recyclerView.setAdapter(this.getAdapter());
    }

    public void setMultiTypeAdapter(BaseQuickAdapter adapter) {
        this.multiTypeAdapter = adapter;
        this.recyclerView.setAdapter(this.getMultiTypeAdapter());
    }

    /**
     * Takes effect on the layout at once, and the load methods re-apply it after each full page.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        refreshLayout.setEnableLoadMore(getLoadMoreEnabled());
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        refreshLayout.setEnableRefresh(getRefreshEnabled());
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        this.layoutManager = manager;
        this.recyclerView.setLayoutManager(manager);
    }

    public void setPageLoader(PageLoader loader) {
        this.pageLoader = loader;
    }

    /**
     * Also resets currentPage, so the next load-more asks for page + 1. Refresh ignores this value
     * and restarts at 1.
     */
    public void setFirstPage(int page) {
        this.firstPage = page;
        this.currentPage = this.firstPage;
    }

    /**
     * Code 200 means success, and any other value takes the failure path. On success firstPage
     * follows currentPage, so load-more continues after this page.
     */
    public void loadData(int code, int pageSize, List<T> list) {
        if (code == 200) {
            firstPage = currentPage;
            loadService.showSuccess();
            // Only page number 1 replaces the rows. Any other page is appended, including a first
            // page of 0 set through setFirstPage.
            if (currentPage == 1) {
                if (getAdapter() != null)
                    getAdapter().setList(list);
            } else {
                if (getAdapter() != null)
                    getAdapter().addData(list);
            }
            if (list != null) {
                // getAdapter() must be set to reach this. An empty response with no rows selects
                // EmptyCallback.
                if ((getAdapter().getItemCount() == 0 && list.size() == 0)) {
                    loadService.showCallback(EmptyCallback.class);
                    refreshLayout.setEnableLoadMore(false);
                } else if (list.size() >= pageSize) {
                    // A full page suggests more rows, so the caller's load-more setting is
                    // restored. Example: 20 rows for pageSize 20 lands here, while 7 rows for
                    // pageSize 20 falls to the branch below.
                    refreshLayout.setEnableLoadMore(getLoadMoreEnabled());
                } else {
                    // Only this variant skips setEnableLoadMore(false) when load-more is turned off.
                    if (getLoadMoreEnabled())
                        refreshLayout.setEnableLoadMore(false);
                }
            } else {
                // A null list on success shows EmptyCallback in the same way as an empty one.
                // loadFailed reaches this branch when it is given code 200.
                loadService.showCallback(EmptyCallback.class);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // A failed first page, or a failure with no rows, selects EmptyCallback. Otherwise the loaded
            // rows stay.
            if (currentPage == 1 || getAdapter().getItemCount() == 0) {
                loadService.showCallback(EmptyCallback.class);
            } else {
                loadService.showSuccess();
            }
        }
        // Both animations are ended on success and on failure alike, so a request started by
        // either gesture is closed here.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Same rules as loadData but for multiTypeAdapter, and a short page always calls setEnableLoadMore(false).
     */
    public void loadMultiTypeData(int code, int pageSize, List<T> list) {
        if (code == 200) {
            firstPage = currentPage;
            loadService.showSuccess();
            if (currentPage == 1) {
                if (getMultiTypeAdapter() != null)
                    getMultiTypeAdapter().setList(list);
            } else {
                if (getMultiTypeAdapter() != null)
                    getMultiTypeAdapter().addData(list);
            }
            if (list != null) {
                if ((getMultiTypeAdapter().getItemCount() == 0 && list.size() == 0)) {
                    loadService.showCallback(EmptyCallback.class);
                    refreshLayout.setEnableLoadMore(false);
                } else if (list.size() >= pageSize) {
                    refreshLayout.setEnableLoadMore(getLoadMoreEnabled());
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                loadService.showCallback(EmptyCallback.class);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // On a non-200 code, rows already appended stay visible unless this was page 1 or the
            // adapter is empty.
            if (currentPage == 1 || getMultiTypeAdapter().getItemCount() == 0) {
                loadService.showCallback(EmptyCallback.class);
            } else {
                loadService.showSuccess();
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Decides on more pages from total, not from the list size. Example: pageSize 10 with total 25
     * keeps load-more as setLoadMoreEnabled left it, whatever the list holds.
     */
    public void loadDataWithTotal(int code, int pageSize, List<T> list, int total) {
        // Fills multiTypeAdapter, not adapter, so it needs setMultiTypeAdapter. The rows received
        // do not decide whether load-more stays on.
        if (code == 200) {
            firstPage = currentPage;
            loadService.showSuccess();
            if (currentPage == 1) {
                if (getMultiTypeAdapter() != null)
                    getMultiTypeAdapter().setList(list);
            } else {
                if (getMultiTypeAdapter() != null)
                    getMultiTypeAdapter().addData(list);
            }
            if (list != null) {
                if ((getMultiTypeAdapter().getItemCount() == 0 && total == 0)) {
                    loadService.showCallback(EmptyCallback.class);
                    refreshLayout.setEnableLoadMore(false);
                } else if (total >= pageSize) {
                    // Compares the total, not the number of rows received, with pageSize. Example:
                    // pageSize 10 with total 4 turns load-more off after a first page of 4 rows.
                    refreshLayout.setEnableLoadMore(getLoadMoreEnabled());
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                loadService.showCallback(EmptyCallback.class);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (currentPage == 1 || getMultiTypeAdapter().getItemCount() == 0) {
                loadService.showCallback(EmptyCallback.class);
            } else {
                loadService.showSuccess();
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Routes to loadMultiTypeData when a multi-type adapter exists, and otherwise to loadData,
     * passing pageSize 0 and no rows. A non-200 code follows their failure path, and code 200
     * reaches the null-list branch, which selects EmptyCallback.
     */
    public void loadFailed(int code) {
        if (getMultiTypeAdapter() == null)
            loadData(code, 0, null);
        else
            loadMultiTypeData(code, 0, null);
    }

    /**
     * Implementations fetch the given page and answer through one of the load methods. Until one
     * of them runs, this class does not finish the refresh or load-more animation.
     */
    public interface PageLoader {
        void loadPage(@NonNull RefreshLayout refreshLayout, int page);
    }
}
