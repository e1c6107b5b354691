/*
 * Loads each String URL into the row's poster image through Glide, using the image view's context.
 * It also passes the packet default background drawable as an extra argument to loadImage.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;

import app.voice.input.GlideImageLoader;
import base.BaseAdapter2;

public class PosterAdapter extends BaseAdapter2 {
    public PosterAdapter() {
        super(R.layout.xlx_voice_poster_item);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        String posterUrl = (String) item;
        ImageView adPoster = (ImageView) holder.getView(R.id.xlx_voice_detail_ad_poster);
        Context context = adPoster.getContext();
        GlideImageLoader.getInstance().loadImage(context, posterUrl, adPoster, R.drawable.xlx_voice_packet_default_bg);
    }
}
