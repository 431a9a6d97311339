package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

/**
 * One listener type that receives state, track, play mode and timer callbacks.
 */
interface BackgroundAudioListener :
        ProgressListener, StateListener, SeekListener, StatusListener
