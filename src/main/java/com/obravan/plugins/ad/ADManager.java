/*
 * Loads ad provider plugins from the app's configuration and forwards lifecycle events and ad
 * requests to them by numeric provider ID. onApplicationAttachBaseContext must run first: it
 * builds each provider by reflection, registers it in a SparseArray and sets the active flag, and
 * every other public method returns early while that flag is false. Lifecycle methods fan out to
 * every registered provider in ascending ID order, while the ad methods look up one provider and
 * pass its result back unchanged. initAd hands per-provider entries from a runtime JSON array to
 * the matching providers and records whether any of them enabled splash ads.
 */
package com.obravan.plugins.ad;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.obravan.app.GameActivity;
import com.obravan.app.GameApplication;
import com.obravan.config.ConfigManager;
import com.obravan.sdk.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADManager
{
    private static final String TAG = "GAME_AD";

    /**
     * Eagerly created single instance; all state below lives here and is shared by every caller of
     * getInstance.
     */
    private static final ADManager _instance = new ADManager();
    /**
     * Set only at the end of a configuration pass that throws nothing, and only when at least one
     * provider was registered; it gates every other public method.
     */
    private boolean _isActive = false;
    /**
     * Providers keyed by the "ID" from configuration; SparseArray keeps keys sorted, so
     * index-based loops visit them in ascending ID order.
     */
    private SparseArray<ADProvider> _PROVIDERS = new SparseArray<ADProvider>();
    /**
     * Last array successfully parsed by initAd; it stays null until then, and a failed parse
     * leaves the previous array in place.
     */
    private JSONArray _adConfigOnline = null;

    public static ADManager getInstance() { return _instance; }

    public void onApplicationAttachBaseContext(GameApplication application, Context ctx)
    {
        try
        {
            JSONObject config = ConfigManager.getConfig(application);
            // Without an "AD" section the method returns with no providers and the manager stays
            // inactive.
            if(!config.has("AD"))
            {
                return;
            }
            // Each entry needs an int "ID" and a "CLASS" name; the whole entry object is also
            // handed to the provider as its own config.
            JSONArray providers = config.getJSONObject("AD").getJSONArray("PROVIDERS");
            int count = providers.length();
            for (int i = 0; i < count; i++)
            {
                JSONObject provider = providers.getJSONObject(i);
                int id = provider.getInt("ID");
                String clsName = provider.getString("CLASS");

                Log.d(TAG, "AD Provider Initializing => " + clsName);

                // The class needs a public no-argument constructor and must extend ADProvider;
                // otherwise the reflective call or the cast throws and the catch below ends the
                // whole loop.
                ADProvider adProvider = (ADProvider)Class.forName(clsName).newInstance();
                // The provider receives its configuration before it is stored, so an exception
                // here leaves it unregistered.
                adProvider.onApplicationAttachBaseContext(application, ctx, provider);
                // A duplicate ID replaces the provider stored earlier, although that earlier one
                // has already run its attach hook.
                _PROVIDERS.put(id, adProvider);
            }
            // Reached only if no entry threw; an exception partway leaves earlier providers stored
            // but this flag unset, so the manager stays inactive.
            _isActive = _PROVIDERS.size() > 0;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG, "Config Error => " + ex.getMessage(), ex);
        }
    }

    public void onApplicationCreate(GameApplication application)
    {
        if(!_isActive || application == null)
        {
            return;
        }
        // keyAt gives the ID at each index, then get fetches that provider; every activity method
        // below repeats this pattern.
        for (int i = 0; i < _PROVIDERS.size(); i++)
        {
            int key = _PROVIDERS.keyAt(i);
            ADProvider adProvider = _PROVIDERS.get(key);
            adProvider.onApplicationCreate(application);
        }
    }


    public void onActivityCreate(GameActivity activity)
    {
        if(!_isActive || activity == null)
        {
            return;
        }
        for (int i = 0; i < _PROVIDERS.size(); i++)
        {
            int key = _PROVIDERS.keyAt(i);
            ADProvider adProvider = _PROVIDERS.get(key);
            adProvider.onActivityCreate(activity);
        }
    }

    public void onActivityResume(GameActivity activity)
    {
        if(!_isActive || activity == null)
        {
            return;
        }
        for (int i = 0; i < _PROVIDERS.size(); i++)
        {
            int key = _PROVIDERS.keyAt(i);
            ADProvider adProvider = _PROVIDERS.get(key);
            adProvider.onActivityResume(activity);
        }
    }

    public void onActivityPause(GameActivity activity)
    {
        if (!_isActive || activity == null)
        {
            return;
        }
        for (int i = 0; i < _PROVIDERS.size(); i++)
        {
            int key = _PROVIDERS.keyAt(i);
            ADProvider adProvider = _PROVIDERS.get(key);
            adProvider.onActivityPause(activity);
        }
    }

    public void onActivityDestroy(GameActivity activity)
    {
        if(!_isActive || activity == null)
        {
            return;
        }
        for (int i = 0; i < _PROVIDERS.size(); i++)
        {
            int key = _PROVIDERS.keyAt(i);
            ADProvider adProvider = _PROVIDERS.get(key);
            adProvider.onActivityDestroy(activity);
        }
    }

    public void onActivityStop(GameActivity activity)
    {
        if(!_isActive || activity == null)
        {
            return;
        }
        for (int i = 0; i < _PROVIDERS.size(); i++)
        {
            int key = _PROVIDERS.keyAt(i);
            ADProvider adProvider = _PROVIDERS.get(key);
            adProvider.onActivityStop(activity);
        }
    }

    public int showFloatingAd(GameActivity activity, int providerId)
    {
        // Returns -8 when the manager is inactive, the activity is null or the ID is zero or
        // negative, and -2 when no provider has that ID; any other value comes from the provider,
        // where ADProvider's default is -1. Every int-returning ad method below uses these same
        // codes.
        if (!_isActive || activity == null || providerId <= 0)
        {
            return -8;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return -2;
        }
        return adProvider.showFloatingAd(activity);
    }

    public int hideFloatingAd(GameActivity activity, int providerId)
    {
        if (!_isActive || activity == null || providerId <= 0)
        {
            return -8;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return -2;
        }
        return adProvider.hideFloatingAd(activity);
    }

    /**
     * Same guards as the int methods, but both failure cases return null, as does the ADProvider
     * default, so a null result does not tell them apart.
     */
    public String getBannerAdSize(GameActivity activity, int providerId)
    {
        if (!_isActive || activity == null || providerId <= 0)
        {
            return null;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return null;
        }
        return adProvider.getBannerAdSize(activity);
    }

    public int showBannerAd(GameActivity activity, int providerId, int mode, int align, int x, int y, int width, int height, int tag)
    {
        if (!_isActive || activity == null || providerId <= 0)
        {
            return -8;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return -2;
        }
        return adProvider.showBannerAd(activity, mode, align, x, y, width, height, tag);
    }

    public int closeBannerAd(GameActivity activity, int providerId, int tag)
    {
        if (!_isActive || activity == null || providerId <= 0)
        {
            return -8;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return -2;
        }
        return adProvider.closeBannerAd(activity, tag);
    }

    public int isAdVisible(GameActivity activity, int providerId, int adType, int tag)
    {
        if (!_isActive || activity == null || providerId <= 0)
        {
            return -8;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return -2;
        }
        return adProvider.isAdVisible(activity, adType, tag);
    }

    public String getNativeAdSize(GameActivity activity, int providerId)
    {
        if (!_isActive || activity == null || providerId <= 0)
        {
            return null;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return null;
        }
        return adProvider.getNativeAdSize(activity);
    }

    public int showNativeAd(GameActivity activity, int providerId, int mode, int align, int x, int y, int width, int height, int tag)
    {
        if (!_isActive || activity == null || providerId <= 0)
        {
            return -8;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return -2;
        }
        return adProvider.showNativeAd(activity, mode, align, x, y, width, height, tag);
    }

    public int closeNativeAd(GameActivity activity, int providerId, int tag)
    {
        if (!_isActive || activity == null || providerId <= 0)
        {
            return -8;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return -2;
        }
        return adProvider.closeNativeAd(activity, tag);
    }

    public int showInterstitialAd(GameActivity activity, int providerId)
    {
        if (!_isActive || activity == null || providerId <= 0)
        {
            return -8;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return -2;
        }
        return adProvider.showInterstitialAd(activity);
    }

    public int hideInterstitialAd(GameActivity activity, int providerId)
    {
        if (!_isActive || activity == null || providerId <= 0)
        {
            return -8;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return -2;
        }
        return adProvider.hideInterstitialAd(activity);
    }

    public int showRewardAd(GameActivity activity, int providerId)
    {
        if (!_isActive || activity == null || providerId <= 0)
        {
            return -8;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return -2;
        }
        return adProvider.showRewardAd(activity);
    }

    public int hideRewardAd(GameActivity activity, int providerId)
    {
        if (!_isActive || activity == null || providerId <= 0)
        {
            return -8;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return -2;
        }
        return adProvider.hideRewardAd(activity);
    }

    /**
     * Unlike the methods above, an inactive manager or null activity gives -9, and the ID is not
     * range-checked: zero or a negative ID simply yields -2 unless a provider is stored under it.
     */
    public int isAdAvailable(GameActivity activity, int providerId, int adType)
    {
        if (!_isActive || activity == null)
        {
            return -9;
        }
        IADProvider adProvider = _PROVIDERS.get(providerId);
        if (adProvider == null)
        {
            return -2;
        }
        return adProvider.isAdAvailable(activity, adType);
    }

    /**
     * Returns -9 when inactive or the activity is null, 0 when configJson is not a JSON array, and
     * 1 otherwise, even if some entries failed or matched no provider.
     */
    public int initAd(GameActivity activity, String configJson)
    {
        if (!_isActive || activity == null)
        {
            return -9;
        }
        try
        {
            // The parsed array is kept for getAdConfigOnline before any entry is processed.
            _adConfigOnline = new JSONArray(configJson);
        }
        catch(Exception ex)
        {
            Log.e(TAG, "AdConfig Error : " + ex.getMessage(), ex);
            ex.printStackTrace();
            return 0;
        }
        // Becomes true when any initialized provider reports isSplashEnabled after its initAd;
        // with the base-class initAd, entries for IDs 1 and 2 where only ID 2 has "splash": 1
        // still give true.
        boolean isSplashEnabled = false;
        int count = _adConfigOnline.length();
        for(int i = 0; i < count; i++)
        {
            try
            {
                JSONObject item = _adConfigOnline.getJSONObject(i);
                // Entries use a lowercase "id", unlike the uppercase "ID" in the static
                // configuration.
                int providerId = item.getInt("id");
                ADProvider adProvider = _PROVIDERS.get(providerId);
                // Unknown IDs are logged and skipped; they affect neither the result nor the
                // splash flag.
                if (adProvider == null)
                {
                    Log.e(TAG, "AD Provider NotFound => " + providerId);
                    continue;
                }
                adProvider.initAd(activity, item);
                if(adProvider.isSplashEnabled())
                {
                    isSplashEnabled = true;
                }
            }
            catch(Exception ex)
            {
                // A malformed entry is logged and skipped so the remaining entries are still
                // processed.
                Log.e(TAG, "AdConfig Error : " + ex.getMessage(), ex);
                ex.printStackTrace();
            }
        }
        // Written on every successful parse, so an array with no matching providers stores "0" and
        // replaces an earlier "1".
        Utils.savePreference(activity, "ad", "splashad_enabled", isSplashEnabled ? "1" : "0");
        return 1;
    }

    /**
     * Returns the same array object initAd stored, or null before the first successful parse.
     */
    public JSONArray getAdConfigOnline() { return _adConfigOnline; }
}
