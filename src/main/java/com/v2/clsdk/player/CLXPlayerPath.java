/*
 * Player variant of CLXPlayer that maps seek onto the superclass seekTo and gives setUp an empty
 * body. Its constructor passes every argument straight to the CLXPlayer constructor.
 */
package com.v2.clsdk.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import com.v2.clsdk.player.clplayer.CLXPlayer;
import com.v2.clsdk.player.clplayer.CLXPlayerDataSource;
import com.v2.clsdk.player.clplayer.CLXPlayerDelegate;
import com.v2.clsdk.player.clplayer.CLXPlayerParam;

import java.nio.ByteBuffer;

public class CLXPlayerPath extends CLXPlayer {


    public CLXPlayerPath(Context context, SurfaceView surfaceView, boolean useCommonVideoView, SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener, CLXPlayerDataSource dataSource, CLXPlayerDelegate delegate, String timelineCid, long[] timeLine, ByteBuffer buffer, int bufLen, CLXPlayerParam param) {
        super(context, surfaceView, useCommonVideoView, onFrameAvailableListener, dataSource, delegate, timelineCid, timeLine, buffer, bufLen, param);
    }

    @Override
    public void seek(int playTime) {
        // playTime is passed to seekTo unchanged.
        super.seekTo(playTime);
    }


    /**
     * The empty body means this class adds no setup step of its own.
     */
    @Override
    public void setUp() {

    }
}
