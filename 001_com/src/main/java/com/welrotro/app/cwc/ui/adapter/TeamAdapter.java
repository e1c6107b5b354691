/*
 * Binds team members into team_item with username, a rounded avatar and the daily and cumulative
 * participation amounts, first passing each holder and the current list size to
 * ViewHolderUtils.setIndex.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.Team;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.utils.ViewHolderUtils;

public final class TeamAdapter extends BaseQuickAdapter<Team.People, BaseViewHolderEx> {

    public TeamAdapter() {
        super(R.layout.team_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, Team.People item) {
        ViewHolderUtils.setIndex(holder, getData().size());
        holder.setText(R.id.username_tv, item.getUsername());
        // The public_20mm dimension sets the avatar's corner radius in pixels; the int cast drops
        // any fractional pixel.
        ImageLoader.loadRoundImage(getContext(), item.getAvatar(), (ImageView) holder.getView(R.id.avatar_iv), (int) getContext().getResources().getDimension(R.dimen.public_20mm));
        holder.setText(R.id.today_balance_tv, "当日参与额：" + item.getTodayPartInAmount());
        holder.setText(R.id.total_balance_tv, "累计参与额：" + item.getTotalPartInAmount());
    }
}
