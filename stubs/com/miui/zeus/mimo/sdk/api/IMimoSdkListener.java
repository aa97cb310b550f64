package com.miui.zeus.mimo.sdk.api;

/** Part of the ad SDK stand-in (see MimoSdk). */
public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
