/*
 * Callback that receives the good whose row was clicked in LiveVideoGoodAdapter.
 */
package app.adapter;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;

public interface OnGoodClickListener {
    void onGoodClick(LiveVideoGood good);
}
