package com.v2.clsdk.player.clplayer;

/**
 * 播放器控制接口
 *
 */
public interface CLXPlayerController extends CLXPlayerControllerInterface, CLXPlayerInterface {
}
