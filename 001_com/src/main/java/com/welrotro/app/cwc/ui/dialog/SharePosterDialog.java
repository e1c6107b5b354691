/*
 * Shows a centred, scale-animated dialog that loads a poster image from a URL into its image view.
 * The save button passes the dialog and that image view to an optional OnPosterSaveListener and
 * then closes the dialog, while the close button only closes it.
 */
package com.welrotro.app.cwc.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.SingleClick;
import com.welrotro.app.cwc.http.glide.ImageLoader;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

/**
 *    desc   : 自定义弹窗
 */
public final class SharePosterDialog {

    public interface OnPosterSaveListener {

        void onSave(BaseDialog dialog, View view);
    }

    public static final class SharePosterDialogBuilder extends BaseDialog.Builder<SharePosterDialogBuilder> {


        /**
         * Kept as a field so onSave receives the same view the poster was loaded into.
         */
        private ImageView photoView;

        private OnPosterSaveListener listener;

        public SharePosterDialogBuilder(Context context, String posterUrl) {
            super(context);

            setContentView(R.layout.share_good_dialog);
            setAnimStyle(AnimAction.ANIM_SCALE);
            setGravity(Gravity.CENTER);

            photoView = findViewById(R.id.photo_iv);
            // The load starts from the constructor, so the poster begins loading before the dialog
            // is shown.
            ImageLoader.loadImage(context,posterUrl,photoView);

            setOnClickListener(R.id.close_iv, R.id.save_tv);
        }

        public SharePosterDialogBuilder setListener(OnPosterSaveListener listener) {
            this.listener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The listener is called before dismiss, so it still gets the dialog and the loaded
            // image view, and the dialog closes even when no listener was set.
            if (id == R.id.save_tv) {
                if (listener != null) {
                    listener.onSave(getDialog(), photoView);
                }
                dismiss();
            } else if (id == R.id.close_iv) {
                dismiss();
            }
        }
    }
}
