package com.obravan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.obravan.account.provider.MIAccountProvider;
import com.obravan.games.landlord.Landlord;
import com.obravan.plugins.ad.ADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startOpensLandlordWithTheSdkReady() {
        ShadowLog.stream = System.out;
        Landlord activity = Robolectric.buildActivity(Landlord.class).setup().get();
        assertTrue(MIAccountProvider.SDK_INITED);
        assertEquals(-1, ADManager.getInstance().isAdAvailable(activity, 4, 1));
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        System.out.println("PINNED " + pinned);
    }
}
