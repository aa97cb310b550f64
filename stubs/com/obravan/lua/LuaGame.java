package com.obravan.lua;

import android.util.Log;

/**
 * Stand-in for the Lua game and the engine that runs it, which are not part of this SDK layer: it
 * receives each global function call that GameActivity.callLuaGlobalFunction hands on, and logs
 * its name and argument under the tag "LuaGame".
 */
public class LuaGame {
    public static final String TAG = "LuaGame";

    public static void callGlobalFunction(String functionName, String param) {
        Log.i(TAG, functionName + "(" + param + ")");
    }
}
