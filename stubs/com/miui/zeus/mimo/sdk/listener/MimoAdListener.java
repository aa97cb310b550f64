package com.miui.zeus.mimo.sdk.listener;

/** Part of the ad SDK stand-in (see MimoSdk): the events of one ad. */
public interface MimoAdListener {
    void onAdLoaded(int count);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onStimulateSuccess();
}
