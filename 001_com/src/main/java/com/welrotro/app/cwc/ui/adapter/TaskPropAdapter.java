/*
 * Binds task props to rows showing a name, a silver-integral value and an action label whose text
 * depends on the mode given at construction. Mode 1 always shows an exchange label. Any other mode
 * shows a used label at half opacity for status 2 and a pending label at full opacity otherwise.
 * Taps on that label go to the child-click listener.
 */
package com.welrotro.app.cwc.ui.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.model.TaskDetail;
import com.welrotro.app.cwc.other.BaseViewHolderEx;

public final class TaskPropAdapter extends BaseQuickAdapter<TaskDetail.Prop, BaseViewHolderEx> {
    private int mode;
    private String taskId;

    public TaskPropAdapter(int mode, String taskId) {
        super(R.layout.task_prop_item);
        this.mode = mode;
        this.taskId = taskId;
        addChildClickViewIds(R.id.exchange_tv);
    }

    @Override
    public void convert(@NonNull BaseViewHolderEx holder, TaskDetail.Prop item) {
        holder.setText(R.id.name_tv, item.getPropsName());
        holder.setText(R.id.silver_integral_tv, item.getSilverIntegral());
        TextView evsTv = holder.getView(R.id.exchange_tv);
        // TaskPropActivity passes mode 2, so its rows take the status branch below.
        if (mode == 1) {
            holder.setText(R.id.exchange_tv, "兑换");
        } else {
            if (item.getStatus() == 2) {
                holder.setText(R.id.exchange_tv, "已使用");
                evsTv.setAlpha(0.5f);
            } else {
                holder.setText(R.id.exchange_tv, "待使用");
                // Alpha is reset to 1 here because rows are recycled, and a row that last showed a
                // used prop would otherwise stay dimmed.
                evsTv.setAlpha(1f);
            }
        }
    }
}
