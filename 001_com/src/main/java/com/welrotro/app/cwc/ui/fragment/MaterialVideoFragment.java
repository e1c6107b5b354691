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
import k3.b_2;

/**
 * Pages through type-3 material items and opens the tapped item in VideoPlayActivity.
 */
public final class MaterialVideoFragment extends BaseTitleBarView<HomeActivity>
        implements k1.f_2, RefreshRecyclerView.PageLoader {
        private MaterialVideoAdapter adapter;
    private RefreshRecyclerView recyclerView;
    private void loadVideos(int current){
        // Size 10 here must match the 10 given to loadMultiTypeData. Type 3 here versus type 1 in
        // MaterialImageFragment is what separates the two tabs' content.
        b_2.f(this)
                .d(new MaterialCenterApi()
                        .setType(3)
                        .setCurrent(current)
                        .setSize(10))
                .s(new q3.a_2<HttpData<PageList<MaterialVideo>>>(this){
                    @Override
                    public void O(HttpData<PageList<MaterialVideo>> result) {
                        recyclerView.loadMultiTypeData(result.isRequestSucceed(),10,result.getData().getList());
                    }
                });
    }
    public static MaterialVideoFragment newInstance() {
        return new MaterialVideoFragment();
    }

    @Override
    public void initData() {
        // Only the first page is loaded here; later pages arrive through loadPage.
        loadVideos(1);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.refresh_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MaterialVideoAdapter();
        recyclerView.setMultiTypeAdapter(adapter);
        recyclerView.setPageLoader(this);
        adapter.C1(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        return !super.isImmersionEnabled();
    }

    @Override
    public void u0(@NonNull com.chad.library.adapter.base.r_2<?, ?> adapter, @NonNull View view, int position) {
        // position indexes the adapter's current data, and both name and path are read from that
        // same item.
        new VideoPlayActivity.Parameters()
                .setName(((MaterialVideo)this.adapter.R().get(position)).getName())
                .setPath(((MaterialVideo)this.adapter.R().get(position)).getPath())
                .setOrientation(1)
                .start(getAttachActivity());
    }

    @Override
    public int getLayoutId() {
        // This layout is shared with MaterialImageFragment, so both rely on it holding
        // R.id.refresh_rv.
        return R.layout.material_guild_fragment;
    }

    @Override
    public void loadPage(@NonNull c7.f_2 refreshLayout, int page) {
        loadVideos(page);
    }
}
