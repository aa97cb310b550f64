package com.xiaomi.gamecenter.sdk.entry;

/** Part of the game-center SDK stand-in (see MiCommplatform). */
public enum MiAppType {
    online
}
