/*
 * Adapter that binds each emoji string in its data list to the xlx_voice_tv_emoji text view of the
 * given item layout.
 */
package app.voice.input;

import base.BaseAdapter2;

import com.meltara.speech.voicereadsdk.R;

import java.util.List;

/**
 * 表情列表适配器
 *
 * 将 emojiList 的字符串内容呈现到列表中。
 */
public class EmojiAdapter extends BaseAdapter2<String> {
    public EmojiAdapter(EmojiInputPanel emojiInputPanel, int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseAdapter2.ViewHolder helper, String item) {
        helper.setText(R.id.xlx_voice_tv_emoji, item);
    }
}
