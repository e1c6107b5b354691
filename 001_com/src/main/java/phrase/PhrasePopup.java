/*
 * Shows a full-width list of phrases in a popup that closes on an item tap and hands the tapped
 * text to phraseListener. The adapter starts with an empty list, so its data must be filled before
 * anything shows. The listener is read at tap time, so it may be set or changed after
 * construction.
 */
package phrase;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;

import base.BaseAdapter2;

import java.util.ArrayList;

/**
 * 常用语弹窗：点一条即发出并关闭。
 */
public class PhrasePopup extends PopupWindow {

    public interface PhraseListener {
        void onPhraseClick(String phrase);
    }

    public PhraseListener phraseListener;
    public PhraseAdapter adapter;

    public PhrasePopup(Activity activity) {
        // Width matches the parent and height wraps the content; the final true makes the popup
        // focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.xlx_voice_popup_phrase, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside touch lets a tap outside the popup close
        // it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        RecyclerView recyclerView = getContentView().findViewById(R.id.xlx_voice_rv_phrase);
        adapter = new PhraseAdapter();
        adapter.onItemClickListener = new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2<?> a, View view, int position) {
                // Dismissed first; then the listener gets adapter.data at the tapped position.
                // With no listener, a tap only closes the popup.
                dismiss();
                if (phraseListener != null) {
                    phraseListener.onPhraseClick(adapter.data.get(position));
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public class PhraseAdapter extends BaseAdapter2<String> {

        public PhraseAdapter() {
            super(R.layout.xlx_voice_item_phrase, new ArrayList<>());
        }

        @Override
        public void convert(ViewHolder holder, String phrase) {
            holder.setText(R.id.xlx_voice_tv_phrase, phrase);
        }
    }
}
