/*
 * Receives player events; the controller's inner delegate forwards each one to the app's delegate,
 * applying a pending speed first on the playing state.
 */
package com.v2.clsdk.player.clplayer;

import android.graphics.Bitmap;

/**
 * 播放消息回调
 */
public interface CLXPlayerDelegate {

       void onPlayMessage(int what, int status);
       void onPlayStateChanged(final int status, final int what);
       void onPlayerVideoSize(final CLXPlayerInterface player, int width, int height);
       void onSubtitleInfo(String content, int contentSize, int timeStart, int timeSpan, Bitmap bmp);
}
