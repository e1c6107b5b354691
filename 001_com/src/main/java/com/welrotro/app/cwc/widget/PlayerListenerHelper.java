/*
 * Static hooks named after player events, each taking a PlayerView.PlayerListener and its
 * PlayerView; every body shown is empty, so a call returns without touching either argument.
 */
package com.welrotro.app.cwc.widget;

public final class PlayerListenerHelper {

    public static void onPrepared(PlayerView.PlayerListener listener, PlayerView view) {
    }

    public static void onCompletion(PlayerView.PlayerListener listener, PlayerView view) {
    }

    public static void onError(PlayerView.PlayerListener listener, PlayerView view) {
    }

    public static void onBufferingUpdate(PlayerView.PlayerListener listener, PlayerView view) {
    }

    public static void onSeekComplete(PlayerView.PlayerListener listener, PlayerView view) {
    }

    public static void onVideoSizeChanged(PlayerView.PlayerListener listener, PlayerView view) {
    }
}
