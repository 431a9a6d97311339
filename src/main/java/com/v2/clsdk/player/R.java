package com.v2.clsdk.player;

public final class R {
    private R() {
    }
}
