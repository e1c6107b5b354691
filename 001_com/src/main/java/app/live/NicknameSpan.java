/*
 * Replacement span that draws its range of text in white over a rounded background. getSize
 * reports the measured width of that range, so the layout reserves exactly that space.
 */
package app.live;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 评论里非留言类消息的昵称徽标：圆角底色上的白字。
 */
public class NicknameSpan extends ReplacementSpan {

    public final LiveOverPageActivity.CommentAdapter adapter;
    public final String text;

    public NicknameSpan(LiveOverPageActivity.CommentAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        float width = paint.measureText(text, start, end);
        // The paint is shared with the rest of the line. Its colour is saved here and restored at
        // the end; otherwise later text on the line would be drawn white.
        int color = paint.getColor();
        paint.setColor(Color.parseColor("#FF7A45"));
        // The corner radius is half the line height, so both ends are semicircles. For example,
        // top 0 and bottom 40 give a radius of 20.
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), (bottom - top) / 2f, (bottom - top) / 2f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setColor(color);
    }
}
