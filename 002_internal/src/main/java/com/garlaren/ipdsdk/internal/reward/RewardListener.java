/*
 * Callbacks that RewardView uses: onSuccess when its countdown reaches zero, and onError when the
 * user backs out before that.
 */
package com.garlaren.ipdsdk.internal.reward;

/**
 * Outcome of a content reward page.
 */
public interface RewardListener {

    void onError(int code, String msg);

    void onSuccess();
}
