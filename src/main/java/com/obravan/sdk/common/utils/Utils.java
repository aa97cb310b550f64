/*
 * Writes one string value into the named private preferences file; apply stores it without
 * blocking the caller.
 */
package com.obravan.sdk.common.utils;

import android.content.Context;

public class Utils {
    public static void savePreference(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
