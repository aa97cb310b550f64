/*
 * Extends the game activity so that on the first run it may install a home-screen shortcut,
 * choosing the target from the INSTALL_SHORTCUT app meta value.
 */
package com.obravan.games.landlord;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalmero.hllwddz.mi.R;
import com.obravan.app.GameActivity;
import com.obravan.sdk.common.utils.BaseUtils;

/**
 * The type Landlord.
 */
public class Landlord extends GameActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isFirstRun()) {
            // An empty value or "none" installs nothing; "default" is replaced by the launcher
            // activity name; any other value is used as the shortcut's intent action as given.
            String shortcutIntentAction = BaseUtils.getAppMeta(this, "INSTALL_SHORTCUT");
            if (!TextUtils.isEmpty(shortcutIntentAction) && !shortcutIntentAction.equalsIgnoreCase("none")) {
                if (shortcutIntentAction.equalsIgnoreCase("default")) {
                    String launcherActivityName = BaseUtils.getLauncherActivityName(this);
                    Log.d("Landlord", "Launcher Activity => " + launcherActivityName);
                    shortcutIntentAction = launcherActivityName;
                }

                Log.d("Landlord", "Install Shortcut : " + shortcutIntentAction);
                // Checked again after the "default" lookup, so an empty launcher name installs no
                // shortcut.
                if (!TextUtils.isEmpty(shortcutIntentAction)) {
                    installShortcut(R.drawable.icon, getAppName(), shortcutIntentAction);
                }
            }
        }
    }
}
