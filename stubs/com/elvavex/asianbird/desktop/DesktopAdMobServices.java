package com.elvavex.asianbird.desktop;

import com.badlogic.gdx.Gdx;
import com.elvavex.asianbird.AdMobServices;
import com.elvavex.asianbird.VideoEventListener;

/**
 * Stand-in for the rewarded-ad service: no real ads are shown. An ad counts as loaded from
 * loadRewardedVideoAd() until it is shown, and a shown ad counts as watched to the end.
 */
public class DesktopAdMobServices implements AdMobServices {

    private static final String TAG = "Ads stand-in";
    private VideoEventListener listener;
    private boolean loaded;

    @Override
    public void setVideoEventListener(VideoEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        return loaded;
    }

    @Override
    public void showRewardedVideoAd() {
        if (!loaded) {
            Gdx.app.log(TAG, "no rewarded ad loaded to show");
            return;
        }
        Gdx.app.log(TAG, "rewarded ad shown and watched to the end");
        loaded = false;
        listener.onRewardedEvent();
        listener.onRewardedVideoAdClosedEvent();
    }

    @Override
    public void loadRewardedVideoAd() {
        Gdx.app.log(TAG, "rewarded ad loaded");
        loaded = true;
    }
}
