package com.obravan.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.obravan.config.ConfigManager;
import com.obravan.lua.LuaGame;
import com.obravan.payment.GWConstants;
import com.obravan.payment.IPaymentCallback;
import com.obravan.payment.OrderInfo;
import com.obravan.payment.PaymentGateway;
import com.obravan.permission.PermissionHelper;
import com.obravan.plugins.ad.ADManager;
import com.obravan.sdk.common.utils.BaseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the game's activity: joins the account provider, the payment gateway, the ad providers
 * and the permission requests to the activity's lifecycle, and holds the calls between the Lua
 * game and the SDK layer.
 */
public class GameActivity extends Activity {
    private static final String TAG = "Landlord";

    /**
     * Request code of the app's permission settings page opened by PermissionHelper.
     */
    public static final int REQUEST_CODE_PERMISSION_SETTING = 1001;

    public static boolean IS_DEBUG_MODE = false;

    /**
     * The activity that was created last, which the static calls below act on.
     */
    private static GameActivity _instance = null;

    /**
     * Hands every payment result to the Lua game.
     */
    private final IPaymentCallback mPaymentCallback = new IPaymentCallback() {
        @Override
        public void onFinished(int status, int gatewayId, OrderInfo orderInfo) {
            JSONObject result = new JSONObject();
            try {
                result.put("status", status);
                result.put("gateway", gatewayId);
                result.put("orderId", orderInfo.orderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callLuaGlobalFunction("payCallback", result.toString());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _instance = this;

        GameApplication.getAccountProvider().onActivityCreate(this);
        JSONObject payment = ConfigManager.getConfig(this).optJSONObject("PAYMENT");
        GameApplication.getPaymentGateway().init((GameApplication) getApplication(), this,
                payment.optInt("PAY_MODE"), payment.optJSONObject("PARAMS"), mPaymentCallback);
        ADManager.getInstance().onActivityCreate(this);

        if (PermissionHelper.needRequestPermission(this)) {
            PermissionHelper.requestPermissionsWithDescDialog(this, PermissionHelper.NECESSARY_PERMISSIONS,
                    null, null, REQUEST_CODE_PERMISSION_SETTING);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ADManager.getInstance().onActivityResume(this);
        GameApplication.getPaymentGateway().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ADManager.getInstance().onActivityPause(this);
        GameApplication.getPaymentGateway().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ADManager.getInstance().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ADManager.getInstance().onActivityDestroy(this);
        GameApplication.getPaymentGateway().onDestroy();
    }

    /**
     * Back press asks the account provider to exit: onExit ends the activity, onCancel keeps the
     * game running.
     */
    @Override
    public void onBackPressed() {
        GameApplication.getAccountProvider().doGameExit(this, new IExitCallback() {
            @Override
            public void onExit(boolean exit) {
                finish();
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Exit canceled.");
            }
        });
    }

    /**
     * On return from the app's permission settings page, the permissions refused before it opened
     * are asked again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            PermissionHelper.requestPermissions(this, PermissionHelper.PENDING_PERMISSIONS, null, null, requestCode);
        }
    }

    /**
     * True only on the app's very first call; the flag is stored at once.
     */
    public boolean isFirstRun() {
        SharedPreferences sp = getSharedPreferences("game", Context.MODE_PRIVATE);
        boolean firstRun = sp.getBoolean("first_run", true);
        if (firstRun) {
            sp.edit().putBoolean("first_run", false).apply();
        }
        return firstRun;
    }

    public String getAppName() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    /**
     * Adds a launcher shortcut that opens the launcher activity with the given action.
     */
    public void installShortcut(int iconRes, String name, String action) {
        Intent target = new Intent(action).setClassName(this, BaseUtils.getLauncherActivityName(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutInfo shortcut = new ShortcutInfo.Builder(this, action)
                    .setShortLabel(name)
                    .setIcon(Icon.createWithResource(this, iconRes))
                    .setIntent(target)
                    .build();
            getSystemService(ShortcutManager.class).requestPinShortcut(shortcut, null);
        } else {
            Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra("duplicate", false);
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, iconRes));
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
            sendBroadcast(install);
        }
    }

    /**
     * Hands a call to the Lua game's global function of that name.
     */
    public static void callLuaGlobalFunction(String functionName, String param) {
        LuaGame.callGlobalFunction(functionName, param);
    }

    public static void logEventWithParam(String event, String param) {
        Log.d(TAG, "Event => " + event + " : " + param);
    }

    /**
     * A duration of 2 or more shows a long toast, else a short one.
     */
    public static void showToast(final String text, final int duration) {
        final GameActivity activity = _instance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, duration >= 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void startValidate() {
        GameApplication.getAccountProvider().doValidate(_instance);
    }

    public static void luaCallbackLoginError(int code) {
        callLuaGlobalFunction("loginErrorCallback", String.valueOf(code));
    }

    /**
     * The Lua game's pay entry. Returns the gateway's startPay result, or 0 with FAIL reported when
     * the gateway asks for a network and there is none.
     */
    public static int startPay(String orderId, String itemId, double payAmount, String unameStr, String uidStr) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderId = orderId;
        orderInfo.itemId = itemId;
        orderInfo.payAmount = payAmount;
        orderInfo.unameStr = unameStr;
        orderInfo.uidStr = uidStr;

        PaymentGateway gateway = GameApplication.getPaymentGateway();
        if (gateway.shouldCheckNetBeforePay()) {
            NetworkInfo network = ((ConnectivityManager) _instance.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                showToast("网络连接不可用，请检查网络后再试", 2);
                _instance.mPaymentCallback.onFinished(GWConstants.FAIL, gateway.getID(), orderInfo);
                return 0;
            }
        }
        return gateway.startPay(orderInfo);
    }
}
