/*
 * Player variant of CLXPlayer that maps seek onto the superclass seekTo, leaves setUp empty, and
 * inspects player messages before forwarding each one to the superclass handler. A static helper
 * configures an OkHttp builder to accept a modern spec limited to TLS 1.2 plus cleartext
 * connections.
 */
package com.v2.clsdk.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import com.pelderex.MediaPlayer.CMMFMediaPlayer;
import com.v2.clsdk.player.clplayer.CLXPlayer;
import com.v2.clsdk.player.clplayer.CLXPlayerDataSource;
import com.v2.clsdk.player.clplayer.CLXPlayerDelegate;
import com.v2.clsdk.player.clplayer.CLXPlayerParam;
import com.v2.clsdk.player.common.CLLog;

import java.nio.ByteBuffer;
import java.util.Arrays;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class CLXPlayerHttp extends CLXPlayer {

    public CLXPlayerHttp(Context context, SurfaceView surfaceView, boolean useCommonVideoView, SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener, CLXPlayerDataSource dataSource, CLXPlayerDelegate delegate, String timelineCid, long[] timeLine, ByteBuffer buffer, int bufLen, CLXPlayerParam param) {
        super(context, surfaceView, useCommonVideoView, onFrameAvailableListener, dataSource, delegate, timelineCid, timeLine, buffer, bufLen, param);
    }

    @Override
    public void seek(int playTime) {
        // playTime is passed to seekTo unchanged.
        super.seekTo(playTime);
    }

    @Override
    public void setUp() {

    }

    @Override
    public void onPlayerMessage(CMMFMediaPlayer player, int type, int Ext1, int Ext2) {
        // MEDIA_MESSAGE is routed to onMessage first. After that, every type, MEDIA_PREPARED
        // included, reaches the superclass handler.
        if (type == MEDIA_PREPARED) {
        } else if (type == MEDIA_MESSAGE) {
            onMessage(player, Ext1, Ext2);
        }
        super.onPlayerMessage(player, type, Ext1, Ext2);
    }

    private void onMessage(CMMFMediaPlayer player, int Ext1, int Ext2) {
    }

    /**
     * Replaces the builder's connection specs with two entries: MODERN_TLS restricted to TLS 1.2,
     * and CLEARTEXT, so plain HTTP URLs are also accepted. Any exception is rethrown wrapped in a
     * RuntimeException.
     */
    public static void unsafeOKhttp(OkHttpClient.Builder okhttpBuilder) {
        try {
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();
            CLLog.d(TAG, "connectionSpecs add ConnectionSpec.CLEARTEXT");
            okhttpBuilder.connectionSpecs(Arrays.asList(spec, ConnectionSpec.CLEARTEXT));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
