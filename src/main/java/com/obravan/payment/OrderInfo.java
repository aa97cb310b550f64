package com.obravan.payment;

/**
 * An order handed from the Lua game to the payment gateway.
 */
public class OrderInfo {
    public String orderId;
    public String itemId;
    public double payAmount;
    public String unameStr;
    public String uidStr;
}
