package com.v2.clsdk.player;

/**
 * Supplies the request id that CLXPlayerView hands to the player.
 */
public interface CLXPlayerViewInnerDataSource {
    String getReqId();
}
