package com.obravan.payment;

/**
 * The result of a payment, with its GWConstants status.
 */
public interface IPaymentCallback {
    void onFinished(int status, int gatewayId, OrderInfo orderInfo);
}
