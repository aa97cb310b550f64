package com.miui.zeus.mimo.sdk.ad;

/** Part of the ad SDK stand-in (see MimoSdk): an interstitial ad. */
public interface IAdWorker {
    void load(String adId) throws Exception;

    void show() throws Exception;

    void recycle() throws Exception;
}
