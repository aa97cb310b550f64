/*
 * Base class for ad provider plugins: it keeps the static configuration entry from the attach hook
 * and the runtime entry from initAd, and turns the runtime entry's flags into is*Enabled checks.
 * Its lifecycle hooks are empty and every show, hide, close and query method returns -1 or null,
 * so a subclass overrides only the ad types it supports and must supply getId, which this class
 * leaves unimplemented. buildCallbackParams assembles the JSON object describing an ad event.
 */
package com.obravan.plugins.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obravan.app.GameActivity;
import com.obravan.app.GameApplication;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ADProvider implements IADProvider
{
    public static final String TAG = "GAME_AD";

    /**
     * Alignment, event and ad type codes are grouped by prefix; nothing in this base class reads
     * them.
     */
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_LEFT_TOP = 2;
    public static final int ALIGN_CENTER_TOP = 3;
    public static final int ALIGN_RIGHT_TOP = 4;
    public static final int ALIGN_LEFT_CENTER = 5;
    public static final int ALIGN_RIGHT_CENTER = 6;
    public static final int ALIGN_LEFT_BOTTOM = 7;
    public static final int ALIGN_RIGHT_BOTTOM = 8;
    public static final int ALIGN_CENTER_BOTTOM = 9;

    public static final int EVENT_FAIL = 1;
    public static final int EVENT_READY = 2;
    public static final int EVENT_SHOW = 3;
    public static final int EVENT_CLICK = 4;
    public static final int EVENT_CLOSE = 5;
    public static final int EVENT_REWARD = 6;

    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_FLOAT = 2;
    public static final int TYPE_INTERSTITIAL = 3;
    public static final int TYPE_BANNER = 4;
    public static final int TYPE_NATIVE = 5;
    public static final int TYPE_VIDEO = 6;
    public static final int TYPE_REWARD = 7;
    public static final int TYPE_MBX = 8;

    /**
     * Set by onApplicationAttachBaseContext; a subclass overriding that hook must call super or
     * getConfig returns null.
     */
    private JSONObject _config = null;
    /**
     * Set by initAd; until then every is*Enabled method returns false.
     */
    private JSONObject _adConfigOnline = null;

    @Override
    public void onApplicationAttachBaseContext(GameApplication gameApplication, Context ctx, JSONObject configObject)
    {
        _config = configObject;
    }

    @Override
    public void onApplicationCreate(GameApplication application)
    {

    }

    @Override
    public void onActivityCreate(GameActivity activity)
    {

    }

    @Override
    public void onActivityResume(GameActivity activity)
    {

    }

    @Override
    public void onActivityPause(GameActivity activity)
    {

    }

    @Override
    public void onActivityStop(GameActivity activity)
    {

    }

    @Override
    public void onActivityDestroy(GameActivity activity)
    {

    }

    @Override
    public int showFloatingAd(GameActivity activity)
    {
        // -1 is the default for every unimplemented int operation here, and ADManager passes it
        // back unchanged, so callers can tell an unsupported operation from the manager's own
        // lookup codes.
        return -1;
    }

    @Override
    public int hideFloatingAd(GameActivity activity)
    {
        return -1;
    }

    @Override
    public String getBannerAdSize(GameActivity activity)
    {
        // null is the default for both size queries, the same value ADManager returns when its
        // lookup fails.
        return null;
    }

    @Override
    public int showBannerAd(GameActivity activity, int mode, int align, int x, int y, int width, int height, int tag)
    {
        return -1;
    }

    @Override
    public int closeBannerAd(GameActivity activity, int tag)
    {
        return -1;
    }

    @Override
    public String getNativeAdSize(GameActivity activity)
    {
        return null;
    }

    @Override
    public int showNativeAd(GameActivity activity, int mode, int align, int x, int y, int width, int height, int tag)
    {
        return -1;
    }

    @Override
    public int closeNativeAd(GameActivity activity, int tag)
    {
        return -1;
    }

    @Override
    public int showInterstitialAd(GameActivity activity)
    {
        return -1;
    }

    @Override
    public int hideInterstitialAd(GameActivity activity)
    {
        return -1;
    }

    @Override
    public int showRewardAd(GameActivity activity)
    {
        return -1;
    }

    @Override
    public int hideRewardAd(GameActivity activity)
    {
        return -1;
    }

    @Override
    public int isAdAvailable(GameActivity activity, int adType)
    {
        return -1;
    }

    @Override
    public int isAdVisible(GameActivity activity, int adType, int tag)
    {
        return -1;
    }

    @Override
    public int initAd(GameActivity activity, JSONObject config)
    {
        // getId is called only when debug logging is on; config must not be null because toString
        // is called on it.
        if(GameActivity.IS_DEBUG_MODE) Log.d(TAG, "InitAd : " + getId() + " => " + config.toString());
        // Overwritten on each call, so the enabled flags follow the latest entry.
        _adConfigOnline = config;
        return 1;
    }

    protected JSONObject buildCallbackParams(int adType, String adId, int event, String params)
    {
        // Fills in this provider's getId as the provider field.
        return buildCallbackParams(getId(), adType, adId, event, params);
    }

    /**
     * Builds an object with provider, adtype and event, adding adid and params only when
     * non-empty; for example (3, TYPE_BANNER, "", EVENT_SHOW, null) yields
     * {"provider":3,"adtype":4,"event":3}.
     */
    public static JSONObject buildCallbackParams(int providerId, int adType, String adId, int event, String params)
    {
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("provider", providerId);
            obj.put("adtype",   adType);
            if(!TextUtils.isEmpty(adId)) obj.put("adid",  adId);
            obj.put("event",    event);
            if(!TextUtils.isEmpty(params)) obj.put("params",  params);
        }
        catch(JSONException ex)
        {
            ex.printStackTrace();
        }
        return obj;
    }

    public JSONObject getConfig() { return _config; }
    /**
     * Each flag is true only when its key holds a number above zero; a missing or non-numeric key
     * counts as 0, so {"float": 2} enables float ads but {"float": 0} or no key does not.
     */
    public boolean isFloatEnabled()
    {
        return _adConfigOnline != null && _adConfigOnline.optInt("float", 0) > 0;
    }
    public boolean isBannerEnabled()
    {
        return _adConfigOnline != null && _adConfigOnline.optInt("banner", 0) > 0;
    }
    public boolean isNativeEnabled()
    {
        return _adConfigOnline != null && _adConfigOnline.optInt("native", 0) > 0;
    }
    public boolean isSplashEnabled()
    {
        return _adConfigOnline != null && _adConfigOnline.optInt("splash", 0) > 0;
    }
    public boolean isInterstitialEnabled()
    {
        return _adConfigOnline != null && _adConfigOnline.optInt("interstitial", 0) > 0;
    }
    public boolean isRewardEnabled()
    {
        return _adConfigOnline != null && _adConfigOnline.optInt("reward", 0) > 0;
    }
}
