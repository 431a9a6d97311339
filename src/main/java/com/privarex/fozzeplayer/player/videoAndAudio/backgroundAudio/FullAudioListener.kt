package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

/**
 * Like BackgroundAudioListener, but with service callbacks instead of seek and status ones.
 */
interface FullAudioListener : ProgressListener, StateListener, ServiceListener
