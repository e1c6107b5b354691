/*
 * Base for reward ads: keeps the ad id, the slot and the caller's interaction listener, and
 * registers every new instance with RewardAdRegistry under its slot id during construction.
 * Subclasses do the loading through loadAd, and RewardEvent gives each reward event a fixed int
 * code from 0 to 9.
 */
package com.fenneLin.ad;

import com.fenneLin.YmLoadManager;
import com.fenneLin.YmRewardAd;

public abstract class AbstractRewardAd implements YmRewardAd {
    public static enum RewardEvent {
        EVENT_SHOW(0),
        EVENT_CLICK(1),
        EVENT_REWARD(2),
        EVENT_COMPLETE(3),
        EVENT_CLOSE(4),
        EVENT_SKIP(5),
        EVENT_ANTI_SHOW(6),
        EVENT_ANTI_CLICK(7),
        EVENT_MASK_OPEN(8),
        EVENT_USE_HELP(9);

        private final int value;

        RewardEvent(int value) {
            this.value = value;
        }

        public int getValue() {return value;}
    }

    public String adId = null;
    public boolean active = false;
    public AdSlot slot;
    public RewardAdInteractionListener interactionListener;

    public AbstractRewardAd(String s, AdSlot slot_) {
        adId = s;
        slot = slot_;
        // Runs before any subclass constructor body, so the registry holds the object before it is
        // fully built; slot must not be null here.
        RewardAdRegistry.register(slot.getSlotId(), this);
    }

    public String getAdId() {
        return adId;
    }
    public abstract void loadAd(YmLoadManager.RewardAdListener loadListener);

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.interactionListener = listener;
    }
}
