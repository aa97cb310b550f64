package com.obravan.plugins.ad;

import android.content.Context;

import com.obravan.app.GameActivity;
import com.obravan.app.GameApplication;

import org.json.JSONObject;

/**
 * Contract ADManager calls on each provider. Hooks follow the application and activity lifecycle.
 * initAd may run again with each new config. ADManager routes by the app config "ID", while getId
 * is what buildCallbackParams reports, so the two should match. An int result of -1 comes from the
 * ADProvider defaults.
 */
public interface IADProvider
{
    /** get provider id */
    int getId();

    /** application attach base context */
    void onApplicationAttachBaseContext(GameApplication application, Context ctx, JSONObject config);

    /** application create */
    void onApplicationCreate(GameApplication application);

    /** on activity create */
    void onActivityCreate(GameActivity activity);

    /** activity resume */
    void onActivityResume(GameActivity activity);

    /** activity pause */
    void onActivityPause(GameActivity activity);

    /** activity destroy */
    void onActivityDestroy(GameActivity activity);

    /** activity stop */
    void onActivityStop(GameActivity activity);

    /** init provider */
    int initAd(GameActivity activity, JSONObject config);

    /** is ad available */
    int isAdAvailable(GameActivity activity, int adType);

    /** is ad visible */
    int isAdVisible(GameActivity activity, int adType, int tag);

    /** floating ad */
    int showFloatingAd(GameActivity activity);

    /** hide floating */
    int hideFloatingAd(GameActivity activity);

    /** get banner ad size */
    String getBannerAdSize(GameActivity activity);

    /** show banner ad */
    int showBannerAd(GameActivity activity, int mode, int align, int x, int y, int width, int height, int tag);

    /** hide banner ad */
    int closeBannerAd(final GameActivity activity, int tag);

    /** get native ad size */
    String getNativeAdSize(GameActivity activity);

    /** show native ad */
    int showNativeAd(GameActivity activity, int mode, int align, int x, int y, int width, int height, int tag);

    /** close native ad */
    int closeNativeAd(GameActivity activity, int tag);

    /** show interstitial ad */
    int showInterstitialAd(GameActivity activity);

    /** hide/dismiss interstitial ad */
    int hideInterstitialAd(GameActivity activity);

    /** show reward ad */
    int showRewardAd(GameActivity activity);

    /** hide reward ad */
    int hideRewardAd(GameActivity activity);
}
