package com.miui.zeus.mimo.sdk.listener;

/** Part of the ad SDK stand-in (see MimoSdk): the events of a reward video. */
public interface MimoRewardVideoListener extends MimoAdListener {
    void onVideoComplete();

    void onVideoPause();

    void onVideoStart();
}
