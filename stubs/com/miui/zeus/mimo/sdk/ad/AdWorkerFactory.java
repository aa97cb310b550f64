package com.miui.zeus.mimo.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Part of the ad SDK stand-in (see MimoSdk). An interstitial's load reports onAdLoaded(1) and its
 * show onAdPresent, unless the activity whose window holds it is destroyed; a reward video becomes ready on load, and its show reports present, video
 * complete and dismissed, using the ad up. While a test's own call has set a load error, every load
 * reports onAdFailed with it instead.
 */
public class AdWorkerFactory {
    private static String _loadError = null;

    /**
     * For tests: the error every load reports from now on, or null for loads that succeed.
     */
    public static void setLoadError(String error) {
        _loadError = error;
    }

    public static IAdWorker getAdWorker(final Context context, ViewGroup container, final MimoAdListener listener, AdType type) {
        return new IAdWorker() {
            @Override
            public void load(String adId) {
                if (_loadError != null) {
                    listener.onAdFailed(_loadError);
                } else {
                    listener.onAdLoaded(1);
                }
            }

            @Override
            public void show() {
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    throw new IllegalStateException("the ad's window belongs to a destroyed activity");
                }
                listener.onAdPresent();
            }

            @Override
            public void recycle() {
            }
        };
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String adId, AdType type) {
        return new IRewardVideoAdWorker() {
            private MimoRewardVideoListener mListener;
            private boolean mReady = false;

            @Override
            public void setListener(MimoRewardVideoListener listener) {
                mListener = listener;
            }

            @Override
            public boolean isReady() {
                return mReady;
            }

            @Override
            public void load() {
                if (_loadError != null) {
                    mListener.onAdFailed(_loadError);
                } else {
                    mReady = true;
                    mListener.onAdLoaded(1);
                }
            }

            @Override
            public void show() {
                if (mReady) {
                    mReady = false;
                    mListener.onAdPresent();
                    mListener.onVideoComplete();
                    mListener.onAdDismissed();
                }
            }

            @Override
            public void recycle() {
                mReady = false;
            }
        };
    }
}
