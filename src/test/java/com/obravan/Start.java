package com.obravan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obravan.games.landlord.Landlord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Robolectric plays Android's part. It creates the manifest's application,
 * opens the launcher activity Landlord, and lets its main loop run; the app's log goes to the
 * console.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Robolectric.buildActivity(Landlord.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
