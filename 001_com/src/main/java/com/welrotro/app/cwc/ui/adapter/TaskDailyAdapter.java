/*
 * Renders daily task rows and can refresh their reward text in place. convert fills each row and
 * records its holder. updateCountdownTexts later walks the recorded holders and rewrites the gift
 * text from the current data: a countdown while overTime is positive, and the points reward
 * otherwise. Taps on the action view go to the child-click listener.
 */
package com.welrotro.app.cwc.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.TaskDaily;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class TaskDailyAdapter extends BaseQuickAdapter<TaskDaily.DefineVos, BaseViewHolderEx>{
    /**
     * Grows by one entry on every bind, so a recycled holder can appear more than once. Each entry
     * is checked against its current position when the texts are refreshed.
     */
    private List<BaseViewHolderEx> holders = new ArrayList<>();

    public TaskDailyAdapter() {
        super(R.layout.task_daily_item);
        addChildClickViewIds(R.id.see_tv);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, TaskDaily.DefineVos item) {
        holders.add(holder);
        // The divider is hidden only on the last row.
        holder.setVisible(R.id.line, holder.getItemPosition() != getData().size() - 1);

        holder.setText(R.id.title_tv, item.getTitle());
        holder.setText(R.id.desc_tv, item.getDescription());
        holder.setText(R.id.gift_tv, "+" + item.getGift() + "积分");
        String text = "+" + item.getGift() + "积分";
        // A positive overTime is multiplied by 1000 and passed to DateUtils.splitTime, and
        // elements 1 to 3 of the result, joined by colons, replace the reward. A null or
        // non-positive value keeps the reward text.
        if (item.getOverTime() != null && item.getOverTime() > 0) {
            String[] times = DateUtils.splitTime(item.getOverTime() * 1000);
            text = times[1] + ":" + times[2] + ":" + times[3];
        }
        holder.setText(R.id.gift_tv, text);
        holder.setText(R.id.see_tv, item.getCompleteType());
        // 按钮颜色
        holder.setBackgroundResource(R.id.see_tv, item.getIfOpen() == 0 ? R.drawable.bg_see_ad : R.drawable.bg_ad_unsee);
    }

    // 刷新已绑定条目的倒计时文字
    public void updateCountdownTexts() {
        for (int i = 0; i < holders.size(); i++) {
            // A negative position means the holder is no longer tied to an item, so it is skipped.
            // The other holders read their item again, so the text follows whatever overTime the
            // data now holds; this method changes no values itself.
            if (holders.get(i).getItemPosition() >= 0) {
                TaskDaily.DefineVos vos = getData().get(holders.get(i).getItemPosition());
                String text = "+" + vos.getGift() + "积分";
                if (vos.getOverTime() != null && vos.getOverTime() > 0) {
                    String[] times = DateUtils.splitTime(vos.getOverTime() * 1000);
                    text = times[1] + ":" + times[2] + ":" + times[3];
                    holders.get(i).setText(R.id.gift_tv, text);
                } else {
                    text = "+" + vos.getGift() + "积分";
                    holders.get(i).setText(R.id.gift_tv, text);
                }
            }
        }
    }
}
