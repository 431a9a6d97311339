package com.v2.clsdk.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import com.v2.clsdk.player.clplayer.CLXPlayer;
import com.v2.clsdk.player.clplayer.CLXPlayerDataSource;
import com.v2.clsdk.player.clplayer.CLXPlayerDelegate;
import com.v2.clsdk.player.clplayer.CLXPlayerParam;

import java.nio.ByteBuffer;

/**
 * Player for local path sources. seek maps to the base seekTo, and setUp needs no extra
 * preparation.
 */
public class CLXPlayerPath extends CLXPlayer {


    public CLXPlayerPath(Context context, SurfaceView surfaceView, boolean hideSurface, SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener, CLXPlayerDataSource dataSource, CLXPlayerDelegate delegate, String fileType, long[] timeLine, ByteBuffer buffer, int playerType, CLXPlayerParam param) {
        super(context, surfaceView, hideSurface, onFrameAvailableListener, dataSource, delegate, fileType, timeLine, buffer, playerType, param);
    }

    @Override
    public void seek(int playTime) {
        super.seekTo(playTime);
    }


    @Override
    public void setUp() {

    }
}
