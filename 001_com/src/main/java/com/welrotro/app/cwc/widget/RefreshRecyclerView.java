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

import com.chad.library.adapter.base.f_2;
import com.chad.library.adapter.base.r_2;
import com.welrotro.app.cwc.R;
import com.kingja.loadsir.core.b_2;
import com.kingja.loadsir.core.d_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import f7.h_2;

import java.util.List;

import q1.a_2;

/**
 * A list inside a pull-to-refresh layout. firstPage holds the last page that loaded with code 200,
 * and currentPage holds the page being requested.
 */
public class RefreshRecyclerView<T> extends FrameLayout {
    public int firstPage = 1;
    public int currentPage = 1;
    public boolean loadMoreEnabled = true;
    public boolean refreshEnabled = true;

    public f_2 adapter;
    public r_2 multiTypeAdapter;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public b_2 loadService;
    public PageLoader pageLoader;

    public RefreshRecyclerView(@NonNull Context context) {
        super(context);
        // Field initialisers have already run here, so initView reads loadMoreEnabled and
        // refreshEnabled as true.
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
     * Returns true as soon as any reported network is CONNECTED. Returns false when the service or
     * its list is null, and then no page is requested.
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

    public f_2 getAdapter() {
        return this.adapter;
    }

    public r_2 getMultiTypeAdapter() {
        return this.multiTypeAdapter;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public b_2 getLoadService() {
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

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        return layoutManager;
    }

    public void initView() {
        // Inflated without attaching, so the layout manager is set before the tree is added below.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.refresh_recycler_view, this, false);
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refreshlayout);
        loadService = com.kingja.loadsir.core.c_2.c().d(recyclerView);
        // The view registered under a_2 always shows this text and icon. Every no-data and failure
        // path below selects a_2.
        loadService.f(a_2.class, new d_2() {
            @Override
            public void i0(Context context, View view) {
                TextView textEmpty = view.findViewById(R.id.empty_tv);
                textEmpty.setText("暂无数据哦～");
                ImageView ivEmpty = view.findViewById(R.id.empty_iv);
                ivEmpty.setBackgroundResource(R.drawable.empty_goods_ic);
            }
        });
        this.layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(this.layoutManager);
        addView(root);
        refreshLayout.m(new h_2() {
            @Override
            public void p(@NonNull c7.f_2 refreshLayout) {
                // Requests the page after the last successful one. Example: after page 3 loaded,
                // firstPage is 3 and this asks for 4. If page 4 fails, firstPage stays 3 and the
                // next call asks for 4 again.
                currentPage = firstPage;
                currentPage = currentPage + 1;
                if (getPageLoader() != null && isNetworkConnected(getContext())) {
                    getPageLoader().loadPage(refreshLayout, currentPage);
                } else {
                    // With no loader or no network nothing is fetched. The same finishing calls
                    // still run, and a_2 is selected even when rows are already shown.
                    RefreshRecyclerView.this.refreshLayout.V();
                    RefreshRecyclerView.this.refreshLayout.t();
                    RefreshRecyclerView.this.loadService.g(a_2.class);
                }
            }

            @Override
            public void x(@NonNull c7.f_2 refreshLayout) {
                // Starting over always goes back to page 1, even after setFirstPage chose another
                // start.
                firstPage = 1;
                currentPage = firstPage;
                if (getPageLoader() != null && isNetworkConnected(getContext())) {
                    getPageLoader().loadPage(refreshLayout, currentPage);
                } else {
                    RefreshRecyclerView.this.refreshLayout.V();
                    RefreshRecyclerView.this.refreshLayout.t();
                    RefreshRecyclerView.this.loadService.g(a_2.class);
                }
            }
        });
        refreshLayout.k0(getRefreshEnabled());
        refreshLayout.Q(getLoadMoreEnabled());

    }

    public boolean getLoadMoreEnabled() {
        return this.loadMoreEnabled;
    }

    public boolean getRefreshEnabled() {
        return this.refreshEnabled;
    }

    public void setAdapter(f_2 adapter) {
        this.adapter = adapter;
        this.recyclerView.setAdapter(this.getAdapter());
    }

    public void setMultiTypeAdapter(r_2 adapter) {
        this.multiTypeAdapter = adapter;
        this.recyclerView.setAdapter(this.getMultiTypeAdapter());
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        refreshLayout.Q(getLoadMoreEnabled());
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        refreshLayout.k0(getRefreshEnabled());
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        this.layoutManager = manager;
        this.recyclerView.setLayoutManager(manager);
    }

    public void setPageLoader(PageLoader loader) {
        this.pageLoader = loader;
    }

    /**
     * Resets both counters, so it belongs before the first load.
     */
    public void setFirstPage(int page) {
        this.firstPage = page;
        this.currentPage = this.firstPage;
    }

    /**
     * Takes the response for currentPage, and only code 200 counts as success. The list replaces
     * the rows when currentPage is 1 and is appended on any later page.
     */
    public void loadData(int code, int pageSize, List<T> list) {
        if (code == 200) {
            // Marks currentPage as loaded, so the next load-more asks for the page after it.
            firstPage = currentPage;
            loadService.h();
            if (currentPage == 1) {
                if (getAdapter() != null)
                    getAdapter().t1(list);
            } else {
                if (getAdapter() != null)
                    getAdapter().o(list);
            }
            if (list != null) {
                // getAdapter() must be set to reach this. An empty response with no rows selects
                // a_2.
                if ((getAdapter().getItemCount() == 0 && list.size() == 0)) {
                    loadService.g(a_2.class);
                    refreshLayout.Q(false);
                } else if (list.size() >= pageSize) {
                    refreshLayout.Q(true);
                } else {
                    // Only this variant skips Q(false) when load-more is turned off.
                    if (getLoadMoreEnabled())
                        refreshLayout.Q(false);
                }
            } else {
                loadService.g(a_2.class);
                refreshLayout.Q(false);
            }
        } else {
            // A failed first page, or a failure with no rows, selects a_2. Otherwise the loaded
            // rows stay.
            if (currentPage == 1 || getAdapter().getItemCount() == 0) {
                loadService.g(a_2.class);
            } else {
                loadService.h();
            }
        }
        // Runs on every path, success or failure.
        refreshLayout.t();
        refreshLayout.V();
    }

    /**
     * Same rules as loadData but for multiTypeAdapter, and a short page always calls Q(false).
     */
    public void loadMultiTypeData(int code, int pageSize, List<T> list) {
        if (code == 200) {
            firstPage = currentPage;
            loadService.h();
            if (currentPage == 1) {
                if (getMultiTypeAdapter() != null)
                    getMultiTypeAdapter().t1(list);
            } else {
                if (getMultiTypeAdapter() != null)
                    getMultiTypeAdapter().o(list);
            }
            if (list != null) {
                if ((getMultiTypeAdapter().getItemCount() == 0 && list.size() == 0)) {
                    loadService.g(a_2.class);
                    refreshLayout.Q(false);
                } else if (list.size() >= pageSize) {
                    refreshLayout.Q(true);
                } else {
                    refreshLayout.Q(false);
                }
            } else {
                loadService.g(a_2.class);
                refreshLayout.Q(false);
            }
        } else {
            if (currentPage == 1 || getMultiTypeAdapter().getItemCount() == 0) {
                loadService.g(a_2.class);
            } else {
                loadService.h();
            }
        }
        refreshLayout.t();
        refreshLayout.V();
    }

    /**
     * Decides on more pages from total, not from the list size. Example: pageSize 10 with total 25
     * gives Q(true) whatever the list holds.
     */
    public void loadDataWithTotal(int code, int pageSize, List<T> list, int total) {
        if (code == 200) {
            firstPage = currentPage;
            loadService.h();
            if (currentPage == 1) {
                if (getMultiTypeAdapter() != null)
                    getMultiTypeAdapter().t1(list);
            } else {
                if (getMultiTypeAdapter() != null)
                    getMultiTypeAdapter().o(list);
            }
            if (list != null) {
                if ((getMultiTypeAdapter().getItemCount() == 0 && total == 0)) {
                    loadService.g(a_2.class);
                    refreshLayout.Q(false);
                } else if (total >= pageSize) {
                    refreshLayout.Q(true);
                } else {
                    refreshLayout.Q(false);
                }
            } else {
                loadService.g(a_2.class);
                refreshLayout.Q(false);
            }
        } else {
            if (currentPage == 1 || getMultiTypeAdapter().getItemCount() == 0) {
                loadService.g(a_2.class);
            } else {
                loadService.h();
            }
        }
        refreshLayout.t();
        refreshLayout.V();
    }

    public void loadFailed(int code) {
        // Code 0 is never 200, so pageSize and the null list are never read and only the failure
        // branch runs.
        loadMultiTypeData(code, 0, null);
    }

    /**
     * Called from both refresh callbacks with the page to fetch.
     */
    public interface PageLoader {
        void loadPage(@NonNull c7.f_2 refreshLayout, int page);
    }
}
