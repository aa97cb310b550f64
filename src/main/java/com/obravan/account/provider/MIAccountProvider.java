/*
 * Connects the game's account layer to the Mi SDK. onApplicationCreate reads APP_ID and APP_KEY
 * from the config, initializes the SDK and sets the static SDK_INITED flag, which MIGateway checks
 * before paying. startLogin resets the per-login state and stores the caller's credentials. It
 * then either validates at once (mode 3) or runs the SDK login, whose callback saves the Mi uid
 * and session id before calling GameActivity.startValidate. doValidate sends every stored field to
 * Api.validate, and doGameExit uses the stored session id to decide whether exiting goes through
 * the SDK.
 */
package com.obravan.account.provider;

import android.text.TextUtils;
import android.util.Log;

import com.obravan.account.AccountProvider;
import com.obravan.app.BaseGame;
import com.obravan.app.GameActivity;
import com.obravan.app.GameApplication;
import com.obravan.app.IExitCallback;
import com.obravan.net.Api;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

/**
 * The type Mi account provider.
 */
public class MIAccountProvider extends AccountProvider {
    private static final String TAG = "Landlord";

    /**
     * The Mi sdk inited.
     */
    public static boolean SDK_INITED = false;

    /**
     * The landscape flag.
     */
    protected final boolean mIsLandscape = true;
    /**
     * Holds the session id from a successful SDK login; an empty value means there is no SDK
     * session, and doGameExit then exits without the SDK.
     */
    private String mSessionID = "";
    private String mMemberId = "";
    private String mMiUID = "";
    private String mUserName = "";
    private String mPassword = "";
    private int mValidateMode = 1;

    private String MI_APP_ID = null;
    private String MI_APP_KEY = null;

    /**
     * Application create
     *
     * @param app the app
     */
    @Override
    public void onApplicationCreate(GameApplication app) {
        // Any failure while reading the config keys or initializing is rethrown as
        // IllegalArgumentException, so SDK_INITED stays false and the error reaches the caller.
        try {
            MI_APP_ID = getConfig().getJSONObject("CONFIG").getString("APP_ID");
            MI_APP_KEY = getConfig().getJSONObject("CONFIG").getString("APP_KEY");

            MiAppInfo info = new MiAppInfo();
            info.setAppId(MI_APP_ID);
            info.setAppKey(MI_APP_KEY);
            info.setAppType(MiAppType.online);
            info.setOrientation(ScreenOrientation.horizontal);
            MiCommplatform.Init(app, info);

            Log.d(TAG, "MI SDK Inited => " + MI_APP_ID);
            SDK_INITED = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("MI SDK Init Error : " + e.getMessage());
        }
    }

    /**
     * Activity create
     *
     * @param gameActivity the game activity
     */
    public void onActivityCreate(GameActivity gameActivity) {
        super.onActivityCreate(gameActivity);
    }

    /**
     * Do validate
     *
     * @param gameActivity the game activity
     */
    public void doValidate(GameActivity gameActivity) {
        // Sends whatever startLogin and its login callback stored; before any login every string
        // is empty and the mode is 1.
        Api.validate(gameActivity.getApplicationContext(), new BaseGame.MyApiRequestListener(), this.mUserName,
                this.mMemberId, this.mPassword, this.MI_APP_ID, this.mValidateMode, this.mSessionID, mMiUID);
    }

    /**
     * Start login
     *
     * @param activity        the activity
     * @param memberId        the member id
     * @param username        the username
     * @param password        the password
     * @param loginMode       the login mode
     */
    public void startLogin(GameActivity activity, String memberId, String username, String password, int loginMode) {
        Log.d(TAG, "Start MI Login => " + loginMode + " : " + memberId + "," + username);

        // Input that parseInt cannot read falls back to 0, for example "abc" or the too-large
        // "99999999999".
        int mid = 0;
        try {
            if (!TextUtils.isEmpty(memberId)) {
                mid = Integer.parseInt(memberId);
            }
        } catch (Exception e) {
            mid = 0;
        }

        // Cleared first so no session or Mi user id from an earlier login carries into validation
        // or exit.
        mSessionID = "";
        mMiUID = "";
        // Only ids above 10000 are kept: "12345" stays "12345", while "9999", "" or an unparsable
        // id become an empty string.
        mMemberId = mid > 10000 ? String.valueOf(mid) : "";
        mUserName = username == null ? "" : username.trim();
        mPassword = password == null ? "" : password.trim();
        // Mode 4 is validated as mode 1; every other mode, including 3, is passed through
        // unchanged.
        mValidateMode = loginMode == 4 ? 1 : loginMode;

        // Mode 3 skips the SDK login and validates with the credentials just stored, so the
        // session id and Mi uid stay empty.
        if (loginMode == 3) {
            GameActivity.startValidate();
        } else {
            Log.d(TAG, "MI SDK Start Login");

            MiCommplatform.getInstance().miLogin(getActivity(), new OnLoginProcessListener() {
                @Override
                public void finishLoginProcess(int code, MiAccountInfo info) {
                    Log.d(TAG, "MI LoginCallback Code = " + code);

                    switch (code) {
                        case -18006:
                            // Login already in progress; ignore.
                            break;
                        case 0:
                            mMiUID = String.valueOf(info.getUid());
                            Log.d(TAG, "MI User Login Success, UserID = " + mMiUID);
                            mSessionID = info.getSessionId();

                            // A success that carries no session id is reported as login error 2,
                            // the same code used for cancel and failure.
                            if (!TextUtils.isEmpty(mSessionID)) {
                                Log.d(TAG, "MI Session ID = " + mSessionID);
                                GameActivity.startValidate();
                            } else {
                                mSessionID = "";
                                Log.e(TAG, "get access_token failed!");
                                GameActivity.luaCallbackLoginError(2);
                            }

                            break;
                        case -12:
                            Log.d(TAG, "MI LoginCallback, User cancel.");
                            GameActivity.luaCallbackLoginError(2);
                            break;
                        // -102 and every unlisted code take the failure path: the session is
                        // cleared and error 2 is reported.
                        case -102:
                        default:
                            mSessionID = "";
                            Log.e(TAG, "MI Login failed!");
                            GameActivity.luaCallbackLoginError(2);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Do game exit
     *
     * @param activity the activity
     * @param exitCallback the exit callback
     */
    @Override
    public void doGameExit(GameActivity activity, final IExitCallback exitCallback) {
        // With no SDK session (no login yet, mode 3, or a failed login) the exit is confirmed at
        // once without calling the SDK.
        if (TextUtils.isEmpty(mSessionID)) {
            exitCallback.onExit(true);
        } else {
            Log.d(TAG, "MI SDK Exiting... ");

            MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
                public void onExit(int code) {
                    Log.d(TAG, "MI SDK Exit Code : " + code);
                    // Only 10001 confirms the exit; -1 triggers neither callback, and any other
                    // code cancels.
                    if (code == 10001) {
                        exitCallback.onExit(true);
                    } else if (code != -1) {
                        exitCallback.onCancel();
                    }
                }
            });
        }
    }
}
