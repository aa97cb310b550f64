package com.xiaomi.gamecenter.sdk;

/** Part of the game-center SDK stand-in (see MiCommplatform). */
public interface OnExitListner {
    void onExit(int code);
}
