/*
 * Binds each string item to the keyword text view and sets the row background by position: the
 * first row gets the normal drawable and every later row gets the select drawable.
 */
package app.adapter;

import com.meltara.speech.voicereadsdk.R;

import base.BaseAdapter2;

public class FirstKeywordAdapter extends BaseAdapter2 {
    public FirstKeywordAdapter() {
        super(R.layout.xlx_voice_item_read_first_keyword);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        String str = (String) item;
        holder.setText(R.id.xlx_voice_tv_keyword, str)
                .getView(R.id.xlx_voice_root_layout)
                .setBackgroundResource(holder.getAdapterPosition() == 0 ? R.drawable.xlx_voice_landing_redpacket_keyword_normal : R.drawable.xlx_voice_landing_redpacket_keyword_select);
    }
}
