package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

/**
 * Like BackgroundAudioListener, but with service callbacks instead of play mode and timer ones.
 */
interface FullAudioListener : ProgressListener, StateListener, ServiceListener
