package com.obravan.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.obravan.account.AccountProvider;
import com.obravan.config.ConfigManager;
import com.obravan.payment.PaymentGateway;
import com.obravan.plugins.ad.ADManager;
import com.obravan.sdk.common.net.OkHttpUtils;

import org.json.JSONObject;

/**
 * The manifest's application: creates the account provider and the payment gateway named in the
 * app config, and starts the ad providers, the channel SDK and the image cache.
 */
public class GameApplication extends Application {
    private static AccountProvider _accountProvider = null;
    private static PaymentGateway _paymentGateway = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ADManager.getInstance().onApplicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameActivity.IS_DEBUG_MODE = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        ADManager.getInstance().onApplicationCreate(this);

        JSONObject config = ConfigManager.getConfig(this);
        _accountProvider = (AccountProvider) newInstance(config, "ACCOUNT");
        _accountProvider.setConfig(config.optJSONObject("ACCOUNT"));
        _paymentGateway = (PaymentGateway) newInstance(config, "PAYMENT");
        // Throws IllegalArgumentException when the channel SDK cannot be initialised, which stops
        // the start.
        _accountProvider.onApplicationCreate(this);

        OkHttpUtils.init(this);
    }

    /**
     * Creates the class named by CLASS in the given config section, as ADManager does for ad
     * providers. A missing section or class stops the start.
     */
    private static Object newInstance(JSONObject config, String section) {
        try {
            return Class.forName(config.getJSONObject(section).getString("CLASS")).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Config Error => " + section + " : " + e.getMessage(), e);
        }
    }

    public static AccountProvider getAccountProvider() { return _accountProvider; }

    public static PaymentGateway getPaymentGateway() { return _paymentGateway; }
}
