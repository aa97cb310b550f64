/*
 * Starts the Landlord activity under Robolectric and checks the app start: the account provider
 * and its SDK are ready, ad ids answer, and the first run pins one launcher shortcut. The
 * shortcut's action comes from the INSTALL_SHORTCUT meta-data, and the first_run flag in the game
 * preferences limits the install to one start.
 */
package com.obravan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.obravan.account.provider.MIAccountProvider;
import com.obravan.app.GameApplication;
import com.obravan.games.landlord.Landlord;
import com.obravan.plugins.ad.ADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private List<ShortcutInfo> startAndListShortcuts() {
        Robolectric.buildActivity(Landlord.class).setup();
        return app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    /** Sets the INSTALL_SHORTCUT meta-data and makes the next start a first run again. */
    private void firstRunWithShortcutMeta(String value) {
        // BaseUtils.getAppMeta reads this meta-data, so the next start takes the new value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("INSTALL_SHORTCUT", value);
        // Clearing the game preferences drops first_run, and commit writes that before the next
        // start, so isFirstRun is true again.
        app.getSharedPreferences("game", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void startOpensLandlordWithConfigAdsAndSdkReady() {
        Landlord activity = Robolectric.buildActivity(Landlord.class).setup().get();
        assertTrue(activity.getApplication() instanceof GameApplication);
        assertTrue(MIAccountProvider.SDK_INITED);
        // GameApplication built this provider from the config's ACCOUNT section.
        assertTrue(GameApplication.getAccountProvider() instanceof MIAccountProvider);
        // -1 is the registered MI provider's answer for a splash ad; an unknown id gives -2.
        assertEquals(-1, ADManager.getInstance().isAdAvailable(activity, 4, 1));
        assertEquals(-2, ADManager.getInstance().isAdAvailable(activity, 5, 1));
    }

    @Test
    public void firstStartInstallsOneShortcutForTheLauncherActivityAndASecondNone() {
        List<ShortcutInfo> shortcuts = startAndListShortcuts();
        assertEquals(1, shortcuts.size());
        ShortcutInfo shortcut = shortcuts.get(0);
        assertEquals("斗地主", shortcut.getShortLabel().toString());
        // The shortcut opens the launcher activity, and its action here is also the launcher
        // activity's class name.
        assertEquals(Landlord.class.getName(), shortcut.getIntent().getComponent().getClassName());
        assertEquals(Landlord.class.getName(), shortcut.getIntent().getAction());

        startAndListShortcuts();
        // The second start is not a first run, so across both starts the install log appears only
        // once.
        long installs = ShadowLog.getLogsForTag("Landlord").stream().filter(l -> l.msg.startsWith("Install Shortcut")).count();
        assertEquals(1, installs);
    }

    @Test
    public void shortcutMetaNoneOrEmptyInstallsNothingAndAnyOtherValueIsTheAction() {
        // "none" and the empty string both skip the shortcut.
        firstRunWithShortcutMeta("none");
        assertTrue(startAndListShortcuts().isEmpty());
        firstRunWithShortcutMeta("");
        assertTrue(startAndListShortcuts().isEmpty());

        // Any other value becomes the intent action, while the target stays the launcher activity.
        firstRunWithShortcutMeta("com.obravan.action.PLAY");
        ShortcutInfo shortcut = startAndListShortcuts().get(0);
        assertEquals("com.obravan.action.PLAY", shortcut.getIntent().getAction());
        assertEquals(Landlord.class.getName(), shortcut.getIntent().getComponent().getClassName());
    }
}
