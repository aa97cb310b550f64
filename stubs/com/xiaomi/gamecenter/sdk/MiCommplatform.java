package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi game-center SDK (sign-in and billing), which is not rebuilt here. Init
 * keeps the app info; miLogin answers 0 with a fresh uid and session id; miAppExit answers 10001;
 * miUniPay logs the order and answers unpaid (-18003). Only a test's own call to setResultCodes
 * changes these answers.
 */
public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform _instance = new MiCommplatform();

    private static int _loginCode = 0;
    private static int _exitCode = 10001;
    private static int _payCode = -18003;

    private final Random mRandom = new Random();
    private MiAppInfo mAppInfo = null;

    public static MiCommplatform getInstance() { return _instance; }

    public static void Init(Context context, MiAppInfo info) {
        _instance.mAppInfo = info;
        Log.d(TAG, "Init => " + info.appId);
    }

    /**
     * For tests: the codes that miLogin, miAppExit and miUniPay answer from now on.
     */
    public static void setResultCodes(int loginCode, int exitCode, int payCode) {
        _loginCode = loginCode;
        _exitCode = exitCode;
        _payCode = payCode;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo info = null;
        if (_loginCode == 0) {
            info = new MiAccountInfo(1 + mRandom.nextInt(Integer.MAX_VALUE), UUID.randomUUID().toString());
        }
        Log.d(TAG, "miLogin => " + _loginCode);
        listener.finishLoginProcess(_loginCode, info);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.d(TAG, "miAppExit => " + _exitCode);
        listener.onExit(_exitCode);
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        Log.d(TAG, "miUniPay => order " + info.cpOrderId + ", item " + info.cpUserInfo + ", amount " + info.amount
                + ", count " + info.count + ", role " + info.extraInfo.getString("roleName")
                + "/" + info.extraInfo.getString("roleId") + " => " + _payCode);
        listener.finishPayProcess(_payCode);
    }
}
