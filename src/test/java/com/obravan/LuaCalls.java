package com.obravan;

import static org.junit.Assert.fail;

import com.obravan.lua.LuaGame;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what the Lua game stand-in received from its log.
 */
final class LuaCalls {
    /** The arguments of each call to the Lua function, oldest first. */
    static List<String> of(String function) {
        List<String> args = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LuaGame.TAG)) {
            if (item.msg.startsWith(function + "(")) {
                args.add(item.msg.substring(function.length() + 1, item.msg.length() - 1));
            }
        }
        return args;
    }

    /** Waits up to five seconds for a call that arrives from another thread, and returns its argument. */
    static String await(String function) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<String> args = of(function);
            if (!args.isEmpty()) {
                return args.get(args.size() - 1);
            }
            Thread.sleep(50);
        }
        fail("the Lua game received no " + function);
        return null;
    }
}
