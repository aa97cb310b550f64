package com.obravan.app;

import android.util.Log;

import com.obravan.net.Api;

/**
 * What the game's side shares with the SDK layer.
 */
public class BaseGame {
    /**
     * Login error code handed to the Lua game when the account server cannot validate.
     */
    public static final int LOGIN_ERROR_SERVER = 1;

    /**
     * Hands the account server's validate reply to the Lua game, and a failure to it as a login
     * error.
     */
    public static class MyApiRequestListener implements Api.RequestListener {
        @Override
        public void onSuccess(String response) {
            GameActivity.callLuaGlobalFunction("validateCallback", response);
        }

        @Override
        public void onError(String message) {
            Log.e("Landlord", "Validate Error => " + message);
            GameActivity.luaCallbackLoginError(LOGIN_ERROR_SERVER);
        }
    }
}
