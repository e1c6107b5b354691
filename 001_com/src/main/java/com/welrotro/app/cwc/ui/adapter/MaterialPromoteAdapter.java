/*
 * Binds promotion material cards, each with a title, content, a rounded avatar and an image grid.
 * The grid is built from the item's comma-separated image string. Clicks on the save and copy
 * views are reported through the base adapter's child click listener.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.MaterialVideo;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MaterialPromoteAdapter extends BaseQuickAdapter<MaterialVideo, BaseViewHolderEx> {
    public MaterialPromoteAdapter() {
        super(R.layout.meterial_promote_item);
        addChildClickViewIds(R.id.save_tv, R.id.copy_tv);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx helper, MaterialVideo item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        // This pixel value is passed as the avatar's corner radius.
        int deviceW = (int) getContext().getResources().getDimension(R.dimen.public_22mm);
        ImageLoader.loadRoundImage(getContext(), item.getAvatar(), (ImageView) helper.getView(R.id.photo_iv), deviceW);
        // 图片地址以逗号分隔
        String[] urls = item.getImage().split(",");
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for(int i=0;i<urls.length;i++){
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(urls[i]);
            // The same address serves as both the thumbnail and the full-size image.
            info.setBigImageUrl(urls[i]);
            imageInfoList.add(info);
        }

        NineGridView nineGridView = (NineGridView) helper.getView(R.id.nineGridView);

        // A new grid adapter is made on every bind, so a recycled row takes only the current
        // item's images.
        nineGridView.setAdapter(new NineGridViewAdapter(helper.getItemView().getContext(), imageInfoList){
            @Override
            public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfoList) {
                super.onImageItemClick(context, nineGridView, index, imageInfoList);
            }
        });
    }
}
