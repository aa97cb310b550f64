/*
 * Plain holder for one order; in this stub MiCommplatform.miUniPay only logs these fields, reading
 * roleName and roleId from extraInfo.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

/** Part of the game-center SDK stand-in (see MiCommplatform): one order to pay. */
public class MiBuyInfo {
    public String cpOrderId;
    public String cpUserInfo;
    public int amount;
    public int count;
    public Bundle extraInfo;

    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }

    public void setCpUserInfo(String cpUserInfo) { this.cpUserInfo = cpUserInfo; }

    public void setAmount(int amount) { this.amount = amount; }

    public void setCount(int count) { this.count = count; }

    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }
}
