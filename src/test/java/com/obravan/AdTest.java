/*
 * Checks how ADManager reports provider 4's ads to the Lua game. Each adCallback argument is JSON
 * with provider, adtype and event, which adEvents turns into adtype:event strings. ALL_ADS enables
 * interstitial, reward and splash ads for id 4. Tests clear the logs before an action so adEvents
 * sees only that action's callbacks, and a load error set on AdWorkerFactory makes reward loads
 * fail until it is cleared.
 */
package com.obravan;

import static org.junit.Assert.*;

import android.content.Context;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.obravan.games.landlord.Landlord;
import com.obravan.plugins.ad.ADManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private static final String ALL_ADS = "[{\"id\":4,\"interstitial\":1,\"reward\":1,\"splash\":1}]";

    private final ADManager ads = ADManager.getInstance();
    private Landlord activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Landlord.class).setup().get();
    }

    @After
    public void resetStandIn() {
        // Clears the load error set by the not-ready test so later tests load normally.
        AdWorkerFactory.setLoadError(null);
    }

    /** The "adtype:event" pairs of the adCallback calls the Lua game received. */
    private List<String> adEvents() throws Exception {
        List<String> events = new ArrayList<>();
        for (String arg : LuaCalls.of("adCallback")) {
            JSONObject event = new JSONObject(arg);
            // Every callback must name provider 4, the only id in the configs used here.
            assertEquals(4, event.getInt("provider"));
            events.add(event.getInt("adtype") + ":" + event.getInt("event"));
        }
        return events;
    }

    private String splashPreference() {
        return activity.getSharedPreferences("ad", Context.MODE_PRIVATE).getString("splashad_enabled", null);
    }

    @Test
    public void initAdStoresTheSplashFlagAndRefusesWhatIsNoArray() {
        // An array is accepted with 1 and the splash flag for id 4 is stored as "1" in the ad
        // preferences.
        assertEquals(1, ads.initAd(activity, ALL_ADS));
        assertEquals("1", splashPreference());
        // Here id 4 has no splash entry and only id 77 has one, so the stored flag becomes "0".
        assertEquals(1, ads.initAd(activity, "[{\"id\":4,\"interstitial\":1},{\"id\":77,\"splash\":1}]"));
        assertEquals("0", splashPreference());
        // A JSON object is no array: initAd returns 0 and leaves the stored flag as it was.
        assertEquals(0, ads.initAd(activity, "{\"id\":4}"));
        assertEquals("0", splashPreference());
    }

    @Test
    public void interstitialReportsReadyThenShow() throws Exception {
        ads.initAd(activity, ALL_ADS);
        ShadowLog.clear();
        assertEquals(1, ads.showInterstitialAd(activity, 4));
        // Matching the test's name, event 2 reports the interstitial ready and event 3 its show.
        assertEquals(List.of("3:2", "3:3"), adEvents());
    }

    @Test
    public void interstitialShowsInARecreatedActivity() throws Exception {
        ActivityController<Landlord> controller = Robolectric.buildActivity(Landlord.class).setup();
        ads.initAd(controller.get(), ALL_ADS);
        Landlord recreated = controller.recreate().get();
        ShadowLog.clear();
        // The ad set up through the first activity is still shown through the recreated one, with
        // the same events.
        assertEquals(1, ads.showInterstitialAd(recreated, 4));
        assertEquals(List.of("3:2", "3:3"), adEvents());
    }

    @Test
    public void rewardAdPreloadsThenShowsAndRewards() throws Exception {
        ShadowLog.clear();
        ads.initAd(activity, ALL_ADS);
        // Init preloads the reward ad, so a ready event arrives before any show and isAdAvailable
        // gives 1.
        assertEquals(List.of("7:2"), adEvents());
        assertEquals(1, ads.isAdAvailable(activity, 4, 7));
        ShadowLog.clear();
        assertEquals(1, ads.showRewardAd(activity, 4));
        // Dismissal starts loading the next ad before it reports the close.
        assertEquals(List.of("7:3", "7:6", "7:2", "7:5"), adEvents());
    }

    @Test
    public void rewardAdNotReadyShowsToastAndLoadsAgain() throws Exception {
        AdWorkerFactory.setLoadError("no fill");
        ads.initAd(activity, ALL_ADS);
        // With loads failing, init reports event 1 for the reward ad instead of ready.
        assertEquals(List.of("7:1"), adEvents());
        AdWorkerFactory.setLoadError(null);
        ShadowLog.clear();
        // Showing the unloaded ad returns 0 with a toast and starts a new load, which now succeeds
        // and reports ready.
        assertEquals(0, ads.showRewardAd(activity, 4));
        assertEquals("奖励视频加载失败，请稍后再试...", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("7:2"), adEvents());
    }

    @Test
    public void availabilityAndGuardCodes() {
        // Adtype 3 is unavailable before initAd and available after it, while adtype 4 stays at -1
        // even after init.
        assertEquals(-1, ads.isAdAvailable(activity, 4, 3));
        ads.initAd(activity, ALL_ADS);
        assertEquals(1, ads.isAdAvailable(activity, 4, 3));
        assertEquals(-1, ads.isAdAvailable(activity, 4, 4));
        // Guard codes: -8 for id 0 or a null activity, -2 for an id that is not registered.
        assertEquals(-8, ads.showInterstitialAd(activity, 0));
        assertEquals(-8, ads.showRewardAd(null, 4));
        assertEquals(-2, ads.showRewardAd(activity, 9));
        // Banner and native ads for id 4 give -1 and no size.
        assertEquals(-1, ads.showBannerAd(activity, 4, 0, 1, 0, 0, 100, 50, 1));
        assertEquals(-1, ads.showNativeAd(activity, 4, 0, 1, 0, 0, 100, 50, 1));
        assertNull(ads.getBannerAdSize(activity, 4));
        assertNull(ads.getNativeAdSize(activity, 4));
    }
}
