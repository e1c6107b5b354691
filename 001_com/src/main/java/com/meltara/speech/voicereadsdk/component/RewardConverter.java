/*
 * Picks one AdReward from an icpm-keyed table and remembers the last pick for each type in a
 * static map that all callers share. The page saves and restores that map with its instance state.
 */
package com.meltara.speech.voicereadsdk.component;

import android.os.Bundle;

import com.meltara.speech.voicereadsdk.bean.AdReward;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 icpm 从奖励表中取出对应的一档奖励。type 1 为首次奖励，2 为当前奖励；每种取到的最后一档
 * 随页面状态保存，页面重建后奖励表缺失时仍可取回。
 */
public class RewardConverter {

    private static final String STATE_KEY = "STATE_REWARD_CONVERTER";
    private static HashMap<Integer, AdReward> lastRewards = new HashMap<>();

    public static AdReward getReward(Map<Float, AdReward> rewardMap, float icpm, int type, boolean multipleReward) {
        AdReward reward = null;
        if (rewardMap != null && !rewardMap.isEmpty()) {
            reward = rewardMap.get(icpm);
            if (reward == null) {
                // 没有恰好的一档时，取不高于 icpm 的最高一档；都高于时取最低一档。
                Float best = null;
                Float lowest = null;
                for (Float key : rewardMap.keySet()) {
                    if (key <= icpm && (best == null || key > best)) {
                        best = key;
                    }
                    if (lowest == null || key < lowest) {
                        lowest = key;
                    }
                }
                reward = rewardMap.get(best != null ? best : lowest);
            }
        }
        if (reward == null) {
            // With no usable table, this reuses the last reward of the same type, or a zero reward
            // if there is none yet.
            reward = lastRewards.containsKey(type) ? lastRewards.get(type) : new AdReward(0, "");
        }
        // Stored even when the reward came from the fallback, so the cache always holds what was
        // last returned.
        lastRewards.put(type, reward);
        return reward;
    }

    public static void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(STATE_KEY, lastRewards);
    }

    @SuppressWarnings("unchecked")
    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        Object saved = savedInstanceState.getSerializable(STATE_KEY);
        // Anything other than a HashMap leaves the current cache in place; the entries are not
        // type-checked.
        if (saved instanceof HashMap) {
            lastRewards = (HashMap<Integer, AdReward>) saved;
        }
    }
}
