/*
 * Shows a paged list of materials of type 1, ten per page, and lets the user save an item's images
 * to the album or copy its text. initView sets up the list and registers this fragment as both
 * page loader and child-click listener. initData loads page 1, and the list asks for later pages
 * through loadPage. Rows are read back from the adapter by position and cast to MaterialVideo.
 */
package com.welrotro.app.cwc.ui.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.app.BaseTitleBarView;
import com.welrotro.app.cwc.http.api.user.MaterialCenterApi;
import com.welrotro.app.cwc.http.model.HttpData;
import com.welrotro.app.cwc.model.MaterialVideo;
import com.welrotro.app.cwc.model.PageList;
import com.welrotro.app.cwc.other.PermissionCallback;
import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.ui.adapter.MaterialPromoteAdapter;
import com.welrotro.app.cwc.utils.ImageUtils;
import com.welrotro.app.cwc.utils.KeyboardUtils;
import com.welrotro.app.cwc.widget.RefreshRecyclerView;
import com.hjq.http.EasyHttp;

import java.util.List;

public final class MaterialImageFragment extends BaseTitleBarView<HomeActivity>
        implements RefreshRecyclerView.PageLoader,com.chad.library.adapter.base.listener.OnItemChildClickListener {
    private RefreshRecyclerView recyclerView;
    private MaterialPromoteAdapter adapter;
    /**
     * Requests one page. The page size of 10 is repeated in loadMultiTypeData, so keep both in
     * step. A failure goes to the base callback first, then the list is told the load failed.
     */
    private void loadImages(int current){
        EasyHttp.get(this)
                 .api(new MaterialCenterApi()
                        .setType(1)
                        .setCurrent(current)
                        .setSize(10))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<PageList<MaterialVideo>>>(this) {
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
    public static MaterialImageFragment newInstance() {
        return new MaterialImageFragment();
    }

    @Override
    public void initData() {
        loadImages(1);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.refresh_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MaterialPromoteAdapter();
        recyclerView.setMultiTypeAdapter(adapter);
        recyclerView.setPageLoader(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        return !super.isImmersionEnabled();
    }

    @Override
    public void loadPage(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int page) {
        loadImages(page);
    }

    @Override
    public void onItemChildClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if(view.getId()== R.id.save_tv){
            // Saving asks for write access to external storage, and nothing happens unless every
            // requested permission is granted.
            com.hjq.permissions.XXPermissions.with(getActivity())
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if(all){
                        // The row is looked up again inside the callback, using the captured
                        // position, once the permission request has returned.
                        String img = ((MaterialVideo)MaterialImageFragment.this.adapter.getData().get(position)).getImages();
                        if(!TextUtils.isEmpty(img)){
                            // images holds comma-separated addresses; for example "a,b" gives two
                            // Glide loads, and each bitmap is saved to the album as JPEG when it
                            // arrives. An empty value skips both the saving and the toast.
                            String[] split = img.split(",");
                            for(int i=0;i<split.length;i++){
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(split[i])
                                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                                ImageUtils.saveToAlbum(resource, Bitmap.CompressFormat.JPEG);
                                            }
                                        });
                            }
                            toast("图片已保存至相册");
                        }
                    }
                }
            });
        }else if(view.getId() == R.id.copy_tv){
            // Passes the item's content text to KeyboardUtils.copyText and then confirms with a
            // toast; this path asks for no permission.
            KeyboardUtils.copyText(getActivity(),((MaterialVideo)this.adapter.getData().get(position)).getContent());
            toast("复制成功");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_guild_fragment;
    }
}
