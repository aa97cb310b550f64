/*
 * Starts payments through GameActivity.startPay and checks both what the payment SDK class logs
 * and the status the Lua game receives, read back from the log through LuaCalls. The pay helper
 * clears the log, sets the payment result code and parses each payCallback argument as JSON,
 * checking its gateway and order id. The tests also cover paying before SDK init, paying with no
 * network and a second gateway init. Result codes and SDK_INITED are static, so the @After method
 * puts them back for the next test.
 */
package com.obravan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obravan.account.provider.MIAccountProvider;
import com.obravan.app.GameActivity;
import com.obravan.app.GameApplication;
import com.obravan.games.landlord.Landlord;
import com.obravan.payment.GWConstants;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private Landlord activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Landlord.class).setup().get();
    }

    @After
    public void resetStandIn() {
        MiCommplatform.setResultCodes(0, 10001, -18003);
        MIAccountProvider.SDK_INITED = true;
    }

    /** Pays with the stand-in answering payCode, and returns the statuses the Lua game received. */
    private int[] pay(int payCode) throws Exception {
        // Clearing first means the payCallback list holds only this payment's calls.
        ShadowLog.clear();
        // Only the last of the three codes varies here; it is what the SDK class reports for the
        // payment.
        MiCommplatform.setResultCodes(0, 10001, payCode);
        // 1 means the payment reached the SDK; the tests below expect 0 when it is stopped before
        // that.
        assertEquals(1, GameActivity.startPay("order-7", "gold_60", 600, "bob", "10001"));
        List<String> results = LuaCalls.of("payCallback");
        int[] statuses = new int[results.size()];
        for (int i = 0; i < statuses.length; i++) {
            JSONObject result = new JSONObject(results.get(i));
            assertEquals(GWConstants.GW_MI, result.getInt("gateway"));
            assertEquals("order-7", result.getString("orderId"));
            statuses[i] = result.getInt("status");
        }
        return statuses;
    }

    @Test
    public void paymentReachesTheSdkAndLuaGetsTheMappedStatus() throws Exception {
        assertArrayEquals(new int[]{GWConstants.FAIL}, pay(-18003));
        // The SDK class logs every argument it received, so the order, item, amount and role
        // passed to startPay can be checked.
        assertEquals("miUniPay => order order-7, item gold_60, amount 600, count 1, role bob/10001 => -18003",
                ShadowLog.getLogsForTag("MiCommplatform").get(0).msg);
        assertArrayEquals(new int[]{GWConstants.CANCEL}, pay(-18004));
        assertArrayEquals(new int[]{GWConstants.SUCCESS}, pay(0));
        // Code -18006 leads to no payCallback at all, hence the empty array.
        assertArrayEquals(new int[]{}, pay(-18006));
    }

    @Test
    public void paymentBeforeSdkInitFails() throws Exception {
        MIAccountProvider.SDK_INITED = false;
        assertEquals(0, GameActivity.startPay("order-8", "gold_60", 600, "bob", "10001"));
        assertEquals(GWConstants.FAIL, new JSONObject(LuaCalls.of("payCallback").get(0)).getInt("status"));
        // No miUniPay line means the SDK was never called.
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").stream().noneMatch(l -> l.msg.startsWith("miUniPay")));
    }

    @Test
    public void paymentWithoutNetworkFailsBeforeReachingTheSdk() throws Exception {
        // With no active network, startPay must fail before calling the SDK.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, GameActivity.startPay("order-9", "gold_60", 600, "bob", "10001"));
        assertEquals(GWConstants.FAIL, new JSONObject(LuaCalls.of("payCallback").get(0)).getInt("status"));
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").stream().noneMatch(l -> l.msg.startsWith("miUniPay")));
    }

    @Test
    public void secondInitKeepsTheFirstCallback() throws Exception {
        // An array, so the lambda can change it.
        boolean[] called = {false};
        // A second init with a new callback; the payment below still reports FAIL to the Lua game,
        // and the new callback never runs.
        GameApplication.getPaymentGateway().init((GameApplication) activity.getApplication(), activity, 1, null,
                (status, gatewayId, orderInfo) -> called[0] = true);
        assertArrayEquals(new int[]{GWConstants.FAIL}, pay(-18003));
        assertFalse(called[0]);
    }
}
