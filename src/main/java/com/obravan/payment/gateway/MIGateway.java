/*
 * Payment gateway for the Mi SDK, registered under GW_MI (32). init runs the base setup only once
 * per instance. startPay depends on MIAccountProvider.SDK_INITED, which the account provider sets
 * when the application starts. It hands a MiBuyInfo to miUniPay and reports the outcome through
 * the base callback as SUCCESS, CANCEL or FAIL. The return value of startPay only tells whether
 * the SDK call was made; the payment result comes through _callback.
 */
package com.obravan.payment.gateway;

import android.os.Bundle;
import android.util.Log;

import com.obravan.account.provider.MIAccountProvider;
import com.obravan.app.GameActivity;
import com.obravan.app.GameApplication;
import com.obravan.payment.GWConstants;
import com.obravan.payment.IPaymentCallback;
import com.obravan.payment.OrderInfo;
import com.obravan.payment.PaymentGateway;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONObject;

/**
 * The type Mi gateway.
 */
public class MIGateway extends PaymentGateway {
    /**
     * Per-instance guard: once it is true, later init calls are ignored, along with their new
     * params and callback.
     */
    private boolean MI_INITED = false;
    /**
     * @param application Application Instance
     * @param activity    Game Activity Instance
     * @param payMode     the pay mode
     * @param params      the params
     * @param callback    the callback
     */
    public void init(GameApplication application, GameActivity activity, int payMode, JSONObject params, IPaymentCallback callback) {
        if (!MI_INITED) {
            super.init(application, activity, payMode, params, callback);
            MI_INITED = true;
            Log.d("GAME_PAYMENT", "MI Inited.");
        }
    }

    /**
     * Start pay int.
     *
     * @param orderInfo the order info
     * @return the int
     */
    public int startPay(final OrderInfo orderInfo) {
        // If the SDK was not initialized, the order fails at once: FAIL is reported and 0 is
        // returned.
        if (!MIAccountProvider.SDK_INITED) {
            Log.e("GAME_PAYMENT", "MI SDK not inited.");
            _callback.onFinished(GWConstants.FAIL, getID(), orderInfo);
            return 0;
        }

        Log.d("GAME_PAYMENT", "MI SDK Payment Start");

        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId(orderInfo.orderId);
        buyInfo.setCpUserInfo(orderInfo.itemId);
        // The amount is cast to int, dropping any fractional part, and every purchase is a single
        // unit.
        buyInfo.setAmount((int) orderInfo.payAmount);
        buyInfo.setCount(1);

        // The extra role info uses fixed values apart from roleName and roleId, which come from
        // the order's user name and user id.
        Bundle bundle = new Bundle();
        bundle.putString("balance", "0");
        bundle.putString("vip", "vip0");
        bundle.putString("lv", "1");
        bundle.putString("partyName", "DDZ");
        bundle.putString("roleName", orderInfo.unameStr);
        bundle.putString("roleId", orderInfo.uidStr);
        bundle.putString("serverName", "0");
        buyInfo.setExtraInfo(bundle);

        try {
            MiCommplatform.getInstance().miUniPay(_activity, buyInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    Log.d("GAME_PAYMENT", "MI Gateway => Payment Status : " + code);

                    switch (code) {
                        // No callback is made for this code, so the caller hears nothing about
                        // this attempt.
                        case -18006:
                            // Payment already in progress; ignore.
                            break;
                        case 0:
                            _callback.onFinished(GWConstants.SUCCESS, getID(), orderInfo);
                            break;
                        case -18004:
                            _callback.onFinished(GWConstants.CANCEL, getID(), orderInfo);
                            break;
                        // -18003 and any unlisted code are reported as FAIL.
                        case -18003:
                        default:
                            _callback.onFinished(GWConstants.FAIL, getID(), orderInfo);
                            break;
                    }
                }
            });

            // A return of 1 means the SDK call was started, not that the payment succeeded.
            return 1;
        } catch (Exception e) {
            // An exception from miUniPay is reported as FAIL, and 0 is returned.
            _callback.onFinished(GWConstants.FAIL, getID(), orderInfo);
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean shouldCheckNetBeforePay() {
        return true;
    }

    /**
     * Gateway available boolean.
     *
     * @param params    the params
     * @return the boolean
     */
    public boolean isPaymentGatewayAvailable(JSONObject params) {
        return true;
    }

    /**
     * Gateway ready for service boolean.
     *
     * @return the boolean
     */
    public boolean isPaymentGatewayReadyForService() {
        // Reflects only whether init ran, not SDK_INITED, so startPay can still fail while this
        // returns true.
        return MI_INITED;
    }


    @Override
    public void onDestroy() {
    }

    @Override
    public int getID() {
        return GWConstants.GW_MI;
    }

    public int getPayConfirmMode() {
        return 2;
    }
}
