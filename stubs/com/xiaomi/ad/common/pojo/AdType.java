package com.xiaomi.ad.common.pojo;

/** Part of the ad SDK stand-in (see com.miui.zeus.mimo.sdk.MimoSdk). */
public enum AdType {
    AD_INTERSTITIAL,
    AD_REWARDED_VIDEO
}
