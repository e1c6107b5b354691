/*
 * Inserts the tapped emoji at the cursor of the panel's edit text and moves the cursor just past
 * it.
 */
package app.voice.input;

import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;

import base.BaseAdapter2;

/**
 * 表情点击事件监听器
 *
 * 将点击项的表情插入到输入框光标位置，并更新光标到正确位置。
 */
public class EmojiItemClickListener implements BaseAdapter2.OnItemClickListener {
    public final EmojiInputPanel inputPanel;

    public EmojiItemClickListener(EmojiInputPanel emojiInputPanel) {
        inputPanel = emojiInputPanel;
    }

    @Override
    public void onItemClick(BaseAdapter2<?> adapter, @NonNull View view, int position) {
        // 获取当前光标位置
        int texIndex = inputPanel.emojiEditText.getSelectionStart();
        // 将表情插入到光标位置
        Editable newText = inputPanel.emojiEditText.getText().insert(texIndex, inputPanel.emojiAdapter.data.get(position));
        // The cursor is placed explicitly below rather than left where setText puts it. With the
        // cursor at 1 in "ab" and a two-char emoji, the text becomes "a😀b" and the cursor 3,
        // clamped to the text length.
        inputPanel.emojiEditText.setText(newText);

        // 设置光标到新位置
        inputPanel.emojiEditText.setSelection(Math.min(texIndex + inputPanel.emojiAdapter.data.get(position).length(),
                inputPanel.emojiEditText.getText().length()));
    }
}
