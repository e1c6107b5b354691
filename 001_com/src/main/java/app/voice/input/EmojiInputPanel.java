/*
 * Controls an emoji panel that takes the place of the soft keyboard at the same height. The
 * constructor registers a keyboard-height listener that stores each positive height and hides the
 * panel when the keyboard appears. showEmojiPanel hides the keyboard, sizes the inputEditText view
 * to the live or remembered keyboard height and then shows it. The public views and adapter are
 * not set here, so the caller must assign them before the listener fires or any method runs.
 */
package app.voice.input;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import base.BaseAdapter2;

import java.util.Arrays;
import java.util.List;

/**
 * 表情输入面板控制器
 *
 * 负责表情面板的显示/隐藏与键盘高度适配。
 * 通过键盘高度监听动态调整面板高度，保持输入体验一致性。
 */
public class EmojiInputPanel {
    /**
     * Preference key for the last positive keyboard height, read back when no keyboard is open.
     */
    private static final String PREF_SOFT_KEY_HEIGHT = "soft_input_height";
    public Activity context;
    public SharedPreferences preferences;
    public InputMethodManager kk;
    public View inputEditText;
    public View emojiPanel;
    public EditText emojiEditText;
    public BaseAdapter2<String> emojiAdapter;
    /**
     * Emoji strings made by splitting one literal on single spaces; Arrays.asList gives a
     * fixed-size list.
     */
    public List<String> emojiList = Arrays.asList("😀 😆 😅 🤣 🙂 🙃 😇 🥰 🤩 😗 😙 🥲 😋 😛 🤪 🤑 🤗 🤭 🤫 🤔 🤐 🤨 😐 😑 😶 🙄 😬 🤥 🤤 😴 🤒 🤕 🤢 🤮 🤧 🥵 🥶 🥴 🤯 🤠 🥳 🥸 😎 🤓 🧐 😕 😟 🙁 ☹ 😮 😯 😲 🥺 😦 😧 😩 😫 🥱 😤 🤬 😈 ☠ * 🤡 👹 👺 🤖 😺 😸 😹 😻 😼 😽 🙀 😿 😾 🙈 🙉 🙊 💌 💖 💞 💕 ❣ 🧡 🤎 🖤 🤍 💯 💥 💫 🕳 💬 👁‍🗨 🗨 🗯 💭".split(" "));

    public EmojiInputPanel(Activity activity) {
        context = activity;
        kk = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.preferences = activity.getSharedPreferences("xlx_voice_share_preference_soft_input", Context.MODE_PRIVATE);
        KeyboardUtils.addKeyboardListener(activity, new KeyboardUtils.KeyboardHeightListener() {
            @Override
            public void onHeightChanged(int heightPx) {
                // Zero is reported when the keyboard closes, so only real heights are stored.
                if (heightPx > 0) {
                    // 记录键盘高度
                    preferences.edit().putInt(PREF_SOFT_KEY_HEIGHT, heightPx).apply();
                    if (inputEditText.isShown()) {
                        // Passing false avoids requesting the keyboard again, since it is already
                        // opening.
                        hideEmojiPanel(false);
                    }
                }
            }
        });

    }


    /**
     * 恢复内容高度
     */
    public final void restoreContentHeight() {
        if (emojiPanel == null) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiPanel.getLayoutParams();
        // Pins the current measured height and clears the weight, so the view keeps its size while
        // the keyboard or panel changes. The layout params must be LinearLayout params or the cast
        // fails.
        layoutParams.height = emojiPanel.getHeight();
        layoutParams.weight = 0;
        emojiPanel.setLayoutParams(layoutParams);
    }

    /**
     * 关闭表情面板
     *
     * @param showKeyboard 是否显示键盘
     */
    public final void hideEmojiPanel(boolean showKeyboard) {
        if (!inputEditText.isShown()) {
            return;
        }

        inputEditText.setVisibility(View.GONE);
        if (showKeyboard) {
            emojiEditText.requestFocus();
            emojiEditText.post(new ShowKeyboardRunnable(this));
        }
    }

    /**
     * 切换到表情面板
     */
    public void switchToEmojiPanel() {
        emojiEditText.requestFocus();

        // 检查键盘是否显示
        boolean keyboardShown = KeyboardUtils.getKeyboardHeight(context, context.getWindow()) > 0
                ? true
                : false;
        // With the keyboard open, the height is pinned before the keyboard closes, and
        // WeightUpdater is posted to run 200 ms later.
        if (keyboardShown) {
            restoreContentHeight();
            showEmojiPanel();
            if (emojiPanel != null) {
                emojiPanel.postDelayed(new WeightUpdater(this), 200);
            }
        } else {
            showEmojiPanel();
        }
    }

    /**
     * 显示表情面板
     */
    public final void showEmojiPanel() {
        Activity activity = context;
        int softHeight = KeyboardUtils.getKeyboardHeight(activity, activity.getWindow());
        if (softHeight <= 0) {
            // Falls back to a third of the screen if no height was ever stored; a 2400 px screen
            // gives 800 px.
            softHeight = preferences.getInt(PREF_SOFT_KEY_HEIGHT, DeviceInfoUtils.getScreenHeight(activity) / 3);
        }

        // 隐藏键盘
        kk.hideSoftInputFromWindow(emojiEditText.getWindowToken(), 0);

        // 设置表情面板高度
        ViewGroup.LayoutParams layoutParams = inputEditText.getLayoutParams();
        layoutParams.height = softHeight;
        inputEditText.setLayoutParams(layoutParams);

        // 显示表情面板
        inputEditText.setVisibility(View.VISIBLE);
    }
}
