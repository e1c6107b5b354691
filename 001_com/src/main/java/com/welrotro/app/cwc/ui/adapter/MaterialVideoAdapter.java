/*
 * Binds each material entry to a card with its title and a rounded cover image. The corner radius
 * is a dimension resource cut to whole pixels.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.MaterialVideo;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

public final class MaterialVideoAdapter extends BaseQuickAdapter<MaterialVideo, BaseViewHolderEx> {
    public MaterialVideoAdapter() {
        super(R.layout.meterial_guild_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx helper, MaterialVideo item) {
        helper.setText(R.id.title_tv, item.getTitle());
        int deviceW = (int) getContext().getResources().getDimension(R.dimen.public_4mm);
        // The card loads the image field itself here, while MaterialPromoteAdapter splits that
        // field into a grid.
        ImageLoader.loadRoundImage(getContext(), item.getImage(), (ImageView) helper.getView(R.id.photo_iv), deviceW);
    }
}
