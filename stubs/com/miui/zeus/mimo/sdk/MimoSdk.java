package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

/**
 * Stand-in for the Xiaomi ad SDK, an ad service that is not rebuilt here: init reports success at
 * once, and the workers from AdWorkerFactory load and show no real ads, only report the events a
 * real ad would.
 */
public class MimoSdk {
    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        Log.d("MimoSdk", "init => " + appId);
        listener.onSdkInitSuccess();
    }
}
