package com.elvavex.asianbird;

/**
 * Told by the rewarded-ad service what became of its ads.
 */
public interface VideoEventListener {

    void onRewardedEvent();

    void onRewardedVideoAdLoadedEvent();

    void onRewardedVideoAdClosedEvent();
}
