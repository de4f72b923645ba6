package com.elvavex.asianbird;

/**
 * The rewarded-ad service that the platform hands to AsianBird.
 */
public interface AdMobServices {

    void setVideoEventListener(VideoEventListener listener);

    boolean isRewardedVideoAdLoaded();

    void showRewardedVideoAd();

    void loadRewardedVideoAd();
}
