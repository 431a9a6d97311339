/*
 * Plain stand-in for the native side of CMMFCameraPlayer, part of the engine stand-in
 * (ShadowCMMFMediaPlayer): playback begins at the timeline's second entry, in ms.
 */
package com.v2.clsdk.player.stub;

import com.pelderex.MediaPlayer.CMMFCameraPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CMMFCameraPlayer.class, isInAndroidSdk = false)
public class ShadowCMMFCameraPlayer extends ShadowCMMFMediaPlayer {

    @Implementation
    protected void _setTimelineList(long[] timelineList) {
        startMs = timelineList[1];
    }
}
