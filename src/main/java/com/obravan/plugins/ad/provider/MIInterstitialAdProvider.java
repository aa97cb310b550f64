/*
 * Wraps one Mimo interstitial ad worker attached to a single activity's window. A show request
 * queues a load on the UI thread and returns 1 at once. When the SDK reports a loaded ad, the
 * ready event is sent and the ad is shown, also on the UI thread. Each SDK callback is forwarded
 * as a JSON string to the Lua global adCallback, tagged with provider 4, the interstitial type and
 * the ad id, and is logged as an analytics event named mi_interstitial_ plus the id.
 */
package com.obravan.plugins.ad.provider;

import android.util.Log;
import android.view.ViewGroup;

import com.obravan.app.GameActivity;
import com.obravan.plugins.ad.ADProvider;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Interstitial ads load on demand. showInterstitialAd only starts a load, and onAdLoaded shows the
 * ad.
 */
public class MIInterstitialAdProvider implements MimoAdListener {
    private static final String TAG = "GAME_AD";

    private GameActivity _activity;
    private String _adId;
    /**
     * Stays null when the factory throws and after recycle, which makes showInterstitialAd return
     * 0 and isAdAvailable return false.
     */
    private IAdWorker mAdWorker;

    public MIInterstitialAdProvider(GameActivity activity, String adId) {
        _activity = activity;
        _adId = adId;

        try {
            // The worker is attached to this activity's decor view, so it is tied to that window;
            // MIAdProvider builds a new provider when the activity is recreated.
            mAdWorker = AdWorkerFactory.getAdWorker(activity, (ViewGroup) activity.getWindow().getDecorView(), this, AdType.AD_INTERSTITIAL);
        } catch (Exception e) {
            Log.e(TAG, "MI InterstitialAdProvider getAdWorker failed => " + e.getMessage(), e);
            e.printStackTrace();
        }
    }

    public int showInterstitialAd(GameActivity activity) {
        // The returned 1 only means a load was queued; whether an ad actually appears is reported
        // later through onAdLoaded, onAdPresent or onAdFailed.
        _activity = activity;
        Log.d(TAG, "MI InterstitialAd showInterstitialAd.");
        if (_activity == null || mAdWorker == null) {
            return 0;
        }

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "MI InterstitialAd Loading Ad => " + _adId);
                // An exception thrown by load is printed and dropped, so no fail event reaches Lua
                // for it; only onAdFailed reports failures.
                try {
                    mAdWorker.load(_adId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return 1;
    }

    @Override
    public void onAdLoaded(int count) {
        Log.d(TAG, "MI InterstitialAd onAdLoaded => " + count);

        // The ready callback is sent and the ad shown only when count is 1 or more; otherwise
        // nothing further is reported.
        if (count >= 1) {
            GameActivity.callLuaGlobalFunction("adCallback", ADProvider.buildCallbackParams(MIAdProvider.providerId, ADProvider.TYPE_INTERSTITIAL, _adId, ADProvider.EVENT_READY, null).toString());
            GameActivity.logEventWithParam("ad_ready", "mi_interstitial_" + _adId);

            /**
             * 显示广告
             */
            if (_activity == null) {
                // After recycle _activity is null, so a load that finishes late still sends the
                // ready event but never shows the ad.
                return;
            }

            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "MI InterstitialAd Loading Ad => " + _adId);
                    try {
                        // show is requested only after the ready event has gone to Lua, so the
                        // game always sees ready before the ad is put on screen.
                        mAdWorker.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onAdPresent() {
        // call when ad is presented and been shown
        Log.d(TAG, "MI InterstitialAd onAdPresent");

        GameActivity.callLuaGlobalFunction("adCallback", ADProvider.buildCallbackParams(MIAdProvider.providerId, ADProvider.TYPE_INTERSTITIAL, _adId, ADProvider.EVENT_SHOW, null).toString());
        GameActivity.logEventWithParam("ad_show", "mi_interstitial_" + _adId);
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "MI InterstitialAd onAdClick");

        GameActivity.callLuaGlobalFunction("adCallback", ADProvider.buildCallbackParams(MIAdProvider.providerId, ADProvider.TYPE_INTERSTITIAL, _adId, ADProvider.EVENT_CLICK, null).toString());
        GameActivity.logEventWithParam("ad_click", "mi_interstitial_" + _adId);
    }

    @Override
    public void onAdDismissed() {
        // call when ad is closed by user
        Log.d(TAG, "MI InterstitialAd onAdDismissed");

        GameActivity.callLuaGlobalFunction("adCallback", ADProvider.buildCallbackParams(MIAdProvider.providerId, ADProvider.TYPE_INTERSTITIAL, _adId, ADProvider.EVENT_CLOSE, null).toString());
        GameActivity.logEventWithParam("ad_close", "mi_interstitial_" + _adId);
    }

    @Override
    public void onAdFailed(String message) {
        Log.d(TAG, "MI InterstitialAd onAdFailed => " + message);

        GameActivity.callLuaGlobalFunction("adCallback", ADProvider.buildCallbackParams(MIAdProvider.providerId, ADProvider.TYPE_INTERSTITIAL, _adId, ADProvider.EVENT_FAIL, null).toString());
        GameActivity.logEventWithParam("ad_fail", "mi_interstitial_" + _adId);
    }

    @Override
    public void onStimulateSuccess() {
        Log.d(TAG, "MI InterstitialAd onStimulateSuccess.");

        // This SDK reward callback is reported as the reward event under the interstitial type.
        GameActivity.callLuaGlobalFunction("adCallback", ADProvider.buildCallbackParams(MIAdProvider.providerId, ADProvider.TYPE_INTERSTITIAL, _adId, ADProvider.EVENT_REWARD, null).toString());
        GameActivity.logEventWithParam("ad_reward", "mi_interstitial_" + _adId);
    }

    /**
     * Releases the worker and the activity it is bound to, once that activity is destroyed.
     */
    public void recycle() {
        // Errors from the SDK's recycle are swallowed, so both fields below are cleared even when
        // it fails.
        try {
            if (mAdWorker != null) {
                mAdWorker.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdWorker = null;
        _activity = null;
    }

    /**
     * True whenever the worker exists, not only when an ad is loaded, because loading waits until
     * showInterstitialAd is called.
     */
    public boolean isAdAvailable() { return mAdWorker != null; }
}
