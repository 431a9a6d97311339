package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

/**
 * One listener type that receives progress, state, seek and status callbacks.
 */
interface BackgroundAudioListener :
        ProgressListener, StateListener, SeekListener, StatusListener
