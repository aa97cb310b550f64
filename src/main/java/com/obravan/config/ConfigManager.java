package com.obravan.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The app config: assets/config.json, read once and shared by every caller.
 */
public class ConfigManager {
    private static final String CONFIG_FILE = "config.json";

    private static JSONObject _config = null;

    /**
     * A missing or malformed file throws IllegalStateException, so the callers' own error paths
     * decide whether the app goes on.
     */
    public static synchronized JSONObject getConfig(Context context) {
        if (_config == null) {
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                _config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                throw new IllegalStateException("Config Error : " + e.getMessage(), e);
            }
        }
        return _config;
    }
}
