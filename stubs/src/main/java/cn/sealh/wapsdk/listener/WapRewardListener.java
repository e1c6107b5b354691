/*
 * Stand-in for the wapsdk content SDK (not served): the reward outcome of a content page.
 */
package cn.sealh.wapsdk.listener;

public interface WapRewardListener {

    void onError(int code, String message);

    void onSuccess();
}
