/*
 * Shows a paged list of materials of type 3, ten per page, and opens VideoPlayActivity for a
 * tapped row. initView configures the list and registers this fragment as page loader and
 * item-click listener. initData loads page 1, and loadPage serves the later pages the list asks
 * for.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseTitleBarView;
import com.welrotro.app.cwc.http.api.user.MaterialCenterApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.MaterialVideo;
import com.welrotro.app.cwc.model.PageList;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.ui.activity.VideoPlayActivity;
import com.welrotro.app.cwc.ui.adapter.MaterialVideoAdapter;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.hjq.http.EasyHttp;

public final class MaterialVideoFragment extends BaseTitleBarView<HomeActivity>
        implements com.chad.library.adapter.base.listener.OnItemClickListener, RefreshRecyclerView.PageLoader {
        private MaterialVideoAdapter adapter;
    private RefreshRecyclerView recyclerView;
    /**
     * Fetches one page. 10 is both the request size and the page size handed to the list, so
     * change them together. On failure the base callback runs before the list is told the load
     * failed.
     */
    private void loadVideos(int current){
        EasyHttp.get(this)
                .api(new MaterialCenterApi()
                        .setType(3)
                        .setCurrent(current)
                        .setSize(10))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<PageList<MaterialVideo>>>(this){
                    @Override
                    public void onSucceed(HttpData<PageList<MaterialVideo>> result) {
                        recyclerView.loadMultiTypeData(result.getCode(),10,result.getData().getList());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        recyclerView.loadFailed(0);
                    }
                });
    }
    public static MaterialVideoFragment newInstance() {
        return new MaterialVideoFragment();
    }

    @Override
    public void initData() {
        loadVideos(1);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.refresh_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MaterialVideoAdapter();
        recyclerView.setMultiTypeAdapter(adapter);
        recyclerView.setPageLoader(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        return !super.isImmersionEnabled();
    }

    @Override
    public void onItemClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        new VideoPlayActivity.Parameters()
                .setName(((MaterialVideo)this.adapter.getData().get(position)).getName())
                .setPath(((MaterialVideo)this.adapter.getData().get(position)).getPath())
                .setOrientation(1)
                .start(getAttachActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_guild_fragment;
    }

    @Override
    public void loadPage(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int page) {
        loadVideos(page);
    }
}
