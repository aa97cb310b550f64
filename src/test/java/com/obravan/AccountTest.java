/*
 * Drives the account provider's login, validation and exit flows against a local account server
 * and checks what reaches the Lua game. Each test starts the server and a Landlord activity and
 * steers the SDK's answers through MiCommplatform.setResultCodes. Login errors reach Lua as
 * loginErrorCallback codes: 2 when the SDK login fails, 1 when the server cannot be reached.
 */
package com.obravan;

import static org.junit.Assert.*;

import com.obravan.account.AccountProvider;
import com.obravan.account.provider.MIAccountProvider;
import com.obravan.app.GameApplication;
import com.obravan.games.landlord.Landlord;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import accountserver.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private HttpServer server;
    private Landlord activity;
    private AccountProvider account;

    @Before
    public void startServerAndGame() throws Exception {
        server = AccountServer.start(18730);
        activity = Robolectric.buildActivity(Landlord.class).setup().get();
        account = GameApplication.getAccountProvider();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Puts the result codes back after each test, since the login-error and back-press tests
        // change them and the next test would otherwise start with their answers.
        MiCommplatform.setResultCodes(0, 10001, -18003);
    }

    /** Logs in, waits for the server's reply to reach the Lua game, and returns its data. */
    private JSONObject login(String memberId, String username, String password, int mode) throws Exception {
        ShadowLog.clear();
        account.startLogin(activity, memberId, username, password, mode);
        // Blocks until this login's validateCallback reaches the Lua game; an rc other than 0
        // fails the calling test.
        JSONObject reply = new JSONObject(LuaCalls.await("validateCallback"));
        assertEquals(0, reply.getInt("rc"));
        return reply.getJSONObject("data");
    }

    @Test
    public void sdkLoginValidatesWithTheServerAndModeFourAsModeOne() throws Exception {
        for (int mode : new int[]{1, 4}) {
            JSONObject user = login("", "", "", mode);
            assertEquals(1, user.getInt("mode"));
            assertEquals(1, user.getInt("isreg"));
            assertTrue(user.getString("u").startsWith("mi_"));
        }
    }

    @Test
    public void accountLoginValidatesAtOnceAndKeepsOnlyMemberIdsAboveTenThousand() throws Exception {
        // With memberId 10001 the reply keeps that uid, the username comes back trimmed, mode
        // stays 3, and the empty MiCommplatform log shows no SDK login ran.
        JSONObject user = login("10001", " bob ", "secret", 3);
        assertEquals("10001", user.getString("uid"));
        assertEquals("bob", user.getString("u"));
        assertEquals(3, user.getInt("mode"));
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").isEmpty());

        // 9999 is not above ten thousand and abc is no number, so neither id is kept and the
        // server registers a new user (isreg 1) under another uid.
        for (String dropped : new String[]{"9999", "abc"}) {
            user = login(dropped, "bob", "secret", 3);
            assertEquals(1, user.getInt("isreg"));
            assertNotEquals(dropped, user.getString("uid"));
        }
    }

    @Test
    public void cancelledOrFailedSdkLoginReachesLuaAsLoginError2() {
        for (int code : new int[]{-12, -102}) {
            ShadowLog.clear();
            MiCommplatform.setResultCodes(code, 10001, -18003);
            account.startLogin(activity, "", "", "", 1);
            // Either failure code reaches the Lua game as login error 2 and never starts
            // validation with the server.
            assertEquals("2", LuaCalls.of("loginErrorCallback").get(0));
            assertTrue(LuaCalls.of("validateCallback").isEmpty());
        }
    }

    @Test
    public void validationWithTheServerDownIsALoginError() throws Exception {
        server.stop(0);
        account.startLogin(activity, "", "bob", "secret", 3);
        // With the server stopped the validate request fails, so the Lua game gets login error 1,
        // the value of BaseGame.LOGIN_ERROR_SERVER.
        assertEquals("1", LuaCalls.await("loginErrorCallback"));
    }

    @Test
    public void backPressExitsAtOnceWithoutLoginAndAfterOneAsTheSdkAnswers() throws Exception {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Each pair is the SDK's exit code and whether the activity must finish: 10001 reaches
        // onExit and finish(), 0 reaches onCancel and its log, -1 reaches neither.
        int[][] exits = {{-1, 0}, {0, 0}, {10001, 1}};
        for (int[] exit : exits) {
            // A fresh activity each round keeps isFinishing false at the start, and the login's
            // log clear makes the count below cover only this round.
            activity = Robolectric.buildActivity(Landlord.class).setup().get();
            login("", "", "", 1);
            MiCommplatform.setResultCodes(0, exit[0], -18003);
            activity.onBackPressed();
            assertEquals(exit[1] == 1, activity.isFinishing());
            long cancels = ShadowLog.getLogsForTag("Landlord").stream().filter(l -> l.msg.equals("Exit canceled.")).count();
            assertEquals(exit[0] == 0 ? 1 : 0, cancels);
        }
    }

    @Test
    public void sdkInitWithoutAppKeyStopsTheStart() throws Exception {
        MIAccountProvider provider = new MIAccountProvider();
        // A CONFIG holding APP_ID with no app key.
        provider.setConfig(new JSONObject("{\"CONFIG\":{\"APP_ID\":\"1\"}}"));
        assertThrows(IllegalArgumentException.class,
                () -> provider.onApplicationCreate((GameApplication) RuntimeEnvironment.getApplication()));
    }
}
