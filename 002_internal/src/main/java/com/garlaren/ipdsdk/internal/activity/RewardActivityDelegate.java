/*
 * Shows a reward ad view inside the proxy activity and gives it the listener that ActivityLauncher
 * stored. The listener lives in a static list that holds at most one entry: addRewardListener
 * replaces it, onCreateContent reads it, and doDestroy empties it. Back, pause, stop and destroy
 * are passed on to the RewardView.
 */
package com.garlaren.ipdsdk.internal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.garlaren.ipdsdk.internal.reward.RewardListener;
import com.garlaren.ipdsdk.internal.reward.RewardView;

import java.util.ArrayList;
import java.util.List;

/**
 * rewad ad activity
 */

public class RewardActivityDelegate extends ActivityDelegate {
    /**
     * Static so the launcher can hand over a listener before this delegate exists. Every instance
     * shares it.
     */
    public static final List<RewardListener> rewardListeners = new ArrayList<>();
    public RewardView rewardView;

    public static void addRewardListener(RewardListener listener) {
        rewardListeners.clear();
        rewardListeners.add(listener);
    }

    @Override
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
        // Null when nothing was registered, or when an earlier screen's doDestroy has already
        // cleared the list.
        RewardListener rewardListener = rewardListeners.size() > 0 ? rewardListeners.get(0) : null;
        Bundle bundle = savedInstanceState;
        // Each read falls back to its default when the key is absent. For example, a missing "b"
        // yields 1094.
        String channelId = bundle.getString("a", "");
        int channelType = bundle.getInt("b", 1094);
        String userName = bundle.getString("c", "");
        int userType = bundle.getInt("d", 90);
        int direction = bundle.getInt("e", 3);
        rewardView = new RewardView(getActivity(), channelId, channelType, userName, userType, direction, true);
        rewardView.setRewardListener(rewardListener);
        getActivity().setContentView(rewardView);
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // The view gets the first chance at back. If it declines, the activity finishes and super
        // returns false. Other keys also return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && rewardView.handleBackPressed()) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
        }
        return super.onKeyDown(keyCode);
    }

    @Override
    public void doPause() {
        super.doPause();
        rewardView.handlePause();
    }

    @Override
    public void doStop() {
        super.doStop();
        rewardView.handleStop();
    }

    @Override
    public void doDestroy() {
        // The view is released before the shared listener list is cleared.
        rewardView.handleDestroy();
        rewardListeners.clear();
        super.doDestroy();
    }
}
