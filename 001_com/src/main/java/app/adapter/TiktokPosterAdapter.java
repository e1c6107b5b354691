/*
 * Shows one poster per row: each String URL item is loaded through the shared Glide loader into
 * the row's poster image view, using that view's context.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;

import app.voice.input.GlideImageLoader;
import base.BaseAdapter2;

public class TiktokPosterAdapter extends BaseAdapter2 {
    public TiktokPosterAdapter() {
        super(R.layout.xlx_voice_tiktok_poster_item);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        String posterUrl = (String) item;
        ImageView adPoster = (ImageView) holder.getView(R.id.xlx_voice_detail_ad_poster);
        Context context = adPoster.getContext();
        GlideImageLoader.getInstance().loadImage(context, posterUrl, adPoster);
    }
}
