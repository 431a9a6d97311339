package com.privarex.fozzeplayer.player.videoAndAudio.backgroundAudio

/**
 * Receives the current position together with the total duration.
 */
interface ProgressListener {
    fun onProgressChanged(currentTime: Int, duration: Int)
}
