/*
 * Dialog confirm handler that passes the stored MediaPlayer to the stored PlayerView's
 * onCompletion, so confirming the dialog runs the same path as playback reaching its end.
 */
package com.welrotro.app.cwc.widget;

import android.media.MediaPlayer;

import com.welrotro.app.cwc.ui.dialog.MessageDialog;
import com.hjq.base.BaseDialog;

public final class PlayerDialogListener
        implements MessageDialog.DialogActionListener {

    public final PlayerView mPlayerView;
    public final MediaPlayer mMediaPlayer;

    public PlayerDialogListener(PlayerView view, MediaPlayer mediaPlayer) {
        mPlayerView = view;
        mMediaPlayer = mediaPlayer;
    }

    @Override
    final public void onConfirm(BaseDialog dialog) {
        mPlayerView.onCompletion(mMediaPlayer);
    }
}
