/*
 * Binds Task rows into task_special_item with image, title, status text, a booked marker, a status
 * icon chosen by the adapter-wide status, and a countdown. Every holder passed to convert is
 * appended to holders, and refreshCountdowns walks that list to restart countdowns without a full
 * rebind; setStatus changes the icon only for rows bound after the call.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.welrotro.app.cwc.model.Task;
import com.welrotro.app.cwc.other.BaseViewHolderEx;
import com.welrotro.app.cwc.widget.CountdownView;

import java.util.ArrayList;
import java.util.List;

public final class TaskAdapter extends BaseQuickAdapter<Task, BaseViewHolderEx> {

    /**
     * Each convert call adds its holder, so a holder bound several times is listed several times
     * and refreshCountdowns visits it once per entry.
     */
    private List<BaseViewHolderEx> holders = new ArrayList<>();
    /**
     * Compared against 3 in convert: 3 selects the in-progress icon and any other value the
     * finished icon.
     */
    private int status;

    public TaskAdapter(int status) {
        super(R.layout.task_special_item);
        this.status = status;
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, Task item) {
        holders.add(holder);
        ImageLoader.loadRoundImage(getContext(), item.getImage(), (ImageView) holder.getView(R.id.photo_iv), (int) getContext().getResources().getDimension(R.dimen.public_4mm));
        holder.setText(R.id.title_tv, item.getTitle());
        holder.setText(R.id.status_tv, item.getTitleStatus());
        // The booked marker shows only when getIsBookedFlag equals exactly 1.
        holder.setGone(R.id.task_sub_tips_iv, item.getIsBookedFlag() != 1);
        holder.setBackgroundResource(R.id.status_iv, status == 3 ? R.drawable.tasking_ic : R.drawable.task_finish_ic);
        CountdownView countdownView = (CountdownView) holder.getView(R.id.coundown_v);
        // A countdown time of zero or below hides the view instead of starting it.
        if (item.getCountdownTime() > 0) {
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(item.getCountdownTime());
        } else {
            countdownView.setVisibility(View.GONE);
        }
    }

    // Restarts the countdown of every bound holder that still points at a data position
    public void refreshCountdowns() {
        for (int i = 0; i < holders.size(); i++) {
            // A negative position marks a holder not tied to a data item, so it is skipped instead
            // of being used to index getData.
            if (holders.get(i).getItemPosition() >= 0) {
                // The task is read from current data at the holder's present position, not the one
                // it was bound at, so a row moved since binding restarts with its current task's
                // time.
                Task t = getData().get(holders.get(i).getItemPosition());
                if (t.getCountdownTime() > 0) {
                    CountdownView countdownView = (CountdownView) holders.get(i).getView(R.id.coundown_v);
                    countdownView.start(t.getCountdownTime());
                }
            }
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
