/*
 * Builds plain ad views in code: an image loaded by Glide, a styled text, the "广告" corner label,
 * and the dp-to-pixel conversion used to size them.
 */
package impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import util.ErrorLogger;

/**
 * Small views the SDK renders its ads with.
 */
public class AdViews {

    public static ImageView image(Context context, String url) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(url)) {
            try {
                // Glide is bound to the application context, so the load does not follow an
                // activity lifecycle; any failure is logged and the still-empty view is returned.
                Glide.with(context.getApplicationContext()).load(url).into(view);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return view;
    }

    public static TextView text(Context context, CharSequence text, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }

    public static int dp(Context context, int dp) {
        // Adds 0.5 before truncating, which rounds: 66 dp at density 2.75 is 181.5, giving 182 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 角标 "广告" */
    public static TextView label(Context context) {
        TextView view = text(context, "广告", 10, Color.WHITE);
        view.setBackgroundColor(0x66000000);
        view.setPadding(8, 2, 8, 2);
        return view;
    }
}
