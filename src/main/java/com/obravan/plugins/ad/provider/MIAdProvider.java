/*
 * Connects the game's ad plugin layer to the Mimo SDK as provider 4. At application start it reads
 * this provider's APP_ID and ad unit ids from the AD.PROVIDERS config array and starts SDK
 * initialization. The SDK's success callback sets isInited later, and initAd needs that before it
 * builds an interstitial worker and a reward worker. The show and availability methods delegate to
 * those workers and return -1 when the SDK or the worker is missing. Activity lifecycle callbacks
 * track the current activity and rebuild or recycle the interstitial worker along with it.
 */
package com.obravan.plugins.ad.provider;

import android.text.TextUtils;
import android.util.Log;

import com.obravan.app.GameActivity;
import com.obravan.app.GameApplication;
import com.obravan.config.ConfigManager;
import com.obravan.plugins.ad.ADProvider;
import com.obravan.sdk.common.utils.BaseUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class MIAdProvider extends ADProvider {
    /**
     * Also passed as the provider id in every callback the two ad workers send to Lua, so their
     * events can be routed back to this provider.
     */
    public static final int providerId = 4;

    private MIInterstitialAdProvider mInterstitialAdProvider;
    private MIRewardAdProvider mRewardAdProvider;
    private String mInterstitialAdId;
    private String mRewardAdId;

    /**
     * Written from the SDK's init callback, which can arrive after onApplicationCreate returns;
     * until then initAd returns 0 and both show methods return -1.
     */
    private boolean isInited = false;
    private String mAppId = null;

    private GameActivity _activity;

    @Override
    public void onApplicationCreate(GameApplication context) {
        // Runs only in the main process, so other processes of the app never read the config or
        // initialize the SDK.
        if(BaseUtils.isMainProcess(context)) {
            try {
                JSONObject settings = ConfigManager.getConfig(context);
                JSONArray providers = settings.getJSONObject("AD").getJSONArray("PROVIDERS");
                for(int i = 0; i < providers.length(); ++i) {
                    JSONObject provider = providers.getJSONObject(i);
                    // Only the first entry whose ID equals 4 is used, because the break below
                    // skips later duplicates. A missing AD, PROVIDERS, CONFIG or id key throws
                    // JSONException, which the catch logs before init runs, leaving isInited
                    // false; no matching entry has the same result.
                    if(provider.getInt("ID") == getId()) {
                        JSONObject config = provider.getJSONObject("CONFIG");
                        mAppId = config.getString("APP_ID");
                        mInterstitialAdId = config.getString("INTERSTITIAL_ID");
                        mRewardAdId = config.getString("REWARD_ID");

                        MimoSdk.init(context, mAppId, "fake_app_key", "fake_app_token", new IMimoSdkListener() {
                            @Override
                            public void onSdkInitSuccess() {
                                Log.d("GAME_AD", "MI onSdkInitSuccess");
                                isInited = true;
                            }

                            @Override
                            public void onSdkInitFailed() {
                                Log.e("GAME_AD", "MI onSdkInitFailed");
                            }
                        });

                        Log.d("GAME_AD", "MI APPID : " + mAppId);
                        Log.d("GAME_AD", "MI INTERSTITIAL_AD_ID : " + mInterstitialAdId);
                        Log.d("GAME_AD", "MI REWARD_AD_ID : " + mRewardAdId);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("GAME_AD", "MI AD Config Error => " + e.getMessage(), e);
            }
        }
    }

    @Override
    public void onActivityCreate(GameActivity activity) {
        _activity = activity;
        // The interstitial worker is bound to one activity's window, so a recreated activity gets
        // a new one.
        if(mInterstitialAdProvider != null) {
            mInterstitialAdProvider = new MIInterstitialAdProvider(activity, mInterstitialAdId);
        }
    }

    @Override
    public void onActivityResume(GameActivity activity) {
        _activity = activity;
    }

    @Override
    public void onActivityPause(GameActivity activity) {
        _activity = activity;
    }

    @Override
    public void onActivityStop(GameActivity activity) {
        _activity = activity;
    }

    @Override
    public void onActivityDestroy(GameActivity activity) {
        // The recycled interstitial provider is kept rather than nulled: its worker is gone, so
        // its show returns 0, and the non-null reference is what makes onActivityCreate build a
        // fresh one for the next activity.
        _activity = null;
        if(mInterstitialAdProvider != null) {
            mInterstitialAdProvider.recycle();
        }
    }

    @Override
    public int initAd(GameActivity activity, JSONObject configs) {
        super.initAd(activity, configs);

        _activity = activity;

        // Returns 0 without building any worker while SDK init has not succeeded; initAd can be
        // called again later, since the null checks below build each worker at most once.
        if(!isInited) {
            Log.e("GAME_AD", "MI AD Not inited.");
            return 0;
        }

        if(isInterstitialEnabled() && !TextUtils.isEmpty(mInterstitialAdId)) {
            // Built only once here; onActivityCreate builds it again for a recreated activity.
            if(mInterstitialAdProvider == null) {
                mInterstitialAdProvider = new MIInterstitialAdProvider(activity, mInterstitialAdId);
            }
        }

        // The reward worker uses the application context and starts preloading in its constructor,
        // so unlike the interstitial one it is not rebuilt per activity.
        if(isRewardEnabled() && !TextUtils.isEmpty(mRewardAdId)) {
            if(mRewardAdProvider == null) {
                mRewardAdProvider = new MIRewardAdProvider(activity, mRewardAdId);
            }
        }

        return 1;
    }

    @Override
    public int showInterstitialAd(GameActivity activity) {
        _activity = activity;

        // -1 means this provider cannot serve the request at all; otherwise the worker's own
        // result is passed through, which is 1 when it queued a load or show and 0 when it could
        // not.
        if(!isInited || _activity == null || mInterstitialAdProvider == null) {
            return -1;
        }

        return mInterstitialAdProvider.showInterstitialAd(_activity);
    }

    @Override
    public int showRewardAd(GameActivity activity) {
        _activity = activity;

        if(!isInited || _activity == null || mRewardAdProvider == null) {
            return -1;
        }

        return mRewardAdProvider.showRewardAd(_activity);
    }

    @Override
    public int isAdAvailable(GameActivity activity, int adType) {
        // Gives 1 when the worker reports availability, 0 when it does not, and -1 for any other
        // ad type or for a worker initAd never built; for example, TYPE_REWARD with no reward
        // worker falls to the else branch and returns -1.
        int availableFlag = 1;

        if(adType == TYPE_INTERSTITIAL && mInterstitialAdProvider != null) { // 插页式广告
            if(!mInterstitialAdProvider.isAdAvailable()) {
                availableFlag = 0;
            }
        } else if(adType == TYPE_REWARD && mRewardAdProvider != null) { // 玩家激励广告
            if(!mRewardAdProvider.isAdAvailable()) {
                availableFlag = 0;
            }
        } else {
            availableFlag = -1;
        }

        return availableFlag;
    }

    @Override
    public int getId() {
        return providerId;
    }
}
