/*
 * Binds each OverPageRewardList step into a progress row. The step's message becomes the title,
 * and the row position decides which lines, index and select icon are shown.
 */
package app.adapter;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageRewardList;

import base.BaseAdapter2;

public class ProgressAdapter extends BaseAdapter2 {
    public ProgressAdapter() {
        super(R.layout.xlx_voice_redpacket_landing_progress_item);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        OverPageRewardList overPageRewardList = (OverPageRewardList) item;
        boolean isFirstPosition = holder.getAdapterPosition() == 0;
        // Example with 3 items: row 0 shows the left line and the index "1", rows 1 and 2 show the
        // select icon instead, and only row 2 shows the right line; a single item is both first
        // and last.
        boolean isEndPosition = holder.getAdapterPosition() == data.size() - 1;

        holder.setVisible(R.id.xlx_voice_vv_left_line, isFirstPosition)
                .setVisible(R.id.xlx_voice_tv_index, isFirstPosition)
                .setVisible(R.id.xlx_voice_iv_select, !isFirstPosition)
                .setVisible(R.id.xlx_voice_vv_right_line, isEndPosition)
                .setText(R.id.xlx_voice_tv_index, String.valueOf(holder.getAdapterPosition() + 1))
                .setText(R.id.xlx_voice_tv_progress_title, overPageRewardList.getMessage());
    }
}
