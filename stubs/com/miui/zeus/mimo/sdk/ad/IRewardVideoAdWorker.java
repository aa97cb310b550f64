package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

/** Part of the ad SDK stand-in (see MimoSdk): a reward video that is loaded before it shows. */
public interface IRewardVideoAdWorker {
    void setListener(MimoRewardVideoListener listener);

    boolean isReady();

    void load() throws Exception;

    void show() throws Exception;

    void recycle() throws Exception;
}
