/*
 * Preloads and shows Mimo rewarded videos for one ad id. The constructor creates the worker on the
 * application context and starts a load. A successful load marks the ad available and sends the
 * ready event, and dismissing a shown ad starts the next load at once. Failed loads are retried
 * after a delay, and the retry counter resets on each successful load. Each reported event goes to
 * the Lua global adCallback, tagged with provider 4, the reward type and the ad id, plus an
 * analytics event named mi_reward_ plus the id.
 */
package com.obravan.plugins.ad.provider;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obravan.app.GameActivity;
import com.obravan.plugins.ad.ADProvider;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class MIRewardAdProvider implements MimoRewardVideoListener {
    private static final String TAG = "GAME_AD";

    private GameActivity _activity;
    private String _adId;
    /**
     * Counts failed loads since the last successful one and limits the automatic retries in
     * onAdFailed.
     */
    private int failedCount = 0;
    private IRewardVideoAdWorker adWorker = null;
    private boolean isReadyForService = false;

    public MIRewardAdProvider(GameActivity activity, String adId) {
        _activity = activity;
        _adId = adId;

        try {
            // Uses the application context, so the worker is not bound to the activity passed in.
            adWorker = AdWorkerFactory.getRewardVideoAdWorker(activity.getApplicationContext(), _adId, AdType.AD_REWARDED_VIDEO);
            adWorker.setListener(this);
            loadAd();
        } catch (Exception e) {
            Log.e(TAG, "MI RewardAdProvider getAdWorker failed => " + e.getMessage(), e);
            e.printStackTrace();
        }
    }

    private void loadAd() {
        if (_activity == null || adWorker == null) {
            Log.e(TAG, "MI RewardAd Invalid Context");
            return;
        }

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "MI RewardAd Loading Ad => " + _adId);

                try {
                    // A worker that already holds a ready ad is left alone, so repeated calls do
                    // not discard a loaded ad; otherwise its old state is recycled before a fresh
                    // load.
                    if (!adWorker.isReady()) {
                        adWorker.recycle();
                        adWorker.load();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "MI RewardAdProvider loadAd failed => " + e.getMessage(), e);
                    e.printStackTrace();
                }
            }
        });
    }

    private void reload(int milliseconds) {
        // 重试
        Handler errorHandler = new Handler(Looper.getMainLooper());
        errorHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "MI RewardAd Retry LoadAd...");
                loadAd();
            }
        }, milliseconds);
    }

    public int showRewardAd(GameActivity activity) {
        _activity = activity;

        if (_activity == null || adWorker == null) {
            Log.e(TAG, "MI RewardAd Invalid Context");
            return 0;
        }

        // Checks the worker directly rather than isReadyForService. When no ad is ready, it shows
        // a toast, starts a load and returns 0, so the game must ask again after the ready event.
        if (!adWorker.isReady()) {
            Log.e(TAG, "MI RewardAd need reload.");
            GameActivity.showToast("奖励视频加载失败，请稍后再试...", 2);
            loadAd();
            return 0;
        }

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "MI RewardAd showAd.");
                try {
                    adWorker.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return 1;
    }

    @Override
    public void onAdLoaded(int count) {
        Log.d(TAG, "MI RewardAd onAdLoaded => " + count);
        failedCount = 0;
        // Cleared when the ad is shown or a load fails. showRewardAd does not use this flag and
        // checks adWorker.isReady() itself.
        isReadyForService = true;

        GameActivity.callLuaGlobalFunction("adCallback", ADProvider.buildCallbackParams(MIAdProvider.providerId, ADProvider.TYPE_REWARD, _adId, ADProvider.EVENT_READY, null).toString());
        GameActivity.logEventWithParam("ad_ready", "mi_reward_" + _adId);
    }

    @Override
    public void onAdPresent() {
        // call when ad is presented and been shown
        Log.d(TAG, "MI RewardAd onAdPresent");
        isReadyForService = false;

        GameActivity.callLuaGlobalFunction("adCallback", ADProvider.buildCallbackParams(MIAdProvider.providerId, ADProvider.TYPE_REWARD, _adId, ADProvider.EVENT_SHOW, null).toString());
        GameActivity.logEventWithParam("ad_show", "mi_reward_" + _adId);
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "MI RewardAd onAdClick");

        GameActivity.callLuaGlobalFunction("adCallback", ADProvider.buildCallbackParams(MIAdProvider.providerId, ADProvider.TYPE_REWARD, _adId, ADProvider.EVENT_CLICK, null).toString());
        GameActivity.logEventWithParam("ad_click", "mi_reward_" + _adId);
    }

    @Override
    public void onAdDismissed() {
        // call when ad is closed by user
        Log.d(TAG, "MI RewardAd onAdDismissed");
        // The next load starts before the close event is sent, so the next video is already
        // preloading while the game handles the close.
        loadAd();

        GameActivity.callLuaGlobalFunction("adCallback", ADProvider.buildCallbackParams(MIAdProvider.providerId, ADProvider.TYPE_REWARD, _adId, ADProvider.EVENT_CLOSE, null).toString());
        GameActivity.logEventWithParam("ad_close", "mi_reward_" + _adId);
    }

    @Override
    public void onAdFailed(String message) {
        Log.d(TAG, "MI RewardAd onAdFailed => " + message);
        isReadyForService = false;

        GameActivity.callLuaGlobalFunction("adCallback", ADProvider.buildCallbackParams(MIAdProvider.providerId, ADProvider.TYPE_REWARD, _adId, ADProvider.EVENT_FAIL, null).toString());
        GameActivity.logEventWithParam("ad_fail", "mi_reward_" + _adId);

        // retry up to three times, five seconds apart
        if (failedCount < 3) {
            ++failedCount;
            reload(5000);
        }
    }

    @Override
    public void onStimulateSuccess() {
        // Only logged; for rewarded videos the reward event is sent from onVideoComplete instead.
        Log.d(TAG, "MI RewardAd onStimulateSuccess.");
    }

    @Override
    public void onVideoComplete() {
        Log.d(TAG, "MI RewardAd onVideoComplete.");

        // The reward event fires when the video finishes playing, before and apart from the player
        // dismissing it.
        GameActivity.callLuaGlobalFunction("adCallback", ADProvider.buildCallbackParams(MIAdProvider.providerId, ADProvider.TYPE_REWARD, _adId, ADProvider.EVENT_REWARD, null).toString());
        GameActivity.logEventWithParam("ad_reward", "mi_reward_" + _adId);
    }

    @Override
    public void onVideoPause() {
        Log.d(TAG, "MI RewardAd onVideoPause.");
    }

    @Override
    public void onVideoStart() {
        Log.d(TAG, "MI RewardAd onVideoStart.");
    }

    /**
     * MIAdProvider.isAdAvailable turns this flag into 1 or 0 for TYPE_REWARD.
     */
    public boolean isAdAvailable() { return isReadyForService; }
}
