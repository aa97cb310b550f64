package com.obravan.payment;

import com.obravan.app.GameActivity;
import com.obravan.app.GameApplication;

import org.json.JSONObject;

/**
 * Base for the channel's payment gateway, created by GameApplication from the config's PAYMENT
 * section and initialised by GameActivity.
 */
public abstract class PaymentGateway {
    protected GameActivity _activity = null;
    protected IPaymentCallback _callback = null;

    public void init(GameApplication application, GameActivity activity, int payMode, JSONObject params, IPaymentCallback callback) {
        _activity = activity;
        _callback = callback;
    }

    public abstract int getID();

    /**
     * Starts paying for the order; the result reaches the callback given to init.
     */
    public abstract int startPay(OrderInfo orderInfo);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract boolean shouldCheckNetBeforePay();
}
